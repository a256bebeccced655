/*
 * Copies string resource ids from the application's generated R.string class into constants of the
 * base package, one field per entry, each equal to the R.string id named on its right. Nothing is
 * looked up here: callers pass these ids to methods that resolve text, such as getString, and the
 * text itself lives in the string resources.
 */
package com.syvavex.base;

import com.syvavex.solitaire.R;

/**
 * Named resource ids, as aapt generates them.
 */
public final class StringResources {
    public static final int buyTickets = R.string.buyTickets;
    public static final int cancel = R.string.cancel;
    public static final int categoryHint = R.string.categoryHint;
    public static final int emptyEmail = R.string.emptyEmail;
    public static final int emptyMessage = R.string.emptyMessage;
    public static final int emptyName = R.string.emptyName;
    public static final int empty_fields = R.string.empty_fields;
    /**
     * errorTitle and error_title on the next line point at two separate resources, so changing the
     * text of one leaves the other as it was.
     */
    public static final int errorTitle = R.string.errorTitle;
    public static final int error_title = R.string.error_title;
    /**
     * Only the second and fourth column labels come in limited and progressive forms; the first
     * and third column labels each have a single constant.
     */
    public static final int firstColumnLabel = R.string.firstColumnLabel;
    public static final int insufficientFundsMessage = R.string.insufficientFundsMessage;
    public static final int insufficientFundsTitle = R.string.insufficientFundsTitle;
    public static final int invalidEmail = R.string.invalidEmail;
    public static final int language = R.string.language;
    public static final int limitedBonusTablesTitle = R.string.limitedBonusTablesTitle;
    public static final int limitedFourthColumnLabel = R.string.limitedFourthColumnLabel;
    public static final int limitedSecondColumnLabel = R.string.limitedSecondColumnLabel;
    public static final int limitedTablesNote = R.string.limitedTablesNote;
    public static final int limitedTablesTitle = R.string.limitedTablesTitle;
    public static final int loadFailed = R.string.loadFailed;
    public static final int loading = R.string.loading;
    public static final int noCategory = R.string.noCategory;
    /**
     * ok and cancel are separate from StringIds.okButton, which refers to a different resource.
     */
    public static final int ok = R.string.ok;
    public static final int passwords_mismatch = R.string.passwords_mismatch;
    public static final int picture_dialog_message = R.string.picture_dialog_message;
    public static final int picture_dialog_negative = R.string.picture_dialog_negative;
    public static final int picture_dialog_positive = R.string.picture_dialog_positive;
    public static final int picture_dialog_title = R.string.picture_dialog_title;
    public static final int progressiveBonusTablesTitle = R.string.progressiveBonusTablesTitle;
    public static final int progressiveFourthColumnLabel = R.string.progressiveFourthColumnLabel;
    public static final int progressiveSecondColumnLabel = R.string.progressiveSecondColumnLabel;
    public static final int progressiveTablesTitle = R.string.progressiveTablesTitle;
    public static final int promoProgressiveMessage = R.string.promoProgressiveMessage;
    public static final int selectCategory = R.string.selectCategory;
    public static final int state_label_usa = R.string.state_label_usa;
    public static final int termsLink = R.string.termsLink;
    public static final int thirdColumnLabel = R.string.thirdColumnLabel;
    public static final int ticketsHelp = R.string.ticketsHelp;
}
