/*
 * Static helpers that show a dialog with a title, a message and a single OK button whose action is
 * null. Overloads without a Context use the BaseApplication instance for strings and hand the
 * built dialog to MessageDispatcher. Overloads with a Context show the dialog directly on that
 * context. Int arguments are string resource ids; they are resolved through the relevant Context
 * before the String overloads are called.
 */
package com.zenberel.utils;

import android.content.Context;

import com.syvavex.base.BaseApplication;
import com.syvavex.base.DialogBuilder;
import com.syvavex.base.MessageDispatcher;
import com.syvavex.base.ResourceIds2;

public class MessageBox {
    private static Context getContext() {
        return BaseApplication.getInstance();
    }

    public static final void show(String title, String message) {
        final DialogBuilder builder = new DialogBuilder();

        builder.setTitle(title);
        builder.setMessage(message);
        builder.addButton(getContext().getString(ResourceIds2.OK_BUTTON), null);

        // The dialog goes to the MessageDispatcher singleton instead of being shown on a context
        // here.
        MessageDispatcher.getInstance().show(builder.build());
    }

    public static final void show(Context context, String title, String message) {
        final DialogBuilder builder = new DialogBuilder();

        builder.setTitle(title);
        builder.setMessage(message);
        builder.addButton(context.getString(ResourceIds2.OK_BUTTON), null);

        // The given context supplies both the OK label and the place the dialog is shown.
        builder.build().show(context);
    }

    public static final void show(Context context, int title, String message) {
        show(context, context.getString(title), message);
    }

    public static final void show(Context context, String title, int message) {
        show(context, title, context.getString(message));
    }

    public static final void show(Context context, int title, int message) {
        show(context, context.getString(title), context.getString(message));
    }

    public static final void show(int title, String message) {
        show(getContext().getString(title), message);
    }

    public static final void show(String title, int message) {
        show(title, getContext().getString(message));
    }

    public static final void show(int title, int message) {
        show(getContext().getString(title), getContext().getString(message));
    }
}
