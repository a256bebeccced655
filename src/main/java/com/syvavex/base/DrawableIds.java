/*
 * Lists 259 fixed int constants named DRAWABLE_A through DRAWABLE_IY, then gives readable names to
 * twelve entries of the solitaire package's R.drawable. The lettered values rise strictly in name
 * order from 2130837504, but the run skips values in several places. A constant therefore cannot
 * be found by adding its letter position to the first value. The aliases take their values from R,
 * while the literals are fixed numbers that R does not affect.
 */
package com.syvavex.base;

import com.syvavex.solitaire.R;

/**
 * Holds only static final ints, and no value is computed or checked. Because the lettered values
 * strictly increase, no two of them share a number.
 */
public final class DrawableIds {
  
  // Drawable resource ID constants.

  public static final int DRAWABLE_A = 2130837504;
  /**
   * DRAWABLE_A through DRAWABLE_Z run without a break: DRAWABLE_B is 2130837505, one above
   * DRAWABLE_A's 2130837504, and DRAWABLE_Z is 2130837529, twenty-five above it.
   */
  public static final int DRAWABLE_B = 2130837505;
  public static final int DRAWABLE_C = 2130837506;
  public static final int DRAWABLE_D = 2130837507;
  public static final int DRAWABLE_E = 2130837508;
  public static final int DRAWABLE_F = 2130837509;
  public static final int DRAWABLE_G = 2130837510;
  public static final int DRAWABLE_H = 2130837511;
  public static final int DRAWABLE_I = 2130837512;
  public static final int DRAWABLE_J = 2130837513;
  public static final int DRAWABLE_K = 2130837514;
  public static final int DRAWABLE_L = 2130837515;
  public static final int DRAWABLE_M = 2130837516;
  public static final int DRAWABLE_N = 2130837517;
  public static final int DRAWABLE_O = 2130837518;
  public static final int DRAWABLE_P = 2130837519;
  public static final int DRAWABLE_Q = 2130837520;
  public static final int DRAWABLE_R = 2130837521;
  public static final int DRAWABLE_S = 2130837522;
  public static final int DRAWABLE_T = 2130837523;
  public static final int DRAWABLE_U = 2130837524;
  public static final int DRAWABLE_V = 2130837525;
  public static final int DRAWABLE_W = 2130837526;
  public static final int DRAWABLE_X = 2130837527;
  public static final int DRAWABLE_Y = 2130837528;
  public static final int DRAWABLE_Z = 2130837529;

  /**
   * The two-letter names continue from DRAWABLE_Z with no gap, so DRAWABLE_AA at 2130837530 is
   * position 26 counted from DRAWABLE_A.
   */
  public static final int DRAWABLE_AA = 2130837530;
  public static final int DRAWABLE_AB = 2130837531;
  public static final int DRAWABLE_AC = 2130837532;
  public static final int DRAWABLE_AD = 2130837533;
  public static final int DRAWABLE_AE = 2130837534;
  public static final int DRAWABLE_AF = 2130837535;
  public static final int DRAWABLE_AG = 2130837536;
  public static final int DRAWABLE_AH = 2130837537;
  /**
   * First skip: DRAWABLE_AH is 2130837537 and DRAWABLE_AI is 2130837539, so 2130837538 has no name
   * here. From DRAWABLE_AI on, each value is at least one above 2130837504 plus its position.
   */
  public static final int DRAWABLE_AI = 2130837539;
  public static final int DRAWABLE_AJ = 2130837540;
  public static final int DRAWABLE_AK = 2130837541;
  public static final int DRAWABLE_AL = 2130837542;
  public static final int DRAWABLE_AM = 2130837543;
  public static final int DRAWABLE_AN = 2130837544;
  public static final int DRAWABLE_AO = 2130837545;
  public static final int DRAWABLE_AP = 2130837546;
  public static final int DRAWABLE_AQ = 2130837547;
  public static final int DRAWABLE_AR = 2130837548;
  public static final int DRAWABLE_AS = 2130837549;
  public static final int DRAWABLE_AT = 2130837550;
  public static final int DRAWABLE_AU = 2130837551;
  public static final int DRAWABLE_AV = 2130837552;
  public static final int DRAWABLE_AW = 2130837553;
  public static final int DRAWABLE_AX = 2130837554;
  public static final int DRAWABLE_AY = 2130837555;
  public static final int DRAWABLE_AZ = 2130837556;

