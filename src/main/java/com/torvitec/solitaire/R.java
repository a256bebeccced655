package com.torvitec.solitaire;

public final class R {
    public static final class anim {
        /**
         * Type byte 0x04 marks anim IDs. fade_animation takes entry index 0, the only one.
         */
        public static final int fade_animation = 0x7f040000;
    }

    public static final class array {
        /**
         * Type byte 0x06. Indices 0 to 4 run country, code, flag, secret_questions, cashout_notes.
         */
        public static final int cashout_notes = 0x7f060004;
        public static final int code = 0x7f060001;
        public static final int country = 0x7f060000;
        public static final int flag = 0x7f060002;
        public static final int secret_questions = 0x7f060003;
    }

    public static final class attr {
        /**
         * Type byte 0x01. Indices 0 to 3 run maxWidth, maxHeight, minWidth, minHeight.
         */
        public static final int maxHeight = 0x7f010001;
        public static final int maxWidth = 0x7f010000;
        public static final int minHeight = 0x7f010003;
        public static final int minWidth = 0x7f010002;
    }

    /**
     * Each ID packs package 0x7f, type byte 0x08 and a 16-bit entry index. For example, 0x7f08000c is
     * background_color at index 12. Indices here run from red at 0 to blink_color_2 at 0x11, with no
     * gaps.
     */
    public static final class color {
        public static final int background_color = 0x7f08000c;
        /**
         * blink_color_1 and blink_color_2 hold the two highest color indices, 0x10 and 0x11.
         */
        public static final int blink_color_1 = 0x7f080010;
        public static final int blink_color_2 = 0x7f080011;
        public static final int blue = 0x7f080002;
        public static final int dark_gray = 0x7f08000b;
        public static final int gray = 0x7f08000a;
        public static final int green = 0x7f080001;
        public static final int green_background_color = 0x7f08000d;
        public static final int orange_background_color = 0x7f08000f;
        public static final int red = 0x7f080000;
        public static final int shadow = 0x7f080003;
        public static final int shadow_gray = 0x7f080004;
        public static final int text_black = 0x7f080006;
        public static final int text_green = 0x7f080007;
        public static final int text_tab_bar_active = 0x7f080008;
        public static final int text_tab_bar_passive = 0x7f080009;
        public static final int text_white = 0x7f080005;
        public static final int white_background_color = 0x7f08000e;
    }

