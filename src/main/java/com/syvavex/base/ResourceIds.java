/*
 * Static integer constants: mode numbers zero to three, a default mode, two attribute id arrays,
 * and aliases for string resource ids from the app's R class. The aliases are assigned from
 * R.string fields, so each equals its matching R.string value.
 */
package com.syvavex.base;

import com.syvavex.solitaire.R;

public final class ResourceIds {
    public static final int MODE_ONE;
    public static final int MODE_ZERO;
    public static final int MODE_THREE;
    public static final int MODE_TWO;
    /**
     * Equal to MODE_ZERO.
     */
    public static final int DEFAULT_MODE;
    public static final int TITLE_ATTRS[];
    public static final int MAX_SIZE_ATTRS[];

    static {
        // Each blank final field above gets exactly one value in this block, as Java requires
        // before the class is used.
        MODE_THREE = 3;
        MODE_TWO = 2;
        MODE_ZERO = 0;
        MODE_ONE = 1;
        DEFAULT_MODE = 0;
        TITLE_ATTRS = (new int[] {
                0x010101e1
        });
        // Filled by index in a temporary array and then published, so MAX_SIZE_ATTRS holds four
        // entries in index order.
        int [] tmpArray = new int[4];
        tmpArray[0] = 0x7f010000;
        tmpArray[1] = 0x7f010001;
        tmpArray[2] = 0x7f010002;
        tmpArray[3] = 0x7f010003;
        MAX_SIZE_ATTRS = tmpArray;
    }

    // Named resources, as aapt generates them.
    public static final int challengeFormat = R.string.challengeFormat;
    public static final int challengeLabel = R.string.challengeLabel;
    public static final int contactUsFailed = R.string.contactUsFailed;
    public static final int dateHtml = R.string.dateHtml;
    public static final int emptyFieldsMessage = R.string.emptyFieldsMessage;
    public static final int emptyPasswordMessage = R.string.emptyPasswordMessage;
    public static final int errorTitle = R.string.errorTitle;
    public static final int fieldsRequiredMessage = R.string.fieldsRequiredMessage;
    public static final int footerHtml = R.string.footerHtml;
    public static final int greetingFormat = R.string.greetingFormat;
    public static final int languageCode = R.string.languageCode;
    public static final int linksHtml = R.string.linksHtml;
    public static final int localeLanguage = R.string.localeLanguage;
    public static final int menuHelpTitle = R.string.menuHelpTitle;
    public static final int menuRecoverTitle = R.string.menuRecoverTitle;
    public static final int messageSentText = R.string.messageSentText;
    public static final int messageSentTitle = R.string.messageSentTitle;
    public static final int ok = R.string.ok;
    public static final int pagerTitleMany = R.string.pagerTitleMany;
    public static final int pagerTitleOne = R.string.pagerTitleOne;
    public static final int progressMessage = R.string.progressMessage;
    public static final int progressTitle = R.string.progressTitle;
    public static final int resetLinkText = R.string.resetLinkText;
    public static final int resetPrompt = R.string.resetPrompt;
    public static final int sendingTitle = R.string.sendingTitle;
    public static final int termsHtml = R.string.termsHtml;
    public static final int titleHtml = R.string.titleHtml;
}