  /**
   * DRAWABLE_BA at 2130837557 follows directly after DRAWABLE_AZ and keeps the offset of one that
   * began at DRAWABLE_AI.
   */
  public static final int DRAWABLE_BA = 2130837557;
  public static final int DRAWABLE_BB = 2130837558;
  public static final int DRAWABLE_BC = 2130837559;
  public static final int DRAWABLE_BD = 2130837560;
  public static final int DRAWABLE_BE = 2130837561;
  public static final int DRAWABLE_BF = 2130837562;
  public static final int DRAWABLE_BG = 2130837563;
  public static final int DRAWABLE_BH = 2130837564;
  public static final int DRAWABLE_BI = 2130837565;
  public static final int DRAWABLE_BJ = 2130837566;
  public static final int DRAWABLE_BK = 2130837567;
  public static final int DRAWABLE_BL = 2130837568;
  public static final int DRAWABLE_BM = 2130837569;
  public static final int DRAWABLE_BN = 2130837570;
  public static final int DRAWABLE_BO = 2130837571;
  public static final int DRAWABLE_BP = 2130837572;
  public static final int DRAWABLE_BQ = 2130837573;
  public static final int DRAWABLE_BR = 2130837574;
  public static final int DRAWABLE_BS = 2130837575;
  public static final int DRAWABLE_BT = 2130837576;
  public static final int DRAWABLE_BU = 2130837577;
  public static final int DRAWABLE_BV = 2130837578;
  public static final int DRAWABLE_BW = 2130837579;
  /**
   * Largest skip: DRAWABLE_BW is 2130837579 and DRAWABLE_BX is 2130837592, so the twelve values
   * from 2130837580 to 2130837591 have no name. The running offset therefore grows from one to
   * thirteen.
   */
  public static final int DRAWABLE_BX = 2130837592;
  public static final int DRAWABLE_BY = 2130837593;
  public static final int DRAWABLE_BZ = 2130837594;

  /**
   * DRAWABLE_CA is position 78, and 2130837504 plus 78 plus the offset of 13 gives its value,
   * 2130837595.
   */
  public static final int DRAWABLE_CA = 2130837595;
  public static final int DRAWABLE_CB = 2130837596;
  public static final int DRAWABLE_CC = 2130837597;
  public static final int DRAWABLE_CD = 2130837598;
  public static final int DRAWABLE_CE = 2130837599;
  public static final int DRAWABLE_CF = 2130837600;
  public static final int DRAWABLE_CG = 2130837601;
  public static final int DRAWABLE_CH = 2130837602;
  public static final int DRAWABLE_CI = 2130837603;
  public static final int DRAWABLE_CJ = 2130837604;
  public static final int DRAWABLE_CK = 2130837605;
  public static final int DRAWABLE_CL = 2130837606;
  public static final int DRAWABLE_CM = 2130837607;
  /**
   * DRAWABLE_CM is 2130837607 and DRAWABLE_CN is 2130837611, so 2130837608 to 2130837610 have no
   * name and the offset rises from thirteen to sixteen.
   */
  public static final int DRAWABLE_CN = 2130837611;
  public static final int DRAWABLE_CO = 2130837612;
  public static final int DRAWABLE_CP = 2130837613;
  public static final int DRAWABLE_CQ = 2130837614;
  public static final int DRAWABLE_CR = 2130837615;
  public static final int DRAWABLE_CS = 2130837616;
  public static final int DRAWABLE_CT = 2130837617;
  public static final int DRAWABLE_CU = 2130837618;
  public static final int DRAWABLE_CV = 2130837619;
  public static final int DRAWABLE_CW = 2130837620;
  public static final int DRAWABLE_CX = 2130837621;
  public static final int DRAWABLE_CY = 2130837622;
  public static final int DRAWABLE_CZ = 2130837623;

