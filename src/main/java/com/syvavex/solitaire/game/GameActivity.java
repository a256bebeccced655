/*
 * Hosts a solitaire game screen: a board view, a time display, a score display, a toolbar and
 * undo, sound and zoom buttons. While the activity is resumed, the board and the activity are
 * registered as listeners on the shared model. onPause removes them, and onGameChanged moves them
 * from the old model to the new one. Undo, score and layout events flow back from the model and
 * the board to update the buttons, the score display and the toolbar position. A refresh task is
 * posted on the main looper on resume and removed on pause. A debug-only menu can copy the log
 * file to external storage and hand it to a send intent.
 */
package com.syvavex.solitaire.game;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.syvavex.base.GameProvider;
import com.syvavex.base.SoundManager;
import com.syvavex.base.game.BaseGameActivity;
import com.syvavex.base.game.model.GameBase;
import com.syvavex.base.protocol.TcpClient;
import com.syvavex.solitaire.R;
import com.syvavex.solitaire.game.session.GameStateListener;
import com.syvavex.solitaire.game.session.ModelStateListener;
import com.syvavex.solitaire.game.session.SolitaireGameModel;
import com.zenberel.utils.ButtonPlus;
import com.zenberel.utils.DIPConvertor;
import com.zenberel.utils.Log;
import com.zenberel.utils.MessageBox;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GameActivity extends BaseGameActivity implements GameStateListener, ModelStateListener, StateListener, RefreshListener, LayoutListener {

    /**
     * Static and bound to the main looper, so posted tasks run on the UI thread and one handler is
     * shared by every instance.
     */
    static Handler refreshHandler = new Handler(Looper.getMainLooper());

    private GameBoard board;
    GreenView timeView;
    private GreenView scoreView;
    LinearLayout toolbar;
    private ButtonPlus undoButton;
    private ImageButton soundButton;

    /**
     * Posted in onResume and removed in onPause with this same reference; removeCallbacks only
     * matches the identical Runnable.
     */
    Runnable refreshTask = new TimerTick(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.game);
        undoButton = (ButtonPlus) findViewById(R.id.undo_button);
        board = (GameBoard) findViewById(R.id.board);
        timeView = (GreenView) findViewById(R.id.time);
        scoreView = (GreenView) findViewById(R.id.score);
        toolbar = (LinearLayout) findViewById(R.id.toolbar);
        soundButton = (ImageButton) findViewById(R.id.sound_button);
        // Picks the initial sound icon from the current SoundManager setting so it agrees with
        // toggleSound later.
        soundButton.setImageResource(SoundManager.getInstance().isSoundEnabled() ? R.drawable.ic_sound_on : R.drawable.ic_sound_off);
    }

    private SolitaireGameModel getSolitaireGame() {
        return (SolitaireGameModel) model;
    }

    /**
     * Does nothing when no model is set yet. Otherwise it loads the model into the board and
     * registers the listeners that onPause removes again.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (model != null) {
            board.loadGame((SolitaireGameModel) model);
            board.onResume();
            board.addListener(this);

            ((SolitaireGameModel) model).addStateListener(board);
            ((SolitaireGameModel) model).addUndoListener(board);
            ((SolitaireGameModel) model).addOpenListener(board);
            ((SolitaireGameModel) model).addStateListener(this);
            ((SolitaireGameModel) model).addScoreListener(this);
            ((SolitaireGameModel) model).addEndListener(board);

            // When the board surface already exists, the toolbar is placed now. Otherwise the
            // board is given this activity as its layout listener and callback so placement can
            // happen later.
            if (board.isSurfaceReady()) {
                onLayoutChanged();
            } else {
                board.setListener(this);
                board.setCallback(this);
            }

            // Pushes the current score into the score view right away instead of waiting for the
            // next change.
            onScoreChanged();

            refreshHandler.post(refreshTask);
        }
    }

    /**
     * Undoes what onResume set up: it pauses and releases the board, then unregisters every
     * listener that onResume added.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (model != null) {
            ((SolitaireGameModel) model).removeOpenListener(board);

            board.onPause();
            board.onRelease();
            board.removeListener(this);
            ((SolitaireGameModel) model).removeStateListener(board);
            ((SolitaireGameModel) model).removeUndoListener(board);
            ((SolitaireGameModel) model).removeStateListener(this);
            ((SolitaireGameModel) model).removeScoreListener(this);
            ((SolitaireGameModel) model).removeEndListener(board);

            refreshHandler.removeCallbacks(refreshTask);
        }
    }


    @Override
    public void onBackPressed() {
        // Back closes the activity in both cases. Only a game in play goes through the default
        // back handling.
        if (model.isPlaying()) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    /**
     * Turns milliseconds into mm:ss, clamping negatives to zero. For example, 125000 ms gives 125
     * s, which is "02:05", and -5 gives "00:00". Minutes are not capped, so 6000000 ms gives
     * "100:00".
     */
    static String formatTime(long time) {
        if (time < 0) {
            time = 0;
        }

        int seconds = (int) (time / 1000);
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * These listener callbacks are empty overrides and do nothing here.
     */
    @Override
    public final void onGameStart() {
    }

    @Override
    public final void onGameReset() {
    }

    @Override
    public final void onGameEnd() {
    }


    @Override
    public final void onStateChanged() {
    }

    /**
     * Enables the undo button only while the model reports that an undo is possible.
     */
    @Override
    public final void onStateChanged(boolean undoable) {
        undoButton.setEnabled(undoable);
    }

    /**
     * Unregisters the board and the activity from the old model, loads the new model into the
     * board, then registers the same set of listeners on the new model. Both models are cast to
     * SolitaireGameModel.
     */
    @Override
    public final void onGameChanged(GameBase oldModel, GameBase newModel) {
        super.onGameChanged(oldModel, newModel);

        ((SolitaireGameModel) oldModel).removeStateListener(board);
        ((SolitaireGameModel) oldModel).removeStateListener(this);
        ((SolitaireGameModel) oldModel).removeScoreListener(this);
        ((SolitaireGameModel) oldModel).removeUndoListener(board);
        ((SolitaireGameModel) oldModel).removeOpenListener(board);
        ((SolitaireGameModel) oldModel).removeEndListener(board);

        board.loadGame((SolitaireGameModel) newModel);

        ((SolitaireGameModel) newModel).addUndoListener(board);
        ((SolitaireGameModel) newModel).addStateListener(board);
        ((SolitaireGameModel) newModel).addOpenListener(board);
        ((SolitaireGameModel) newModel).addStateListener(this);
        ((SolitaireGameModel) newModel).addScoreListener(this);
        ((SolitaireGameModel) newModel).addEndListener(board);
    }

    @Override
    public final void onLayoutChanged() {
        // In landscape the toolbar is placed next to the board
        int orientation = getResources().getConfiguration().orientation;
        // Portrait is left to the layout, and only other orientations move the toolbar.
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            // x is the width the board leaves unused and y is the top of the waste area.
            PointF o = new PointF(board.getRemainingWidth(), board.getWasteTop());

            lp.topMargin = (int) o.y;
            // Offsets the toolbar from the right edge by the unused board width plus 4 dp. For
            // example, with 120 px unused and 4 dp equal to 8 px, the right margin is 128 px.
            lp.rightMargin = (int) o.x + DIPConvertor.dptopx(4);

            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

            Log.d("MX: ", String.valueOf(o.x));
            Log.d("MY: ", String.valueOf(o.y));
            // The computed params are handed to ShowViewRunnable and applied after a 10 ms delay
            // on mainHandler instead of inline.
            ShowViewRunnable r = new ShowViewRunnable(this, lp);
            mainHandler.postDelayed(r, 10);
        }
    }


    /**
     * Ignored while the board animates or its input is locked. Input is locked before sendUndo, so
     * further taps are dropped while the lock holds.
     */
    public void undo(View e) {
        if (!board.isAnimating() && !board.isInputLocked()) {
            board.lockInput();
            ((SolitaireGameModel) model).sendUndo();
        }
    }

    /**
     * Ids for the debug menu items, matched in onMenuItemSelected.
     */
    private static final int sendLogsId = 101;
    private static final int simulateProblemsId = 102;
    private static final int simulateErrorId = 103;
    private static final int highlightMovesId = 104;
    private static final int autoSolveId = 105;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The menu gets items only when logging is enabled, and true is returned either way.
        if (Log.LOG_ENABLED) {
            menu.add(Menu.NONE, sendLogsId, Menu.NONE, "Send logs");
            menu.add(Menu.NONE, simulateProblemsId, Menu.NONE, "Simulate conn. problems");
            menu.add(Menu.NONE, simulateErrorId, Menu.NONE, "Simulate conn. error");
            menu.add(Menu.NONE, highlightMovesId, Menu.NONE, "Highlight avail. moves");
            menu.add(Menu.NONE, autoSolveId, Menu.NONE, "Attempt to solve automatically");
        }

        return true;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // First copies the log file into the app's external files directory under a timestamped
        // name, then offers that copy through an ACTION_SEND intent.
        if (item.getItemId() == sendLogsId) {
            String sub = GameProvider.getInstance().getGameName() + " logs";
            File log = Log.getLogFile();
            File l = null;

            FileChannel src = null;
            FileChannel dst = null;
            try {
                // In the pattern, kk is the hour of day from 1 to 24. For example, a time of
                // 14:05:09 gives the file name ending "-14-05-09.log".
                File f = new File(getExternalFilesDir(null), new SimpleDateFormat("yyyy-MM-dd-kk-mm-ss").format(new Date()) + ".log");
                l = f;

                if (!f.exists()) {
                    f.createNewFile();
                }

                try {
                    src = new FileInputStream(log).getChannel();
                    dst = new FileOutputStream(l).getChannel();
                    // Copies src.size() bytes starting at position 0 into the destination file.
                    dst.transferFrom(src, 0, src.size());
                } finally {
                    if (src != null) {
                        src.close();
                    }
                    if (dst != null) {
                        dst.close();
                    }
                }

                Toast.makeText(this, l.getAbsolutePath() + " saved.", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                MessageBox.show(this, R.string.game_problem_label_text, "Cannot save logs to file. " + e.getMessage());
                Log.e("Cannot save log to file!");
                e.printStackTrace();
                // Returns early, so no send intent is started when the copy failed.
                return true;
            }

            try {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"logs@mail.example"});
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, sub);
                sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + l.getAbsolutePath()));
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            } catch (ActivityNotFoundException e) {
                MessageBox.show(this, R.string.game_problem_label_text, "No mail application found. Cannot send logs.");
                Log.e("Cannot send log by mail!");
                e.printStackTrace();
            }
        }

        if (item.getItemId() == simulateProblemsId) {
            TcpClient.getInstance().simulateError();
        }

        if (item.getItemId() == simulateErrorId) {
        }

        if (item.getItemId() == highlightMovesId) {
        }

        if (item.getItemId() == autoSolveId) {
        }


        // Returns true for every item, so each selection counts as handled.
        return true;
    }

    /**
     * Creates the destination file if it is missing, then copies the whole source through file
     * channels. Both channels are closed in the finally block even if the transfer throws.
     */
    private static void copyFile(File sourceFile, File destFile) throws
            IOException {
        if (!destFile.exists())
            destFile.createNewFile();

        FileChannel source = null;
        FileChannel destination = null;

        try {
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            destination.transferFrom(source, 0, source.size());
        } finally {
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }
    }

    /**
     * Follows the same copy-then-send steps as the send-logs menu item, but the recipient and
     * subject come from the caller.
     */
    @SuppressLint("NewApi")
    private void emailLogs(String email, String subject) {
        File log = Log.getLogFile();
        File l = null;

        FileChannel src = null;
        FileChannel dst = null;
        try {
            File f = new File(getExternalFilesDir(null), new SimpleDateFormat("yyyy-MM-dd-kk-mm-ss").format(new Date()) + ".log");
            l = f;

            if (!f.exists()) {
                f.createNewFile();
            }

            try {
                src = new FileInputStream(log).getChannel();
                dst = new FileOutputStream(l).getChannel();
                dst.transferFrom(src, 0, src.size());
            } finally {
                if (src != null) {
                    src.close();
                }
                if (dst != null) {
                    dst.close();
                }
            }

            Toast.makeText(this, l.getAbsolutePath() + " saved.", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            MessageBox.show(this, R.string.game_problem_label_text, "Cannot save logs to file. " + e.getMessage());
            Log.e("Cannot save log to file!");
            e.printStackTrace();
            return;
        }

        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + l.getAbsolutePath()));
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        } catch (ActivityNotFoundException e) {
            MessageBox.show(this, R.string.game_problem_label_text, "No mail application found. Cannot send logs.");
            Log.e("Cannot send log by mail!");
            e.printStackTrace();
        }

    }

    @Override
    public final void onScoreChanged() {
        // Pads with zeros to five characters: 42 gives "00042" and -42 gives "-0042". The minus
        // sign is drawable by GreenView's dash glyph.
        scoreView.setText(String.format(Locale.US, "%05d", ((SolitaireGameModel) model).getScore()));
    }

    /**
     * Takes a View so it can be bound as a click handler.
     */
    public void finishGame(View _v) {
        showQuitDialog();
    }

    /**
     * Unlike undo, this sends the undo without checking animation or input lock.
     */
    public void undoMove(View _v) {
        ((SolitaireGameModel) model).sendUndo();
    }

    public void toggleSound(View _v) {
        SoundManager sm = SoundManager.getInstance();

        // The setting is flipped, then read back to pick the matching icon.
        sm.setSoundEnabled(!sm.isSoundEnabled());

        if (sm.isSoundEnabled()) {
            soundButton.setImageResource(R.drawable.ic_sound_on);
        } else {
            soundButton.setImageResource(R.drawable.ic_sound_off);
        }
    }

    /**
     * Both zoom handlers delegate to the board's viewport.
     */
    public void zoomOut(View _v) {
        board.getViewport().zoomOut();
    }

    public void zoomIn(View _v) {
        board.getViewport().zoomIn();
    }

    @Override
    public final void onRefresh() {

    }
}
