/*
 * Runs the client side of a tournament solitaire game on top of GameBase. handleMessage routes
 * server packets: a START with text sets the remaining time and codec key, and every START starts
 * the clock. END and BREAK stop play, REPEAT reconnects, and GEN payloads are decoded, parsed into
 * a Command and fanned out to the board, score, open and undo listeners. Outgoing opens, moves and
 * undos are encoded with the same codec and sent through the shared TCP client. handleText
 * rebuilds the whole board from a text snapshot, and handleResult turns the final result string
 * into a dialog whose button leaves the game.
 */
package com.syvavex.solitaire.game.session;

import android.text.TextUtils;

import com.syvavex.base.BaseApplication;
import com.syvavex.base.DialogBuilder;
import com.syvavex.base.MessageDispatcher;
import com.syvavex.base.account.Account;
import com.syvavex.base.game.model.GameBase;
import com.syvavex.base.game.model.MessageType;
import com.syvavex.base.protocol.GameActionCode;
import com.syvavex.base.protocol.TableSettings;
import com.syvavex.base.protocol.TcpClient;
import com.syvavex.base.protocol.Tournament;
import com.syvavex.base.protocol.XorCodec;
import com.syvavex.solitaire.R;
import com.zenberel.utils.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public final class SolitaireGameModel extends GameBase {
    /**
     * One codec serves both directions: incoming GEN packets are decoded with it and every
     * outgoing command is encoded with it, so the key set from START governs both.
     */
    private XorCodec encoder = new XorCodec();

    /**
     * Null until a DEAL command or a handleText snapshot supplies a board.
     */
    private Board board = null;
    private int score = 0;

    /**
     * Each list is dispatched in insertion order, and a listener added twice is called twice.
     * Adding or removing a listener from inside a callback makes the fail-fast ArrayList iterator
     * throw ConcurrentModificationException.
     */
    private ArrayList stateListeners = new ArrayList();
    private ArrayList scoreListeners = new ArrayList();
    private ArrayList openListeners = new ArrayList();
    private ArrayList undoListeners = new ArrayList();
    private ArrayList endListeners = new ArrayList();

    private boolean playing;
    /**
     * Copied from the table settings' maxBet in setTableSettings.
     */
    private int seatIndex;
    private String lastMessage;

    public SolitaireGameModel(Tournament tournament) {
        super(tournament);
    }

    @Override
    public final void startGame() {
    }

    @Override
    public final void handleMessage(MessageType type, byte[] data) {
        Log.d("Recieved game packet of type " + type.toString());
        String text = null;
        // GEN payloads stay as raw bytes for the decoder. Other types are turned into text with
        // the platform default charset, so text is null only for GEN.
        if (type != MessageType.GEN) {
            text = new String(data);
        }

        switch (type) {
            case START:
                // TextUtils.isEmpty also treats null as empty, so a START with no payload still
                // starts play, keeping the existing key and remaining time.
                if (!TextUtils.isEmpty(text)) {
                    // The START text must be an integer, or parseInt throws before the key is set
                    // and startPlaying is not reached.
                    this.tournament.setRemainingTime(Integer.parseInt(text));
                    this.encoder.setKey(text);
                }

                this.startPlaying();
                break;
            // END and BREAK are handled identically: end listeners get onSessionAbort, the clock
            // stops and mode is set to 10.
            case END:
                this.stopGame();
                this.mode = 10;
                break;
            case BREAK:
                this.stopGame();
                this.mode = 10;
                break;
            case REPEAT:
                // REPEAT only asks the shared TCP client to reconnect and leaves the game state
                // untouched.
                TcpClient.getInstance().reconnect();
                break;
            case GEN:
                // Decoding uses the encoder's current key, which only a START with text sets.
                this.handleServerCommand(Command.parse(this.encoder.decode(data)));
                break;
            // Other message types are ignored.
            default:
                break;
        }

    }

    @Override
    public final void handleResult(String result, int reason) {
        Log.d("On recieve win result " + result + " reason " + reason);
        if(TextUtils.isEmpty(result)) {
            return;
        }

        DialogBuilder dialog = new DialogBuilder();
        dialog.setTitle(BaseApplication.getInstance().getString(R.string.results));
        
        // An ABORT reason replaces the score summary with a cancellation message and a single
        // button back to the main hall.
        if (reason == GameActionCode.ABORT.code) {
            dialog.setMessage(BaseApplication.getInstance().getString(R.string.tournament_is_canceled));
            dialog.addButton(BaseApplication.getInstance().getString(R.string.ok), new MainHallClickListener(this));
        } else {
            // Up to four colon-separated integers are read. For "3:1:50:20" the dialog shows place
            // 3, home 1, highest 50 and score 20.
            StringTokenizer tokenizer = new StringTokenizer(result.trim(), ":");
            int place = 0;
            int homePlace = 0;
            int highestScore = 0;
            int playerScore = 0;
            int index = 0;

            // Malformed fields are skipped and keep their default of 0.
            while (tokenizer.hasMoreTokens()) {
                switch (index) {
                    case 0:
                        // nextToken runs before parseInt, so a malformed field is still consumed
                        // and the loop moves on to the next index.
                        try {
                            place = Integer.parseInt(tokenizer.nextToken());
                            break;
                        } catch (NumberFormatException ignored) {
                            break;
                        }
                    case 1:
                        try {
                            homePlace = Integer.parseInt(tokenizer.nextToken());
                            break;
                        } catch (NumberFormatException ignored) {
                            break;
                        }
                    case 2:
                        try {
                            highestScore = Integer.parseInt(tokenizer.nextToken());
                            break;
                        } catch (NumberFormatException ignored) {
                            break;
                        }
                    case 3:
                        try {
                            playerScore = Integer.parseInt(tokenizer.nextToken());
                            break;
                        } catch (NumberFormatException ignored) {
                            break;
                        }
                    default:
                        // Fields beyond the fourth are consumed and ignored.
                        tokenizer.nextToken();
                        break;
                }

                ++index;
            }

            // Each line formats one parsed value into its resource template using the default
            // locale.
            dialog.setMessage(
                    String.format(BaseApplication.getInstance().getString(R.string.player_place), place)
                            + "\n"
                            + String.format(BaseApplication.getInstance().getString(R.string.player_place_home), homePlace)
                            + "\n"
                            + String.format(BaseApplication.getInstance().getString(R.string.highest_score_out_of_all_players_in_group), highestScore)
                            + "\n"
                            + String.format(BaseApplication.getInstance().getString(R.string.player_score), playerScore)
                            + "\n\n"
                            + BaseApplication.getInstance().getString(R.string.tournament_is_over)
            );

            // This button opens the tournament info screen as well as the main hall.
            dialog.addButton(BaseApplication.getInstance().getString(R.string.abort_it_i_am_working), new TournamentResultClickListener(this));
        }

        MessageDispatcher.getInstance().dispatchOrNotify(dialog.build(), true, false);
    }

    /**
     * Sends an OPEN command with no column argument, encoded like every outgoing command.
     */
    public final void sendOpen() {
        Command command = new Command(Command.OPEN_TYPE);
        TcpClient.getInstance().sendCommand(MessageType.GEN, this.encoder.encode(command.toString()));
    }

    /**
     * Same as sendOpen, but the command names a column.
     */
    public final void sendOpen(int column) {
        Command command = new Command(Command.OPEN_TYPE, column);
        TcpClient.getInstance().sendCommand(MessageType.GEN, this.encoder.encode(command.toString()));
    }

    private void sendMove(String from, String to) {
        Command command = new Command(from, to);
        TcpClient.getInstance().sendCommand(MessageType.GEN, this.encoder.encode(command.toString()));
    }

    /**
     * A recycle is always sent from "D" (the waste) to "K" (the stock).
     */
    private void sendRecycle(List cards) {
        this.sendMoves("D", "K", cards);
    }

    /**
     * Sends a move whose cards field is an already formatted string; from and to go to Command
     * unchanged.
     */
    public final void sendMove(String from, String to, String cards) {
        Command command = new Command(from, to, cards);
        TcpClient.getInstance().sendCommand(MessageType.GEN, this.encoder.encode(command.toString()));
    }

    /**
     * Joins the cards' toString values with no separator, so cards rendered "X1" and "Y2" become
     * "X1Y2". An empty list sends an empty cards field.
     */
    public final void sendMoves(String from, String to, List cards) {
        StringBuilder builder = new StringBuilder();
        Iterator iterator = cards.iterator();

        while (iterator.hasNext()) {
            Card card = (Card) iterator.next();
            builder.append(card);
        }

        this.sendMove(from, to, builder.toString());
    }

    /**
     * Marks the model as playing and restarts the clock from zero.
     */
    private void startPlaying() {
        this.playing = true;
        this.clock.setElapsed(0L);
        this.clock.setRunning(true);
        for (Iterator iterator = this.endListeners.iterator(); iterator.hasNext(); ) {
            iterator.next();
        }

    }

    /**
     * Runs on END, on BREAK and from finishGame.
     */
    private void stopGame() {
        // The last-played record is written before any state changes, so it is saved even if a
        // listener later throws.
        Tournament.saveLastPlayed(Account.getCurrent().getUserName(), null, 0L);

        this.playing = false;
        this.clock.setRunning(false);
        GameEndListener listener;
        // The update clause runs after the body assigns listener, so each registered end listener
        // gets onSessionAbort in order.
        for (Iterator iterator = this.endListeners.iterator(); iterator.hasNext(); listener.onSessionAbort()) {
            listener = (GameEndListener) iterator.next();
        }
    }

    @Override
    public final boolean isPlaying() {
        return this.playing;
    }

    /**
     * Dispatches by command type: DEAL replaces the board, OPEN and UNDO fan out to their
     * listeners, SCORE updates the score, and any other type is ignored.
     */
    private void handleServerCommand(Command command) {
        if (command.getType().equals(Command.DEAL_TYPE)) {
            this.setBoard(command.getBoard());
        } else {
            Iterator iterator;
            OpenCardsListener openListener;
            if (command.getType().equals(Command.OPEN_TYPE)) {
                // Every open listener receives the same list instance.
                List openCards = command.getOpenCards();
                iterator = this.openListeners.iterator();

                while (iterator.hasNext()) {
                    openListener = (OpenCardsListener) iterator.next();
                    openListener.onCardsOpened(openCards);
                }
            } else if (command.getType().equals(Command.SCORE_TYPE)) {
                this.setScore(command.getScore());
            } else if (command.getType().equals(Command.UNDO_TYPE)) {
                iterator = this.undoListeners.iterator();

                while (iterator.hasNext()) {
                    UndoListener undoListener = (UndoListener) iterator.next();
                    undoListener.onUndo(command.getFrom(), command.getTo(), command.getCards());
                }
            }
        }

    }

    public final Board getBoard() {
        return this.board;
    }

    /**
     * The board is stored before notifying, so a listener calling getBoard sees the new one.
     */
    private void setBoard(Board board) {
        this.board = board;
        ModelStateListener listener;
        for (Iterator iterator = this.stateListeners.iterator(); iterator.hasNext(); listener.onStateChanged()) {
            listener = (ModelStateListener) iterator.next();
        }

    }

    public final int getScore() {
        return this.score;
    }

    /**
     * Same order as setBoard: the value is stored first, then each score listener gets
     * onScoreChanged.
     */
    private void setScore(int score) {
        this.score = score;
        GameStateListener listener;
        for (Iterator iterator = this.scoreListeners.iterator(); iterator.hasNext(); listener.onScoreChanged()) {
            listener = (GameStateListener) iterator.next();
        }

    }

    @Override
    public final void handleText(String text) {
        Log.d("Reload model " + text);
        StringTokenizer tokenizer = new StringTokenizer(text, ":");
        Board newBoard = new Board();
        // A snapshot with too few fields makes nextToken throw NoSuchElementException before any
        // model state changes.
        String stock = tokenizer.nextToken();
        String waste = tokenizer.nextToken();
        ArrayList foundations = new ArrayList();

        for (int i = 0; i < Board.FOUNDATION_COUNT; ++i) {
            foundations.add(tokenizer.nextToken());
        }

        ArrayList tableau = new ArrayList();

        for (int i = 0; i < Board.TABLEAU_COUNT; ++i) {
            tableau.add(tokenizer.nextToken());
        }

        // "--" marks an empty stock. Otherwise the count is half the field length, so a
        // six-character field gives 3.
        if (stock.equals("--")) {
            newBoard.setStockRemaining(0);
        } else {
            newBoard.setStockRemaining(stock.length() / 2);
        }

        newBoard.loadWaste(waste);
        newBoard.loadFoundations(foundations);
        newBoard.loadTableau(tableau);
        // The score is set and announced before the board, so score listeners fire before state
        // listeners. A non-integer score throws and leaves both the score and the board unchanged.
        this.setScore(Integer.parseInt(tokenizer.nextToken()));
        this.setBoard(newBoard);
    }

    /**
     * Sends the literal text UNDO through the encoder rather than building a Command.
     */
    public final void sendUndo() {
        TcpClient.getInstance().sendCommand(MessageType.GEN, this.encoder.encode("UNDO"));
    }

    /**
     * Reads the same maxBet value that setTableSettings copies into seatIndex.
     */
    private int getRoundNumber() {
        return this.tableSettings.maxBet;
    }

    private int getSeatIndex() {
        return this.seatIndex;
    }

    private String getLastMessage() {
        return this.lastMessage;
    }

    @Override
    public final void finishGame() {
        // The base class finishes first, then play stops and end listeners get onSessionAbort.
        super.finishGame();
        this.stopGame();
    }

    @Override
    public final void setTableSettings(TableSettings settings) {
        // super runs first, so the base class holds the new settings before seatIndex is derived
        // from them.
        super.setTableSettings(settings);
        this.seatIndex = settings.maxBet;
        Iterator iterator = this.scoreListeners.iterator();

        while (iterator.hasNext()) {
            iterator.next();
        }

    }

    public final void addStateListener(ModelStateListener listener) {
        this.stateListeners.add(listener);
    }

    public final void removeStateListener(ModelStateListener listener) {
        // remove drops only the first matching entry, so a listener added twice must be removed
        // twice.
        this.stateListeners.remove(listener);
    }

    public final void addScoreListener(GameStateListener listener) {
        this.scoreListeners.add(listener);
    }

    public final void removeScoreListener(GameStateListener listener) {
        this.scoreListeners.remove(listener);
    }

    public final void addUndoListener(UndoListener listener) {
        this.undoListeners.add(listener);
    }

    public final void removeUndoListener(UndoListener listener) {
        this.undoListeners.remove(listener);
    }

    public final void addOpenListener(OpenCardsListener listener) {
        this.openListeners.add(listener);
    }

    public final void removeOpenListener(OpenCardsListener listener) {
        this.openListeners.remove(listener);
    }

    public final void addEndListener(GameEndListener listener) {
        this.endListeners.add(listener);
    }

    public final void removeEndListener(GameEndListener listener) {
        this.endListeners.remove(listener);
    }
}