  /**
   * DRAWABLE_DA is position 104, and 2130837504 plus 104 plus 16 gives 2130837624.
   */
  public static final int DRAWABLE_DA = 2130837624;
  public static final int DRAWABLE_DB = 2130837625;
  public static final int DRAWABLE_DC = 2130837626;
  public static final int DRAWABLE_DD = 2130837627;
  public static final int DRAWABLE_DE = 2130837628;
  public static final int DRAWABLE_DF = 2130837629;
  public static final int DRAWABLE_DG = 2130837630;
  public static final int DRAWABLE_DH = 2130837631;
  /**
   * DRAWABLE_DH at 2130837631 and DRAWABLE_DI at 2130837633 leave 2130837632 without a name, which
   * makes the offset seventeen.
   */
  public static final int DRAWABLE_DI = 2130837633;
  public static final int DRAWABLE_DJ = 2130837634;
  public static final int DRAWABLE_DK = 2130837635;
  public static final int DRAWABLE_DL = 2130837636;
  public static final int DRAWABLE_DM = 2130837637;
  public static final int DRAWABLE_DN = 2130837638;
  public static final int DRAWABLE_DO = 2130837639;
  public static final int DRAWABLE_DP = 2130837640;
  public static final int DRAWABLE_DQ = 2130837641;
  public static final int DRAWABLE_DR = 2130837642;
  public static final int DRAWABLE_DS = 2130837643;
  public static final int DRAWABLE_DT = 2130837644;
  public static final int DRAWABLE_DU = 2130837645;
  public static final int DRAWABLE_DV = 2130837646;
  public static final int DRAWABLE_DW = 2130837647;
  public static final int DRAWABLE_DX = 2130837648;
  public static final int DRAWABLE_DY = 2130837649;
  public static final int DRAWABLE_DZ = 2130837650;

  /**
   * The E, F and G groups have no skips, so the offset stays seventeen from DRAWABLE_DI through
   * DRAWABLE_HF. For example, DRAWABLE_EA is 2130837504 plus position 130 plus 17, which is
   * 2130837651.
   */
  public static final int DRAWABLE_EA = 2130837651;
  public static final int DRAWABLE_EB = 2130837652;
  public static final int DRAWABLE_EC = 2130837653;
  public static final int DRAWABLE_ED = 2130837654;
  public static final int DRAWABLE_EE = 2130837655;
  public static final int DRAWABLE_EF = 2130837656;
  public static final int DRAWABLE_EG = 2130837657;
  public static final int DRAWABLE_EH = 2130837658;
  public static final int DRAWABLE_EI = 2130837659;
  public static final int DRAWABLE_EJ = 2130837660;
  public static final int DRAWABLE_EK = 2130837661;
  public static final int DRAWABLE_EL = 2130837662;
  public static final int DRAWABLE_EM = 2130837663;
  public static final int DRAWABLE_EN = 2130837664;
  public static final int DRAWABLE_EO = 2130837665;
  public static final int DRAWABLE_EP = 2130837666;
  public static final int DRAWABLE_EQ = 2130837667;
  public static final int DRAWABLE_ER = 2130837668;
  public static final int DRAWABLE_ES = 2130837669;
  public static final int DRAWABLE_ET = 2130837670;
  public static final int DRAWABLE_EU = 2130837671;
  public static final int DRAWABLE_EV = 2130837672;
  public static final int DRAWABLE_EW = 2130837673;
  public static final int DRAWABLE_EX = 2130837674;
  public static final int DRAWABLE_EY = 2130837675;
  public static final int DRAWABLE_EZ = 2130837676;

