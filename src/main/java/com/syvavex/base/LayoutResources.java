/*
 * Gathers integer layout identifiers as public static final fields in two groups: literals whose
 * names spell their own value in hexadecimal, and named aliases that copy their values from the
 * R.layout class of com.syvavex.solitaire. Callers read the fields statically, and nothing changes
 * after class initialisation. There are no methods, so there is no call order to respect.
 */
package com.syvavex.base;

import com.syvavex.solitaire.R;

/**
 * The class is final and every field is static, so it cannot be subclassed, and an instance made
 * through the implicit public constructor would hold no data of its own.
 */
public final class LayoutResources {
        /**
         * Each literal is 0x7F030000, which is 2130903040, plus the last two hexadecimal digits of
         * its name: 0x1A is 26, giving 2130903066. Editing the name or the value without the other
         * breaks that match.
         */
        public static final int LAYOUT_7F03001A = 2130903066;
        public static final int LAYOUT_7F03001B = 2130903067;
        public static final int LAYOUT_7F03001C = 2130903068;
        public static final int LAYOUT_7F03001D = 2130903069;
        public static final int LAYOUT_7F03001E = 2130903070;
        public static final int LAYOUT_7F03001F = 2130903071;
        public static final int LAYOUT_7F030020 = 2130903072;
        public static final int LAYOUT_7F030021 = 2130903073;
        public static final int LAYOUT_7F030022 = 2130903074;
        public static final int LAYOUT_7F030023 = 2130903075;
        public static final int LAYOUT_7F030025 = 2130903077;
        public static final int LAYOUT_7F030026 = 2130903078;
        public static final int LAYOUT_7F030027 = 2130903079;
        public static final int LAYOUT_7F030028 = 2130903080;
        public static final int LAYOUT_7F030029 = 2130903081;
        public static final int LAYOUT_7F03002A = 2130903082;
        public static final int LAYOUT_7F03002B = 2130903083;
        public static final int LAYOUT_7F03002C = 2130903084;
        public static final int LAYOUT_7F03002D = 2130903085;
        public static final int LAYOUT_7F03002E = 2130903086;
        public static final int LAYOUT_7F03002F = 2130903087;
        public static final int LAYOUT_7F030030 = 2130903088;
        public static final int LAYOUT_7F030031 = 2130903089;
        public static final int LAYOUT_7F030032 = 2130903090;
        public static final int LAYOUT_7F030033 = 2130903091;
        public static final int LAYOUT_7F030034 = 2130903092;
        /**
         * The base value itself, 2130903040, sits between 7F030034 and 7F030035. Declaration order
         * has no effect on the values, since each field is initialised from its own literal.
         */
        public static final int LAYOUT_7F030000 = 2130903040;
        public static final int LAYOUT_7F030035 = 2130903093;
        public static final int LAYOUT_7F030036 = 2130903094;
        public static final int LAYOUT_7F030037 = 2130903095;
        public static final int LAYOUT_7F030038 = 2130903096;
        public static final int LAYOUT_7F030039 = 2130903097;
        public static final int LAYOUT_7F03003A = 2130903098;
        public static final int LAYOUT_7F03003B = 2130903099;
        public static final int LAYOUT_7F03003C = 2130903100;
        public static final int LAYOUT_7F03003D = 2130903101;
        public static final int LAYOUT_7F03003E = 2130903102;
        public static final int LAYOUT_7F03003F = 2130903103;
        public static final int LAYOUT_7F030040 = 2130903104;
        public static final int LAYOUT_7F030041 = 2130903105;
        public static final int LAYOUT_7F030042 = 2130903106;
        public static final int LAYOUT_7F030043 = 2130903107;
        public static final int LAYOUT_7F030044 = 2130903108;
        public static final int LAYOUT_7F030045 = 2130903109;
        public static final int LAYOUT_7F030046 = 2130903110;
        public static final int LAYOUT_7F030047 = 2130903111;
        public static final int LAYOUT_7F030048 = 2130903112;
        public static final int LAYOUT_7F030049 = 2130903113;
        public static final int LAYOUT_7F03004A = 2130903114;
        /**
         * 0x4B is 75, so this is 2130903115, the largest literal in the class.
         */
        public static final int LAYOUT_7F03004B = 2130903115;
        /**
         * The low run from 7F030001 to 7F030019 follows here, covering 2130903041 through
         * 2130903065 in steps of one.
         */
        public static final int LAYOUT_7F030001 = 2130903041;
        public static final int LAYOUT_7F030002 = 2130903042;
        public static final int LAYOUT_7F030003 = 2130903043;
        public static final int LAYOUT_7F030004 = 2130903044;
        public static final int LAYOUT_7F030005 = 2130903045;
        public static final int LAYOUT_7F030006 = 2130903046;
        public static final int LAYOUT_7F030007 = 2130903047;
        public static final int LAYOUT_7F030008 = 2130903048;
        public static final int LAYOUT_7F030009 = 2130903049;
        public static final int LAYOUT_7F03000A = 2130903050;
        public static final int LAYOUT_7F03000B = 2130903051;
        public static final int LAYOUT_7F03000C = 2130903052;
        public static final int LAYOUT_7F03000D = 2130903053;
        public static final int LAYOUT_7F03000E = 2130903054;
        public static final int LAYOUT_7F03000F = 2130903055;
        public static final int LAYOUT_7F030010 = 2130903056;
        public static final int LAYOUT_7F030011 = 2130903057;
        public static final int LAYOUT_7F030012 = 2130903058;
        public static final int LAYOUT_7F030013 = 2130903059;
        public static final int LAYOUT_7F030014 = 2130903060;
        public static final int LAYOUT_7F030015 = 2130903061;
        public static final int LAYOUT_7F030016 = 2130903062;
        public static final int LAYOUT_7F030017 = 2130903063;
        public static final int LAYOUT_7F030018 = 2130903064;
        public static final int LAYOUT_7F030019 = 2130903065;

