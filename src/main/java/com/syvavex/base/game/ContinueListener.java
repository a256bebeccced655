/*
 * Handler for the quit dialog's continue button: it asks the shared TcpClient to reconnect and
 * ignores the dialog and the button index.
 */
package com.syvavex.base.game;

import android.content.DialogInterface;

import com.syvavex.base.protocol.TcpClient;

final class ContinueListener implements DialogInterface.OnClickListener {
    
    final BaseGameActivity activity;

    ContinueListener(BaseGameActivity pActivity) {
        activity = pActivity;
    }

    public final void onClick(android.content.DialogInterface dialog, int which) {
        TcpClient.getInstance().reconnect();
    }
    
}