  /**
   * DRAWABLE_FA at 2130837677 is exactly twenty-six above DRAWABLE_EA, because each unbroken
   * two-letter group spans twenty-six values.
   */
  public static final int DRAWABLE_FA = 2130837677;
  public static final int DRAWABLE_FB = 2130837678;
  public static final int DRAWABLE_FC = 2130837679;
  public static final int DRAWABLE_FD = 2130837680;
  public static final int DRAWABLE_FE = 2130837681;
  public static final int DRAWABLE_FF = 2130837682;
  public static final int DRAWABLE_FG = 2130837683;
  public static final int DRAWABLE_FH = 2130837684;
  public static final int DRAWABLE_FI = 2130837685;
  public static final int DRAWABLE_FJ = 2130837686;
  public static final int DRAWABLE_FK = 2130837687;
  public static final int DRAWABLE_FL = 2130837688;
  public static final int DRAWABLE_FM = 2130837689;
  public static final int DRAWABLE_FN = 2130837690;
  public static final int DRAWABLE_FO = 2130837691;
  public static final int DRAWABLE_FP = 2130837692;
  public static final int DRAWABLE_FQ = 2130837693;
  public static final int DRAWABLE_FR = 2130837694;
  public static final int DRAWABLE_FS = 2130837695;
  public static final int DRAWABLE_FT = 2130837696;
  public static final int DRAWABLE_FU = 2130837697;
  public static final int DRAWABLE_FV = 2130837698;
  public static final int DRAWABLE_FW = 2130837699;
  public static final int DRAWABLE_FX = 2130837700;
  public static final int DRAWABLE_FY = 2130837701;
  public static final int DRAWABLE_FZ = 2130837702;

  /**
   * By the same rule, DRAWABLE_GA is position 182, and 2130837504 plus 182 plus 17 is 2130837703.
   */
  public static final int DRAWABLE_GA = 2130837703;
  public static final int DRAWABLE_GB = 2130837704;
  public static final int DRAWABLE_GC = 2130837705;
  public static final int DRAWABLE_GD = 2130837706;
  public static final int DRAWABLE_GE = 2130837707;
  public static final int DRAWABLE_GF = 2130837708;
  public static final int DRAWABLE_GG = 2130837709;
  public static final int DRAWABLE_GH = 2130837710;
  public static final int DRAWABLE_GI = 2130837711;
  public static final int DRAWABLE_GJ = 2130837712;
  public static final int DRAWABLE_GK = 2130837713;
  public static final int DRAWABLE_GL = 2130837714;
  public static final int DRAWABLE_GM = 2130837715;
  public static final int DRAWABLE_GN = 2130837716;
  public static final int DRAWABLE_GO = 2130837717;
  public static final int DRAWABLE_GP = 2130837718;
  public static final int DRAWABLE_GQ = 2130837719;
  public static final int DRAWABLE_GR = 2130837720;
  public static final int DRAWABLE_GS = 2130837721;
  public static final int DRAWABLE_GT = 2130837722;
  public static final int DRAWABLE_GU = 2130837723;
  public static final int DRAWABLE_GV = 2130837724;
  public static final int DRAWABLE_GW = 2130837725;
  public static final int DRAWABLE_GX = 2130837726;
  public static final int DRAWABLE_GY = 2130837727;
  public static final int DRAWABLE_GZ = 2130837728;

  /**
   * DRAWABLE_HA at 2130837729 is one above DRAWABLE_GZ, and the H group is where the next skips
   * begin.
   */
  public static final int DRAWABLE_HA = 2130837729;
  public static final int DRAWABLE_HB = 2130837730;
  public static final int DRAWABLE_HC = 2130837731;
  public static final int DRAWABLE_HD = 2130837732;
  public static final int DRAWABLE_HE = 2130837733;
  public static final int DRAWABLE_HF = 2130837734;
  /**
   * DRAWABLE_HF at 2130837734 and DRAWABLE_HG at 2130837738 leave three values, 2130837735 to
   * 2130837737, without a name, so the offset becomes twenty.
   */
  public static final int DRAWABLE_HG = 2130837738;
  public static final int DRAWABLE_HH = 2130837739;
  public static final int DRAWABLE_HI = 2130837740;
  public static final int DRAWABLE_HJ = 2130837741;
  public static final int DRAWABLE_HK = 2130837742;
  public static final int DRAWABLE_HL = 2130837743;
  /**
   * DRAWABLE_HL is 2130837743 and DRAWABLE_HM is 2130837745, which leaves out 2130837744 and
   * raises the offset to twenty-one.
   */
  public static final int DRAWABLE_HM = 2130837745;
  public static final int DRAWABLE_HN = 2130837746;
  public static final int DRAWABLE_HO = 2130837747;
  public static final int DRAWABLE_HP = 2130837748;
  public static final int DRAWABLE_HQ = 2130837749;
  public static final int DRAWABLE_HR = 2130837750;
  public static final int DRAWABLE_HS = 2130837751;
  public static final int DRAWABLE_HT = 2130837752;
  public static final int DRAWABLE_HU = 2130837753;
  public static final int DRAWABLE_HV = 2130837754;
  public static final int DRAWABLE_HW = 2130837755;
  public static final int DRAWABLE_HX = 2130837756;
  public static final int DRAWABLE_HY = 2130837757;
  public static final int DRAWABLE_HZ = 2130837758;