    /**
     * Drawable IDs combine package 0x7f, type byte 0x02 and a 16-bit entry index. Because the type
     * byte differs, a drawable ID never equals an anim, array, attr or color ID here, even at the same
     * index. For example, 0x7f020000 and 0x7f040000 are both index 0. Entries are numbered in name
     * order, so adding or removing one drawable shifts the index, and the ID, of every name after it.
     * These are static final ints, so Java copies their values into calling classes at compile time. A
     * caller compiled against an older table keeps the old numbers until it is rebuilt.
     */
    public static final class drawable {
        /**
         * account_balance sorts first, so it takes index 0x0000.
         */
        public static final int account_balance = 0x7f020000;
        public static final int ad = 0x7f020001;
        public static final int ae = 0x7f020002;
        public static final int af = 0x7f020003;
        public static final int ag = 0x7f020004;
        public static final int al = 0x7f020005;
        public static final int am = 0x7f020006;
        public static final int ao = 0x7f020007;
        public static final int ar = 0x7f020008;
        public static final int at = 0x7f020009;
        public static final int au = 0x7f02000a;
        public static final int az = 0x7f02000b;
        public static final int ba = 0x7f02000c;
        public static final int banner_background = 0x7f02000d;
        public static final int banner_background_tiled = 0x7f02000e;
        public static final int banner_login = 0x7f02000f;
        public static final int banner_rect = 0x7f020010;
        public static final int banner_ticket = 0x7f020011;
        public static final int bb = 0x7f020012;
        public static final int bd = 0x7f020013;
        public static final int be = 0x7f020014;
        public static final int bf = 0x7f020015;
        public static final int bg = 0x7f020016;
        public static final int bh = 0x7f020017;
        public static final int bi = 0x7f020018;
        public static final int bj = 0x7f020019;
        public static final int black_stroke = 0x7f02001a;
        public static final int bn = 0x7f02001b;
        public static final int bo = 0x7f02001c;
        public static final int border = 0x7f02001d;
        public static final int bordered_gray_rect = 0x7f02001e;
        public static final int bordered_green_rect = 0x7f02001f;
        public static final int bordered_white_rect = 0x7f020020;
        public static final int br = 0x7f020021;
        public static final int brown_button = 0x7f020022;
        public static final int bs = 0x7f020023;
        public static final int bt = 0x7f020024;
        public static final int btn_chat = 0x7f020025;
        /**
         * Each _n and _s name sorts right after its base name. That gives three adjacent IDs per set:
         * 0x26 to 0x28 for the opaque set and 0x29 to 0x2b for the transparent set.
         */
        public static final int btn_green_opaque = 0x7f020026;
        public static final int btn_green_opaque_n = 0x7f020027;
        public static final int btn_green_opaque_s = 0x7f020028;
        public static final int btn_green_transparent = 0x7f020029;
        public static final int btn_green_transparent_n = 0x7f02002a;
        public static final int btn_green_transparent_s = 0x7f02002b;
        public static final int btn_hide = 0x7f02002c;
        public static final int btn_info = 0x7f02002d;
        public static final int btn_pref = 0x7f02002e;
        public static final int buy_tickets = 0x7f02002f;
        public static final int bw = 0x7f020030;
        public static final int by = 0x7f020031;
        public static final int bz = 0x7f020032;
        public static final int ca = 0x7f020033;
        public static final int cards = 0x7f020034;
        public static final int cf = 0x7f020035;
        public static final int cg = 0x7f020036;
        public static final int ch = 0x7f020037;
        public static final int checkbox_off = 0x7f020038;
        public static final int checkbox_on = 0x7f020039;
        public static final int cl = 0x7f02003a;
        public static final int cm = 0x7f02003b;
        public static final int cn = 0x7f02003c;
        public static final int co = 0x7f02003d;
        /**
         * coin_01 to coin_08 take eight consecutive IDs, 0x7f02003e to 0x7f020045. So coin_01 + 3
         * equals coin_04, but only while no new name sorts between them.
         */
        public static final int coin_01 = 0x7f02003e;
        public static final int coin_02 = 0x7f02003f;
        public static final int coin_03 = 0x7f020040;
        public static final int coin_04 = 0x7f020041;
        public static final int coin_05 = 0x7f020042;
        public static final int coin_06 = 0x7f020043;
        public static final int coin_07 = 0x7f020044;
        public static final int coin_08 = 0x7f020045;
        public static final int cr = 0x7f020046;
        public static final int cu = 0x7f020047;
        public static final int cv = 0x7f020048;
        public static final int cy = 0x7f020049;
        public static final int cz = 0x7f02004a;
        public static final int de = 0x7f02004b;
        /**
         * digits_0 to digits_9 sit at 0x7f02004c to 0x7f020055, so digits_0 + 7 equals digits_7. This
         * holds only while no new name sorts inside that run. digits_colon and digits_minus follow at
         * 0x56 and 0x57.
         */
        public static final int digits_0 = 0x7f02004c;
        public static final int digits_1 = 0x7f02004d;
        public static final int digits_2 = 0x7f02004e;
        public static final int digits_3 = 0x7f02004f;
        public static final int digits_4 = 0x7f020050;
        public static final int digits_5 = 0x7f020051;
        public static final int digits_6 = 0x7f020052;
        public static final int digits_7 = 0x7f020053;
        public static final int digits_8 = 0x7f020054;
        public static final int digits_9 = 0x7f020055;
        public static final int digits_colon = 0x7f020056;
        public static final int digits_minus = 0x7f020057;
        public static final int dj = 0x7f020058;
        public static final int dk = 0x7f020059;
        public static final int dm = 0x7f02005a;
        /**
         * A Java field cannot be named do, because do is a reserved word. do2 sits at index 0x5b,
         * between dm at 0x5a and dz at 0x5c.
         */
        public static final int do2 = 0x7f02005b;
        public static final int dz = 0x7f02005c;
        public static final int ec = 0x7f02005d;
        public static final int edit_text_n = 0x7f02005e;
        public static final int edit_text_s = 0x7f02005f;
        public static final int ee = 0x7f020060;
        public static final int eg = 0x7f020061;
        public static final int er = 0x7f020062;
        public static final int es = 0x7f020063;
        public static final int et = 0x7f020064;
        public static final int faces_x20 = 0x7f020065;
        public static final int faces_x30 = 0x7f020066;
        public static final int fi = 0x7f020067;
        /**
         * finish_button, finish_button_n and finish_button_p fill 0x68 to 0x6a in name order.
         * shuffle_button and its _n and _p names fill 0xe7 to 0xe9 the same way.
         */
        public static final int finish_button = 0x7f020068;
        public static final int finish_button_n = 0x7f020069;
        public static final int finish_button_p = 0x7f02006a;
        public static final int fj = 0x7f02006b;
        public static final int fm = 0x7f02006c;
        public static final int fr = 0x7f02006d;
        public static final int ga = 0x7f02006e;
        public static final int game_logo = 0x7f02006f;
        public static final int gd = 0x7f020070;
        public static final int gh = 0x7f020071;
        public static final int gm = 0x7f020072;
        public static final int gn = 0x7f020073;
        public static final int gr = 0x7f020074;
        public static final int green_button = 0x7f020075;
        public static final int green_checkbox = 0x7f020076;
        public static final int green_edit_text = 0x7f020077;
        public static final int green_mark = 0x7f020078;
        public static final int gt = 0x7f020079;
        public static final int gw = 0x7f02007a;
        public static final int gy = 0x7f02007b;
        public static final int hn = 0x7f02007c;
        public static final int hr = 0x7f02007d;
        public static final int ht = 0x7f02007e;
        public static final int hu = 0x7f02007f;
        public static final int ic_action_search = 0x7f020080;
        public static final int ic_btn_round_more_normal = 0x7f020081;
        public static final int ic_launcher = 0x7f020082;
        public static final int ic_menu_help = 0x7f020083;
        public static final int ic_menu_home = 0x7f020084;
        public static final int ic_menu_login = 0x7f020085;
        public static final int ic_menu_manage = 0x7f020086;
        public static final int ic_menu_preferences = 0x7f020087;
        public static final int ic_menu_refresh = 0x7f020088;
        public static final int ic_menu_send = 0x7f020089;
        public static final int id = 0x7f02008a;
        public static final int ie = 0x7f02008b;
        public static final int il = 0x7f02008c;
        public static final int in = 0x7f02008d;
        public static final int indicator = 0x7f02008e;
        public static final int iq = 0x7f02008f;
        public static final int ir = 0x7f020090;
        public static final int is = 0x7f020091;
        public static final int it = 0x7f020092;
        public static final int jm = 0x7f020093;
        public static final int jo = 0x7f020094;
        public static final int jp = 0x7f020095;
        public static final int ke = 0x7f020096;
        public static final int kg = 0x7f020097;
        public static final int kh = 0x7f020098;
        public static final int ki = 0x7f020099;
        public static final int km = 0x7f02009a;
        public static final int kp = 0x7f02009b;
        public static final int kr = 0x7f02009c;
        public static final int kw = 0x7f02009d;
        public static final int kz = 0x7f02009e;
        public static final int la = 0x7f02009f;
        public static final int lb = 0x7f0200a0;
        public static final int li = 0x7f0200a1;
        /**
         * The six list_ names occupy 0xa2 to 0xa7 in name order. list_selector_empty sorts before
         * list_selector_yellow, and list_yellow comes last.
         */
        public static final int list_normal = 0x7f0200a2;
        public static final int list_selected = 0x7f0200a3;
        public static final int list_selector = 0x7f0200a4;
        public static final int list_selector_empty = 0x7f0200a5;
        public static final int list_selector_yellow = 0x7f0200a6;
        public static final int list_yellow = 0x7f0200a7;
        public static final int lk = 0x7f0200a8;
        public static final int login_background = 0x7f0200a9;
        public static final int lr = 0x7f0200aa;
        public static final int ls = 0x7f0200ab;
        public static final int lt = 0x7f0200ac;
        public static final int lu = 0x7f0200ad;
        public static final int lv = 0x7f0200ae;
        public static final int ly = 0x7f0200af;
        public static final int ma = 0x7f0200b0;
        public static final int mc = 0x7f0200b1;
        public static final int md = 0x7f0200b2;
        public static final int menu_buy_tickets = 0x7f0200b3;
        public static final int menu_create_table = 0x7f0200b4;
        public static final int menu_manage_account = 0x7f0200b5;
        public static final int mh = 0x7f0200b6;
        public static final int mk = 0x7f0200b7;
        public static final int ml = 0x7f0200b8;
        public static final int mn = 0x7f0200b9;
        public static final int mo = 0x7f0200ba;
        public static final int mobile_tick = 0x7f0200bb;
        public static final int more_games_bg = 0x7f0200bc;
        public static final int more_games_icon = 0x7f0200bd;
        public static final int more_games_logo = 0x7f0200be;
        public static final int mr = 0x7f0200bf;
        public static final int mt = 0x7f0200c0;
        public static final int mu = 0x7f0200c1;
        public static final int mv = 0x7f0200c2;
        public static final int mw = 0x7f0200c3;
        public static final int mx = 0x7f0200c4;
        public static final int my = 0x7f0200c5;
        public static final int mz = 0x7f0200c6;
        public static final int ne = 0x7f0200c7;
        public static final int ni = 0x7f0200c8;
        public static final int nl = 0x7f0200c9;
        public static final int no = 0x7f0200ca;
        public static final int np = 0x7f0200cb;
        public static final int nr = 0x7f0200cc;
        public static final int nz = 0x7f0200cd;
        public static final int om = 0x7f0200ce;
        public static final int pa = 0x7f0200cf;
        public static final int pe = 0x7f0200d0;
        public static final int pg = 0x7f0200d1;
        public static final int ph = 0x7f0200d2;
        public static final int pk = 0x7f0200d3;
        public static final int pl = 0x7f0200d4;
        public static final int play_button = 0x7f0200d5;
        public static final int play_now = 0x7f0200d6;
        public static final int promo_banner = 0x7f0200d7;
        public static final int pt = 0x7f0200d8;
        public static final int py = 0x7f0200d9;
        public static final int qa = 0x7f0200da;
        public static final int red_button = 0x7f0200db;
        public static final int ro = 0x7f0200dc;
        public static final int rounded_rect = 0x7f0200dd;
        public static final int ru = 0x7f0200de;
        public static final int rw = 0x7f0200df;
        public static final int sa = 0x7f0200e0;
        public static final int sb = 0x7f0200e1;
        public static final int sc = 0x7f0200e2;
        public static final int sd = 0x7f0200e3;
        public static final int se = 0x7f0200e4;
        public static final int selection = 0x7f0200e5;
        public static final int sg = 0x7f0200e6;
        public static final int shuffle_button = 0x7f0200e7;
        public static final int shuffle_button_n = 0x7f0200e8;
        public static final int shuffle_button_p = 0x7f0200e9;
        public static final int si = 0x7f0200ea;
        public static final int sk = 0x7f0200eb;
        public static final int sl = 0x7f0200ec;
        public static final int sm = 0x7f0200ed;
        public static final int sn = 0x7f0200ee;
        public static final int so = 0x7f0200ef;
        public static final int solitaire_text = 0x7f0200f0;
        public static final int sr = 0x7f0200f1;
        public static final int status_line = 0x7f0200f2;
        public static final int sv = 0x7f0200f3;
        public static final int sy = 0x7f0200f4;
        public static final int sz = 0x7f0200f5;
        public static final int table_button = 0x7f0200f6;
        public static final int td = 0x7f0200f7;
        public static final int terms_logo = 0x7f0200f8;
        public static final int tg = 0x7f0200f9;
        public static final int th = 0x7f0200fa;
        public static final int ticket = 0x7f0200fb;
        public static final int tiles = 0x7f0200fc;
        public static final int tj = 0x7f0200fd;
        public static final int tm = 0x7f0200fe;
        public static final int tn = 0x7f0200ff;
        public static final int to = 0x7f020100;
        public static final int tr = 0x7f020101;
        public static final int tt = 0x7f020102;
        public static final int turn_mark = 0x7f020103;
        public static final int tv = 0x7f020104;
        public static final int tw = 0x7f020105;
        public static final int tz = 0x7f020106;
        public static final int ua = 0x7f020107;
        public static final int ug = 0x7f020108;
        public static final int uk = 0x7f020109;
        public static final int us = 0x7f02010a;
        public static final int uy = 0x7f02010b;
        public static final int uz = 0x7f02010c;
        public static final int va = 0x7f02010d;
        public static final int ve = 0x7f02010e;
        public static final int vn = 0x7f02010f;
        public static final int volume_off = 0x7f020110;
        public static final int volume_on = 0x7f020111;
        public static final int vu = 0x7f020112;
        public static final int ws = 0x7f020113;
        public static final int ye = 0x7f020114;
        public static final int yu = 0x7f020115;
        public static final int za = 0x7f020116;
        public static final int zm = 0x7f020117;
        public static final int zoom_in = 0x7f020118;
        public static final int zoom_out = 0x7f020119;
        public static final int zr = 0x7f02011a;
        /**
         * zw is the last entry, at index 0x011b, which is 283. The table therefore holds 284
         * drawables, numbered 0 through 283 with no gaps.
         */
        public static final int zw = 0x7f02011b;
    }
}