    // Named resources, as aapt generates them.
    public static final int activity_results = R.layout.activity_results;
    /**
     * From here on the values are not written out: each field reads the R.layout entry named on
     * its right, so it matches whatever that entry holds when this class is initialised. The field
     * name does not have to match the entry; this one reads R.layout.ar.
     */
    public static final int tournamentInfoActivity = R.layout.ar;
    /**
     * Like the field above, this field and the next two read two-letter entries (as, at and au),
     * so their names here are the only labels the code gives them.
     */
    public static final int resultsTableCell = R.layout.as;
    public static final int tournamentsListActivity = R.layout.at;
    public static final int infoCell = R.layout.au;
    /**
     * The two balance aliases turn snake_case entry names into camelCase field names, for example
     * balance_activity becomes balanceActivity.
     */
    public static final int balanceActivity = R.layout.balance_activity;
    public static final int balanceCell = R.layout.balance_cell;
    /**
     * This alias keeps the entry's own snake_case name, so both naming styles are mixed in this
     * group, and callers must use each field name exactly as declared.
     */
    public static final int buy_tickets = R.layout.buy_tickets;
    public static final int cashoutActivity = R.layout.cashout_activity;
    public static final int categoryDialog = R.layout.category_dialog;
    public static final int categoryItem = R.layout.category_item;
    public static final int centered_list_dialog = R.layout.centered_list_dialog;
    public static final int challenge_cell = R.layout.challenge_cell;
    /**
     * These six aliases, change_address to change_question, each have the same name as the
     * R.layout entry they read.
     */
    public static final int change_address = R.layout.change_address;
    public static final int change_email = R.layout.change_email;
    public static final int change_icon = R.layout.change_icon;
    public static final int change_login = R.layout.change_login;
    public static final int change_name = R.layout.change_name;
    public static final int change_password = R.layout.change_password;
    public static final int change_question = R.layout.change_question;
    public static final int confirmSignupLayout = R.layout.confirm_signup_layout;
    public static final int contactUs = R.layout.contact_us;
    public static final int limitedTournamentItem = R.layout.limited_tournament_item;
    /**
     * listItemLayout and list_item are separate fields that read two different entries,
     * list_item_layout and list_item, so the similar names must not be swapped.
     */
    public static final int listItemLayout = R.layout.list_item_layout;
    public static final int list_item = R.layout.list_item;
    public static final int list_picker_dialog = R.layout.list_picker_dialog;
    public static final int loginLayout = R.layout.login_layout;
    public static final int main_hall = R.layout.main_hall;
    public static final int manage_account = R.layout.manage_account;
    public static final int moreGames = R.layout.more_games;
    public static final int moreGamesCell = R.layout.more_games_cell;
    public static final int pagerLayout = R.layout.pager_layout;
    public static final int pager_message_cell = R.layout.pager_message_cell;
    public static final int pager_section_header = R.layout.pager_section_header;
    public static final int pre_game = R.layout.pre_game;
    public static final int progressiveTournamentItem = R.layout.progressive_tournament_item;
    public static final int promotionLayout = R.layout.promotion_layout;
    public static final int resetLayout = R.layout.reset_layout;
    public static final int signatureActivity = R.layout.signature_activity;
    public static final int signup_activity = R.layout.signup_activity;
    /**
     * stringCellLayout reads string_cell_layout, while string_list_cell below reads a different
     * entry despite the similar name.
     */
    public static final int stringCellLayout = R.layout.string_cell_layout;
    public static final int string_list_cell = R.layout.string_list_cell;
    public static final int top_players = R.layout.top_players;
    public static final int vip_signup_activity = R.layout.vip_signup_activity;
    /**
     * A new alias follows the same one-line pattern; if the named R.layout entry does not exist,
     * the reference fails to compile.
     */
    public static final int webView = R.layout.web_view;
}