  public static final int DRAWABLE_IA = 2130837759;
  public static final int DRAWABLE_IB = 2130837760;
  public static final int DRAWABLE_IC = 2130837761;
  public static final int DRAWABLE_ID = 2130837762;
  public static final int DRAWABLE_IE = 2130837763;
  public static final int DRAWABLE_IF = 2130837764;
  public static final int DRAWABLE_IG = 2130837765;
  public static final int DRAWABLE_IH = 2130837766;
  public static final int DRAWABLE_II = 2130837767;
  public static final int DRAWABLE_IJ = 2130837768;
  public static final int DRAWABLE_IK = 2130837769;
  public static final int DRAWABLE_IL = 2130837770;
  public static final int DRAWABLE_IM = 2130837771;
  public static final int DRAWABLE_IN = 2130837772;
  public static final int DRAWABLE_IO = 2130837773;
  public static final int DRAWABLE_IP = 2130837774;
  public static final int DRAWABLE_IQ = 2130837775;
  /**
   * DRAWABLE_IQ at 2130837775 and DRAWABLE_IR at 2130837778 leave 2130837776 and 2130837777
   * without a name, so the offset is now twenty-three.
   */
  public static final int DRAWABLE_IR = 2130837778;
  public static final int DRAWABLE_IS = 2130837779;
  public static final int DRAWABLE_IT = 2130837780;
  public static final int DRAWABLE_IU = 2130837781;
  public static final int DRAWABLE_IV = 2130837782;
  public static final int DRAWABLE_IW = 2130837783;
  /**
   * Last skip: 2130837784 and 2130837785 have no name between DRAWABLE_IW and DRAWABLE_IX, so
   * DRAWABLE_IX and DRAWABLE_IY carry an offset of twenty-five.
   */
  public static final int DRAWABLE_IX = 2130837786;
  /**
   * DRAWABLE_IY closes the lettered list: 259 names across the 284 values from 2130837504 to
   * 2130837787, with the 25 unnamed values being the skips above.
   */
  public static final int DRAWABLE_IY = 2130837787;


    // Named resources, as aapt generates them.
    public static final int banner_icon = R.drawable.banner_icon;
    public static final int bullet = R.drawable.bullet;
    /**
     * Several field names differ from their resource names, for example ic_menu_account reads
     * R.drawable.menu_manage_account. Renaming one side leaves the other unchanged.
     */
    public static final int ic_menu_account = R.drawable.menu_manage_account;
    public static final int ic_menu_buy_tickets = R.drawable.menu_buy_tickets;
    /**
     * ic_menu_help, ic_menu_log_out and ic_menu_top_players each carry the same name as the R
     * entry they read.
     */
    public static final int ic_menu_help = R.drawable.ic_menu_help;
    public static final int ic_menu_log_out = R.drawable.ic_menu_log_out;
    /**
     * ic_menu_more_games reads R.drawable.more_games_icon, not a resource with the ic_menu_
     * prefix.
     */
    public static final int ic_menu_more_games = R.drawable.more_games_icon;
    public static final int ic_menu_top_players = R.drawable.ic_menu_top_players;
    /**
     * ic_send_logs reads R.drawable.ic_menu_send, so search for that name when changing the
     * drawable.
     */
    public static final int ic_send_logs = R.drawable.ic_menu_send;
    /**
     * notification_icon shares R.drawable.ic_launcher, so any change to that drawable also changes
     * what this field refers to.
     */
    public static final int notification_icon = R.drawable.ic_launcher;
    public static final int recoverIcon = R.drawable.recover_icon;
    /**
     * Naming styles are mixed, such as recoverIcon beside selected_avatar_background, and callers
     * must use each field exactly as spelled.
     */
    public static final int selected_avatar_background = R.drawable.selected_avatar_background;
}
