/*
 * Plays a GameActivity through whole games against the game state kept in StandIn.state(). Before
 * each test, a fresh user logs in and joins a new limited-entry table through PreGameActivity, the
 * game screen opens, and the deck is stacked so the column tops are known. Tests tap, double-tap
 * and drag at the screen points of cards, then step the main looper and the board renderer with
 * pumpUntil until a condition holds. They check both the board's Pile lists and the server's
 * record of the same piles, named V0 to V6, U0, D and K. After each test the client quits the
 * tournament and the main looper runs what is still queued.
 */
package com.syvavex.solitaire.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import com.adsdk.sdk.banner.AdView;
import com.syvavex.base.AppTestCase;
import com.syvavex.base.IdResources;
import com.syvavex.base.MessageDispatcher;
import com.syvavex.base.ResultsMessage;
import com.syvavex.base.SoundManager;
import com.syvavex.base.authorization.LoginActivity;
import com.syvavex.base.game.ResultsActivity;
import com.syvavex.base.game.model.GameBase;
import com.syvavex.base.game.model.MessageType;
import com.syvavex.base.game.model.NotificationService;
import com.syvavex.base.info.TournamentInfoActivity;
import com.syvavex.base.mainhall.MainHallActivity;
import com.syvavex.base.mainhall.PreGameActivity;
import com.syvavex.base.protocol.TcpClient;
import com.syvavex.base.protocol.Tournament;
import com.syvavex.base.protocol.TournamentType;
import com.syvavex.solitaire.R;
import com.syvavex.solitaire.game.session.Card;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import javax.microedition.khronos.opengles.GL10;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import standin.HallPages;
import standin.StandIn;

/** A game against the stand-in's TCP game server, from pre-game's Play to the result dialog. */
@SuppressWarnings("unchecked")
public class GameActivityTest extends AppTestCase {

