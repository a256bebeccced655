/*
 * Base game screen that attaches to the client's current tournament while it is in the foreground.
 * onResume takes the tournament and its model, registers as game listener and starts the 30-second
 * autosave cycle on the shared main-thread handler; onPause undoes both, and onGameChanged keeps
 * model current in between. Back opens a quit dialog whose buttons finish the game, cancel, or,
 * when the model's mode is above zero, reconnect. When Log.LOG_ENABLED is true, a menu offers a
 * log export that copies the log file to a timestamped file and hands it to a send intent, plus
 * entries that trigger client errors and a sample results dialog.
 */
package com.syvavex.base.game;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.syvavex.base.BaseActivity;
import com.syvavex.base.DialogBuilder;
import com.syvavex.base.DrawableIds;
import com.syvavex.base.GameProvider;
import com.syvavex.base.MessageDialog;
import com.syvavex.base.MessageDispatcher;
import com.syvavex.base.ResourceIds2;
import com.syvavex.base.ResultsMessage;
import com.syvavex.base.game.model.GameBase;
import com.syvavex.base.protocol.TcpClient;
import com.syvavex.base.protocol.Tournament;
import com.syvavex.base.protocol.TournamentGameListener;
import com.zenberel.utils.Log;
import com.zenberel.utils.MessageBox;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class BaseGameActivity extends BaseActivity implements TournamentGameListener {

    /**
     * Public so AutoSaveTask and FinishGameListener can read it; stays null until onResume finds a
     * tournament.
     */
    public GameBase model;
    protected Tournament tournament;

    /**
     * Menu item ids matched in onMenuItemSelected; the items exist only when onCreateOptionsMenu
     * added them.
     */
    private final int menuSendLogs = 101;
    private final int menuSimulateProblems = 102;
    private final int menuSimulateError = 103;
    private final int menuFreeWinDialog = 105;
    
    /**
     * Static and bound to the main looper, so every game activity and AutoSaveTask post to the
     * same queue; removal works per runnable instance.
     */
    protected static Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onResume() {
        super.onResume();
        // With no tournament there is nothing to show, so the screen closes before registering
        // anything. onPause relies on tournament being null in that case.
        tournament = TcpClient.getInstance().getTournament();
        if (tournament == null) {
            finish();
            return;
        }
        tournament.addGameListener(this);
        model = tournament.getGameModel();
        // The first save fires 30 s after each resume; AutoSaveTask then reposts itself at the
        // same interval.
        mainHandler.postDelayed(autoSaveTask, 30000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Undo only what onResume registered, which it does only when a tournament was found.
        if (tournament != null) {
            tournament.removeGameListener(this);
            // Cancels whichever autosave post is pending, which breaks the self-repost chain.
            mainHandler.removeCallbacks(autoSaveTask);
        }
    }

    @Override
    public void onGameChanged(GameBase before, GameBase after) {
        // The model is re-read from the tournament, not taken from the callback arguments.
        model = tournament.getGameModel();
    }
    
    @Override
    public void onBackPressed() {
        showQuitDialog();
    }
    
    /**
     * Built with this activity at construction; AutoSaveTask reposts this exact field, so the
     * removeCallbacks in onPause matches the pending post.
     */
    Runnable autoSaveTask = new AutoSaveTask(this);
    
    protected final void showQuitDialog() {
        DialogBuilder builder = new DialogBuilder();
        builder.setTitle(getString(ResourceIds2.quit_dialog_title));
        builder.addButton(getString(ResourceIds2.finish_game_button), new FinishGameListener(this));
        builder.addButton(getString(ResourceIds2.cancel_button), null);

        // A positive mode adds the continue button, which asks the client to reconnect, and picks
        // the message that names all three buttons.
        if (model.getMode() > 0) {
            builder.setMessage(String.format(
                    getString(ResourceIds2.quit_message_with_continue),
                    getString(ResourceIds2.finish_game_button),
                    getString(ResourceIds2.cancel_button),
                    getString(ResourceIds2.continue_game_button)
                    ));
            builder.addButton(getString(ResourceIds2.continue_game_button), new ContinueListener(this));
        }
        else {
            builder.setMessage(String.format(
                    getString(ResourceIds2.quit_message),
                    getString(ResourceIds2.finish_game_button),
                    getString(ResourceIds2.cancel_button)
                    ));
        }
        
        MessageDialog dialog = builder.build();
        dialog.threeButtonMode = true;
        MessageDispatcher.getInstance().show(dialog);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Debug entries are added only when Log.LOG_ENABLED is true; their ids are handled in
        // onMenuItemSelected.
        if (Log.LOG_ENABLED) {
            menu.add(0, menuSendLogs, 0, "Send logs").setIcon(DrawableIds.ic_send_logs);
            menu.add(0, menuSimulateProblems, 0, "Simulate conn. problems");
            menu.add(0, menuSimulateError, 0, "Simulate conn. error");
            menu.add(0, menuFreeWinDialog, 0, "Show free win dialog");
        }
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        if (item.getItemId() == menuSendLogs) {
            String appName = GameProvider.getInstance().getGameName();
            String subject = appName + " logs";
            emailLogs("developer@mail.example", subject);
        }
        if (item.getItemId() == menuSimulateProblems) {
            TcpClient.getInstance().simulateError();
        }
        if (item.getItemId() == menuSimulateError) {
            TcpClient.getInstance().showFatalError();
        }
        if (item.getItemId() == menuFreeWinDialog) {
            String title = String.format("%s%s!", getString(ResourceIds2.free_win_title_start), getString(ResourceIds2.free_win_title_end));
            String message = getString(ResourceIds2.free_win_message);
            String footer = getString(ResourceIds2.free_win_footer);
            MessageDispatcher.getInstance().show(new ResultsMessage(title, message + "\n\n" + footer));
        }
        // Each id is checked separately, and every selection still reaches the superclass, whose
        // result is returned.
        return super.onMenuItemSelected(featureId, item);
    }
    
    /**
     * Creates destination if needed, then copies all of source's bytes from position 0;
     * FileOutputStream truncates existing content first. Both channels are closed in finally even
     * when the transfer throws.
     */
    private static void copyFile(File source, File destination) throws IOException {
        if (!destination.exists()) {
            destination.createNewFile();
        }
        
        FileChannel src = null;
        FileChannel dst = null;
        
        try {
            src = new FileInputStream(source).getChannel();
            dst = new FileOutputStream(destination).getChannel();
            dst.transferFrom(src, 0, src.size());
        }
        finally {
            if (src != null) {
                src.close();
            }
            if (dst != null) {
                dst.close();
            }
        }
    }
    
    private void emailLogs(String recipient, String subject) {
        // Log.getLogFile gives the live log; the copy under the app's external files directory is
        // the file that gets sent.
        File logFile = Log.getLogFile();
        File saveLogDir = getExternalFilesDir(null);
        File saveLogFile = null;
        
        try {
            // kk is the 1-24 hour field, so the name holds date and time down to seconds; two
            // exports in the same second get the same name and the later one overwrites.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-kk-mm-ss");
            saveLogFile = new File(saveLogDir, format.format(new Date()) + ".log");

            if (!saveLogFile.exists()) {
                saveLogFile.createNewFile();
            }
            
            FileChannel src = null;
            FileChannel dst = null;
            
            try {
                src = new FileInputStream(logFile).getChannel();
                dst = new FileOutputStream(saveLogFile).getChannel();
                // Copies the whole log in one transfer, using the source size read at that moment.
                dst.transferFrom(src, 0, src.size());
            }
            finally {
                if (src != null) {
                    src.close();
                }
                if (dst != null) {
                    dst.close();
                }
            }
            
            Toast.makeText(this, saveLogFile.getAbsolutePath() + " saved.", Toast.LENGTH_LONG).show();
        }
        catch (Exception error) {
            // A failed copy is reported, but the send step below still runs.
            MessageBox.show(
                    this,
                    ResourceIds2.error_title,
                    "Cannot save logs to file. " + error.getMessage());
            Log.e("Cannot save log to file!");
            error.printStackTrace();
        }
        
        try {
            // Attaches the saved copy by file URI with a text/plain type; if no app handles
            // ACTION_SEND, the user gets an error box instead.
            Intent sendLog = new Intent(Intent.ACTION_SEND);
            sendLog.putExtra(Intent.EXTRA_EMAIL, new String[] {recipient});
            sendLog.putExtra(Intent.EXTRA_SUBJECT, subject);
            sendLog.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + saveLogFile.getAbsolutePath()));
            sendLog.setType("text/plain");
            startActivity(sendLog);
        }
        catch (ActivityNotFoundException error) {
            MessageBox.show(
                    this,
                    ResourceIds2.error_title,
                    "No mail application found. Cannot send logs.");
            Log.e("Cannot send log by mail!");
            error.printStackTrace();
        }
    }
}