    /** The column tops the stand-in deals, columns 0 to 6: S4 goes on H5, SA to a foundation, D9 nowhere. */
    private static final List<String> TOPS = Arrays.asList("H5", "S4", "SA", "D9", "HK", "DQ", "C7");
    /** The GL thread's part: a GL10 that does nothing. */
    private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (proxy, method, args) -> null);

    /**
     * The account made for this test; its "usr" name is both the login name and, lowercased, the
     * key of the game in StandIn.state().
     */
    private Map<String, Object> user;
    private String tournamentId;
    /**
     * Kept so tests can pause and resume the game screen; open() replaces it when a test reopens
     * the game.
     */
    private ActivityController<GameActivity> controller;
    private GameActivity activity;
    /**
     * The game view; its tableau, stock, waste, wasteFan, foundations and slots lists hold the
     * piles that the touch helpers aim at.
     */
    private GameBoard board;

    @Before
    public void dealAGame() throws Exception {
        user = newUser();
        logIn();
        // The table is made on the server first, and its TMPL_ID is copied into the Tournament so
        // that the pre-game screen joins that same table.
        Map<String, Object> table = HallPages.addLimited(21, false, "$1.00", 5, "$4.00");
        Tournament tournament = Tournament.create(TournamentType.LIMITED_ENTRY_TABLE, new JSONObject()
                .put("TMPL_ID", table.get("TMPL_ID")).put("EntryFee", "$1.00").put("NRivalsMax", 5).put("Prizes", "$4.00"));
        PreGameActivity preGame = Robolectric.buildActivity(PreGameActivity.class,
                new Intent().putExtra(PreGameActivity.TOURNAMENT_KEY, tournament)).setup().get();
        ((CheckBox) preGame.findViewById(IdResources.agree_checkbox)).setChecked(true);
        preGame.findViewById(IdResources.play_button).performClick();
        open(shadowOf(preGame).getNextStartedActivity()); // the last started: the game over the main hall
        // The second call yields the earlier intent, the main hall that Play opened beneath the
        // game.
        assertEquals(MainHallActivity.class.getName(), shadowOf(preGame).getNextStartedActivity().getComponent().getClassName());
        // The stand-in shuffles at LOGIN and deals at PLAY START, which the client sends only once
        // its read timer runs: stack the deck in between.
        waitUntil(() -> game() != null);
        LinkedList<String> deck = (LinkedList<String>) game().get("deck");
        // removeAll before addAll keeps each of the seven cards in the deck once, now at its front
        // in TOPS order.
        deck.removeAll(TOPS);
        deck.addAll(0, TOPS);
        tournamentId = (String) game().get("tournament");
        // Column 6 reaching seven piles means the whole deal has reached the board, since column i
        // gets i + 1 cards.
        pumpUntil(() -> column(6).size() == 7);
    }

    @After
    public void leaveTheTable() throws Exception {
        // The short sleep gives the quit time to go out before the main looper is idled, which
        // runs what the game left queued.
        TcpClient.getInstance().quitTournament();
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The draw takes three cards, so 24 stock cards minus 3 leave 21 on both the board and in the
     * server's K pile.
     */
    @Test
    public void dealsAndDrawsThreeFromTheStock() throws Exception {
        for (int i = 0; i < 7; i++) {
            assertEquals(TOPS.get(i), top(i));
            assertEquals(i + 1, column(i).size());
        }
        // Entering the game also started NotificationService.
        assertEquals(NotificationService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        tap(board.stock.getLast());
        // Waiting only for the animation is not enough: the last waste pile must also have a face,
        // which it gets once the OPEN reply arrives.
        pumpUntil(() -> !board.isAnimating() && !((Pile) board.waste.getLast()).getCard().isEmpty());
        // The board splits the three drawn cards between waste and wasteFan, so together they must
        // list the server's D pile.
        List<Object> shown = new ArrayList<>(board.waste);
        shown.addAll(board.wasteFan);
        assertEquals(pile("D").toString(), shown.toString());
        assertEquals(21, board.stock.size());
        assertEquals(21, pile("K").size());
    }

    @Test
    public void tappingAFaceDownTopFlipsIt() throws Exception {
        doubleTap(last(2)); // SA to a foundation
        // U0 is the server's first foundation.
        pumpUntil(() -> pile("U0").size() == 1 && !board.isAnimating());
        // Column 2 held one face-down card under SA, and it stays face down until tapped.
        assertEquals("##", top(2));
        // peek gives the next card the server will hand out, which is the face it reveals on the
        // flip.
        String next = ((LinkedList<String>) game().get("deck")).peek();
        tap(last(2));
        // The score goes from 10 for the ace to 15 once the turned card counts, so 00015 means the
        // flip was scored.
        pumpUntil(() -> !top(2).equals("##") && shown(activity.findViewById(R.id.score)).equals("00015"));
        assertEquals(next, top(2));
        // The server's V2 column keeps the covered card as ## and names the turned one.
        assertEquals(Arrays.asList("##", next), pile("V2"));
    }

    @Test
    public void movesFollowTheRules() throws Exception {
        drag(last(3), last(0)); // D9 on H5: refused
        // The card is checked only after the board stops animating, so any return of the refused
        // card has played out.
        pumpUntil(() -> !board.isAnimating());
        assertEquals("D9", top(3));
        drag(last(1), last(0)); // S4 on H5
        pumpUntil(() -> pile("V0").size() == 2 && !board.isAnimating());
        assertEquals("S4", top(0));
        // Moving S4 off column 1 exposes its one face-down card, which stays ## until tapped.
        assertEquals("##", top(1));
        assertEquals(Arrays.asList("H5", "S4"), pile("V0"));
        // Column 3 is untouched: three face-down cards under D9.
        assertEquals(Arrays.asList("##", "##", "##", "D9"), pile("V3"));
        assertTrue(activity.findViewById(R.id.undo_button).isEnabled());
    }

    @Test
    public void undoTakesTheLastMoveBack() throws Exception {
        drag(last(1), last(0));
        pumpUntil(() -> pile("V0").size() == 2 && !board.isAnimating());
        activity.findViewById(R.id.undo_button).performClick();
        // The board must be neither locked for input nor animating, so the undo has fully played
        // out before the checks.
        pumpUntil(() -> pile("V0").size() == 1 && !board.isInputLocked() && !board.isAnimating());
        assertEquals("S4", top(1));
        assertEquals("H5", top(0));
        assertEquals(Arrays.asList("##", "S4"), pile("V1"));
        // With the single move taken back, nothing is left to undo, so the button is disabled
        // again.
        assertFalse(activity.findViewById(R.id.undo_button).isEnabled());
    }

    @Test
    public void finishingShowsThePlaceAndScoreOfTheStandIn() throws Exception {
        // A second new user finishes this tournament with 500 first, so this player's 10 places
        // second.
        HallPages.finish(tournamentId, (String) newUser().get("usr"), 500); // a rival's better game
        doubleTap(last(2));
        pumpUntil(() -> shown(activity.findViewById(R.id.score)).equals("00010") && !board.isAnimating());
        // finishGame(null) opens the quit dialog.
        activity.finishGame(null);
        AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
        quit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // Finish Game
        // The result dialog is told apart from the quit dialog by being a newer latest dialog.
        pumpUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != quit);
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(result).getMessage().toString();
        assertTrue(message, message.contains("Your place: 2\n"));
        assertTrue(message, message.contains("Highest score in your group: 500\n"));
        assertTrue(message, message.contains("Your score: 10\n"));
        // Dismissing the result starts the tournament details and the main hall under them, then
        // stops the notification service. waitUntil polls for the stop without advancing the
        // looper clock.
        result.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent details = shadowOf(activity).getNextStartedActivity(); // the last started: the details over the main hall
        assertEquals(TournamentInfoActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(tournamentId, details.getStringExtra(TournamentInfoActivity.EXTRA_TOURNAMENT_ID));
        assertEquals(MainHallActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService() != null);
    }

    @Test
    public void theGameEndsWhenTheTimeRunsOut() throws Exception {
        // A "09:5" prefix means the clock shows between 9:50 and 9:59 left, so the game clock is
        // running.
        pumpUntil(() -> shown(activity.timeView).startsWith("09:5"));
        // A deadline of now makes the server end the game; no card was moved, so the result shows
        // a score of 0.
        game().put("deadline", System.currentTimeMillis());
        pumpUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Your score: 0\n"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shown(activity.timeView).startsWith("09:5")); // the clock keeps the time at the end
        assertFalse(activity.model.isPlaying()); // no longer playing
        // The server has dropped the finished game from its state.
        assertNull(game());
    }

    @Test
    public void aNewLogInResumesTheGame() throws Exception {
        doubleTap(last(2));
        pumpUntil(() -> pile("U0").size() == 1 && !board.isAnimating());
        // The ace is played first so there is a move to restore after the new login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30)); // the autosave keeps the time left
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300)); // five minutes in the background: the client leaves the table
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService() != null);
        LoginActivity login = logIn();
        Intent next;
        // Logging in starts several activities; the loop takes them off until it reaches the game
        // screen, which resumes the game.
        do {
            next = shadowOf(login).getNextStartedActivity();
        } while (!next.getComponent().getClassName().equals(GameActivity.class.getName()));
        open(next);
        // The resumed board is rebuilt from the server: SA on foundation 0, the two face-down
        // cards left in column 2, an unchanged column 6 and the score of 10.
        pumpUntil(() -> ((List<?>) board.foundations.get(0)).size() == 1);
        assertEquals("SA", ((LinkedList<?>) board.foundations.get(0)).getLast().toString());
        assertEquals(Arrays.asList("##", "##"), Arrays.asList(column(2).get(0).toString(), column(2).get(1).toString()));
        assertEquals(TOPS.get(6), top(6));
        pumpUntil(() -> shown(activity.findViewById(R.id.score)).equals("00010"));
    }

    @Test
    public void aDroppedConnectionReconnectsAndReloadsTheBoard() throws Exception {
        tap(board.stock.getLast());
        pumpUntil(() -> !board.isAnimating() && !((Pile) board.waste.getLast()).getCard().isEmpty());
        GameBase before = activity.model;
        // A progress dialog stays up while the client reconnects. Once it closes, the board holds
        // a new model object but the same three waste cards, D9 still on column 3 and 21 stock
        // cards.
        shadowOf(activity).clickMenuItem(102); // Simulate conn. problems
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        pumpUntil(() -> !dialog.isShowing() && board.waste.size() == 3);
        assertNotSame(before, activity.model);
        assertEquals(pile("D").toString(), board.waste.toString());
        assertEquals(TOPS.get(3), top(3));
        assertEquals(21, board.stock.size());
    }

    @Test
    public void aCancelledTournamentSendsThePlayerBackToTheHall() throws Exception {
        // Marking this tournament cancelled in the server's hall list makes the client show
        // tournament_is_canceled. Its negative button returns to the main hall, and the server
        // game is gone.
        for (Map<String, Object> t : (List<Map<String, Object>>) StandIn.state().get("hall.tourneys")) {
            if (t.get("id").equals(tournamentId)) {
                t.put("cancelled", true);
            }
        }
        pumpUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.tournament_is_canceled), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainHallActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(game());
    }

    @Test
    public void theResultsScreenShowsItsTitleAndMessageAndNoAd() throws Exception {
        // MessageDispatcher has the game screen start ResultsActivity; the test builds that
        // activity from the started intent.
        MessageDispatcher.getInstance().show(new ResultsMessage("You Won!", "Well played"));
        ResultsActivity results = Robolectric.buildActivity(ResultsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("You Won!", ((TextView) results.findViewById(IdResources.title)).getText().toString());
        assertEquals("Well played", ((TextView) results.findViewById(IdResources.message)).getText().toString());
        // The banner container's first child is an AdView, kept INVISIBLE on this screen.
        View ad = ((ViewGroup) results.findViewById(IdResources.banner_container)).getChildAt(0);
        assertTrue(ad instanceof AdView);
        assertEquals(View.INVISIBLE, ad.getVisibility());
    }

    @Test
    public void tappingTheEmptyStockTurnsTheWasteBack() throws Exception {
        List<String> first = null;
        // Draws three at a time until the stock is empty. Each pass waits until the server's K
        // pile has shrunk to the board's stock size and the newest waste card has a face.
        while (!board.stock.isEmpty()) {
            tap(board.stock.getLast());
            int left = board.stock.size();
            pumpUntil(() -> !board.isAnimating() && pile("K").size() == left && !((Pile) board.waste.getLast()).getCard().isEmpty());
            // first keeps the server's waste after the first draw, for comparison once the waste
            // is turned back.
            first = first == null ? new ArrayList<>(pile("D")) : first;
        }
        String waste = String.join("", pile("D"));
        // slots.get(0) is the stock's spot, empty now; tapping it returns all 24 cards to the
        // stock.
        tap(board.slots.get(0));
        pumpUntil(() -> pile("K").size() == 24 && board.stock.size() == 24 && board.waste.isEmpty() && !board.isAnimating());
        // The cards follow "UNDO D K " with nothing between them, as String.join with "" builds
        // the expected text.
        assertEquals("UNDO D K " + waste, game().get("last")); // the client sent the whole waste, in order
        // Drawing again shows the same first three cards, so the turn kept the stock's order.
        tap(board.stock.getLast());
        pumpUntil(() -> !board.isAnimating() && !((Pile) board.waste.getLast()).getCard().isEmpty());
        assertEquals(first, pile("D"));
        List<Object> shown = new ArrayList<>(board.waste);
        shown.addAll(board.wasteFan);
        assertEquals(first.toString(), shown.toString());
    }

    @Test
    public void theSoundButtonSwitchesTheSoundAndItsIcon() throws Exception {
        ImageButton button = activity.findViewById(R.id.sound_button);
        boolean on = SoundManager.getInstance().isSoundEnabled();
        // Two clicks: the first flips the setting and the second restores it. Each time,
        // SoundManager, the soundEnabled preference and the icon must agree. The preference is
        // read with the opposite value as default, so a missing key fails the check.
        for (boolean enabled : new boolean[] {!on, on}) {
            button.performClick();
            assertEquals(enabled, SoundManager.getInstance().isSoundEnabled());
            assertEquals(enabled, PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("soundEnabled", !enabled));
            assertEquals(enabled ? R.drawable.ic_sound_on : R.drawable.ic_sound_off, shadowOf(button.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void aStartWithNoBodyOrAnOpenReplyWithNoRequestLeavesTheGamePlayable() throws Exception {
        // A START with an empty body must not stop the game.
        activity.model.handleMessage(MessageType.START, new byte[0]);
        assertTrue(activity.model.isPlaying()); // still playing
        // An OPEN reply with no request pending must not leave the renderer's frame lock held.
        board.onCardsOpened(new ArrayList<>(Arrays.asList(Card.parse("H2"))));
        assertFalse(board.renderer.frameLock.isLocked());
        tap(board.stock.getLast()); // the OPEN goes out with the key of the first START
        pumpUntil(() -> !board.isAnimating() && !((Pile) board.waste.getLast()).getCard().isEmpty());
    }

    @Test
    public void aWasteCardLetGoWhereItCannotGoKeepsTheFanOverAPause() throws Exception {
        List<String> draw = Arrays.asList("H9", "D2", "C3"); // none goes on a column top or a foundation
        // Stacks the next draw with these three; after the tap, the last two show in wasteFan.
        LinkedList<String> deck = (LinkedList<String>) game().get("deck");
        deck.removeAll(draw);
        deck.addAll(0, draw);
        tap(board.stock.getLast());
        pumpUntil(() -> !board.isAnimating() && board.wasteFan.size() == 2 && !((Pile) board.wasteFan.get(1)).getCard().isEmpty());
        Object top = board.wasteFan.get(1);
        // Dropping the fan's top card on the waste's last pile fits nowhere, so the same Pile
        // object must stay in the fan. After a pause and resume, the board keeps one waste pile
        // and a two-card fan with the same card on top.
        drag(top, board.waste.getLast());
        pumpUntil(() -> !board.isAnimating());
        assertEquals(top, board.wasteFan.get(1));
        controller.pause().resume();
        assertEquals(1, board.waste.size());
        assertEquals(2, board.wasteFan.size());
        assertEquals(top.toString(), board.wasteFan.get(1).toString());
    }

    /**
     * Logs the test user in through the login screen. It returns that screen so callers can read
     * the activities it started.
     */
    private LoginActivity logIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(IdResources.usernameFieldId)).setText((String) user.get("usr"));
        ((EditText) login.findViewById(IdResources.loginPasswordFieldId)).setText("secret1");
        login.findViewById(IdResources.loginButtonId).performClick();
        settle();
        return login;
    }

    /** Opens the game screen and gives its board a 480x800 surface, as the GL thread would. */
    private void open(Intent intent) {
        controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
        activity = controller.get();
        board = activity.findViewById(R.id.board);
        // at() reads renderer.viewWidth and viewHeight, which these two calls set; without them
        // there is no size to map cards to touch points.
        board.renderer.onSurfaceCreated(GL, null);
        board.renderer.onSurfaceChanged(GL, 480, 800);
    }

    /** Runs the main looper 100 ms at a time (read and ping timers, packets, the clock) and draws a frame, until done. */
    private void pumpUntil(Callable<Boolean> done) throws Exception {
        boolean met = done.call();
        // At most 250 rounds of 100 ms of looper time, each with a 20 ms real sleep so that work
        // on other threads can progress. If the condition is still false after that, the assertion
        // fails the test.
        for (int i = 0; i < 250 && !met; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            board.renderer.onDrawFrame(GL);
            met = done.call();
        }
        assertTrue(met);
    }

    /** Runs what is due on the main looper, its clock held (no timer runs), until done. */
    private static void waitUntil(Callable<Boolean> done) throws Exception {
        boolean met = done.call();
        // At most 500 rounds of 20 ms of real time; idle() runs only tasks already due, so timers
        // never fire here.
        for (int i = 0; i < 500 && !met; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            met = done.call();
        }
        assertTrue(met);
    }

    private Map<String, Object> game() {
        // The server keys each player's game by the lowercased user name; the result is null once
        // no game is kept for that name.
        return (Map<String, Object>) StandIn.state().get("game." + ((String) user.get("usr")).toLowerCase());
    }

    private List<String> pile(String name) {
        return (List<String>) game().get(name);
    }

    private List<Pile> column(int i) {
        return (List<Pile>) board.tableau.get(i);
    }

    private Pile last(int column) {
        // The top pile of a column; on an empty column get(-1) throws.
        return column(column).get(column(column).size() - 1);
    }

    private String top(int column) {
        return last(column).getCard().toString();
    }

    /** The digits a GreenView shows. */
    private static String shown(Object view) throws Exception {
        // GreenView's text field is private, so it is read by reflection; String.valueOf turns an
        // unset value into "null".
        Field text = GreenView.class.getDeclaredField("text");
        text.setAccessible(true);
        return String.valueOf(text.get(view));
    }

    /** Where a card is on the screen (GameBoard.toScreenPoint). */
    private PointF at(Object card) {
        Position position = ((Pile) card).getPosition();
        CameraController camera = board.viewport;
        // The inverse of the camera: world x is scaled by zoom and shifted so that centerX lands
        // mid-view, and y is flipped because screen y grows downward. For example, with zoom 2,
        // centerX 240 and viewWidth 480, world x 100 maps to 200 + (240 - 480) = -40.
        return new PointF(position.getCenterX() * camera.zoom + (board.renderer.viewWidth / 2 - camera.centerX * camera.zoom),
                board.renderer.viewHeight - (position.getCenterY() * camera.zoom + (board.renderer.viewHeight / 2 - camera.centerY * camera.zoom)));
    }

    private void touch(long down, long time, int action, PointF point) {
        // A single-pointer event with meta state 0, recycled once the board has handled it.
        MotionEvent event = MotionEvent.obtain(down, time, action, point.x, point.y, 0);
        board.dispatchTouchEvent(event);
        event.recycle();
    }

    private void tap(Object card) {
        long now = SystemClock.uptimeMillis();
        touch(now, now, MotionEvent.ACTION_DOWN, at(card));
        touch(now, now + 10, MotionEvent.ACTION_UP, at(card));
    }

    private void doubleTap(Object card) {
        tap(card);
        // The second tap is stamped 100 ms after the first, so the board sees two taps in quick
        // succession on the same card.
        long now = SystemClock.uptimeMillis() + 100;
        touch(now, now, MotionEvent.ACTION_DOWN, at(card));
        touch(now, now + 10, MotionEvent.ACTION_UP, at(card));
    }

    /** Holds the card past 100 ms (a pan starts on it), then moves it onto the other and lets go. */
    private void drag(Object card, Object onto) throws Exception {
        PointF from = at(card), to = at(onto);
        long now = SystemClock.uptimeMillis();
        touch(now, now, MotionEvent.ACTION_DOWN, from);
        // Both the real 120 ms sleep and the 120 ms event time pass the 100 ms hold, so the pan
        // begins before the card is moved.
        Thread.sleep(120);
        touch(now, now + 120, MotionEvent.ACTION_MOVE, from);
        touch(now, now + 200, MotionEvent.ACTION_MOVE, to);
        touch(now, now + 220, MotionEvent.ACTION_UP, to);
    }
}
