/*
 * Stand-in for the TCP game server that the login reply names (host and port): Klondike, draw
 * three, against the clock, with the deck held here. Part of the stand-in server, see StandIn.
 * LOGIN enters the player into the tournament of the table the template id names (HallPages.join,
 * which takes the fee) and START carries that tournament's id; the end of the game records its
 * score there (HallPages.finish, which gives the place). A player's game lives in StandIn.state()
 * under "game.<user>" as a map: the shuffled "deck" of cards not yet turned (made at LOGIN, dealt
 * at PLAY START), the piles "K" (stock, drawn from its end), "D" (waste), "U0".."U3"
 * (foundations), "V0".."V6" (columns, "##" face down), and "template", "tournament", "started",
 * "deadline", "flips", "last" (the UNDO answer for the last move). Scoring: 10 points for each
 * card on the foundations, 5 for each card turned up in the columns. A game whose tournament is
 * marked "cancelled" ends at once: no score is recorded, the fee goes back, and WIN carries reason 15.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class GameServer {

    /** The game's length in minutes (TABLE_OPT). */
    static final int MINUTES = 10;
    private static final AtomicInteger players = new AtomicInteger();

    private GameServer() {
    }

    static void start() throws Exception {
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        StandIn.state().put("game.port", server.getLocalPort());
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    Thread table = new Thread(() -> new Connection(socket).serve(), "standin-table");
                    table.setDaemon(true);
                    table.start();
                } catch (Exception e) {
                    return;
                }
            }
        }, "standin-game");
        accept.setDaemon(true);
        accept.start();
    }

    static int port() {
        return (Integer) StandIn.state().get("game.port");
    }

    private interface Body {
        void write(DataOutputStream out) throws IOException;
    }

    /** One client connection: its player id, its game and the START text's XOR key. */
    private static final class Connection {
        final Socket socket;
        final int pid = players.incrementAndGet() % 30000 + 1;
        DataInputStream in;
        DataOutputStream out;
        Map<String, Object> game;
        byte[] key;

        Connection(Socket socket) {
            this.socket = socket;
        }

        void serve() {
            try (Socket s = socket) {
                in = new DataInputStream(s.getInputStream());
                out = new DataOutputStream(s.getOutputStream());
                s.setSoTimeout(100);
                while (true) {
                    int type;
                    try {
                        type = in.read();
                    } catch (SocketTimeoutException e) {
                        if (game != null && game.containsKey("deadline") && (System.currentTimeMillis() > (Long) game.get("deadline") || cancelled())) {
                            finish();
                        }
                        continue;
                    }
                    if (type == 0x7F && !login()) {
                        return;
                    } else if (type == 0x04) { // PLAY: the client sends only START
                        in.readByte();
                        in.readShort();
                        play();
                    } else if (type == 0x10) { // GM_COMMAND
                        in.readShort();
                        int kind = in.readShort();
                        byte[] text = new byte[in.readShort()];
                        in.readFully(text);
                        if (kind == 200 && game != null && game.containsKey("V0")) {
                            command(new String(xor(text), "US-ASCII").split(" "));
                        }
                    } else if (type == 0x02) { // TABLE_LEAVE
                        in.readByte();
                        finish();
                    } else if (type != 0x06 && type != 0x7F) { // QUIT, a closed socket, or anything else
                        return;
                    }
                }
            } catch (Exception e) {
                // the client went away: its game stays for a reconnect
            }
        }

        /** LOGIN: user, session and template id. A known session joins the tournament and gets its running game or a new one. */
        @SuppressWarnings("unchecked")
        private boolean login() throws IOException {
            String user = in.readUTF(), session = in.readUTF(), template = in.readUTF();
            send(22, o -> o.writeByte(1)); // PROTOCOL_VERSION first: a 3-byte first frame would change the framing
            Map<String, Object> account = StandIn.account(user);
            if (account == null || !session.equals(account.get("session"))) {
                send(1, o -> { o.writeByte(0); o.writeByte(5); }); // ERROR 0/5: the client logs out
                return false;
            }
            String tournament = HallPages.join(user, Integer.parseInt(template));
            if (tournament == null) {
                send(1, o -> { o.writeByte(1); o.writeByte(19); }); // ERROR 1/19: could not join; no seat is given
                return true;
            }
            game = (Map<String, Object>) StandIn.state().get("game." + user.toLowerCase());
            if (game == null || !template.equals(game.get("template"))) {
                LinkedList<String> deck = new LinkedList<>();
                for (char suit : "SCDH".toCharArray()) {
                    for (char rank : "A234567890JQK".toCharArray()) {
                        deck.add("" + suit + rank);
                    }
                }
                Collections.shuffle(deck);
                game = Collections.synchronizedMap(new HashMap<>());
                game.put("user", account.get("usr"));
                game.put("template", template);
                game.put("tournament", tournament);
                game.put("deck", deck);
                game.put("flips", 0);
                StandIn.state().put("game." + user.toLowerCase(), game);
            }
            send(127, o -> { o.writeShort(pid); o.writeInt(0); }); // YOU_ARE
            send(4, o -> { // TABLE_OPT: rows, columns, rebuy, chips, blind, time limit, spectators, seats, chat, min bet, max bet, flags
                o.write(new byte[9]);
                o.writeShort(MINUTES);
                o.write(new byte[12]);
            });
            send(5, o -> { o.writeShort(pid); o.writeShort(0); }); // TABLE_PLAYER: seat PLAY
            return true;
        }

        /** PLAY START: START with the tournament id, then a new deal, or the board of the running game. */
        private void play() throws IOException {
            String tournament = (String) game.get("tournament");
            key = tournament.length() > 2 ? tournament.getBytes("US-ASCII") : null;
            sendGame(0, tournament.getBytes("US-ASCII"));
            if (!game.containsKey("V0")) {
                String tops = "";
                for (int i = 0; i < 7; i++) {
                    LinkedList<String> column = new LinkedList<>(Collections.nCopies(i, "##"));
                    column.add(deck().poll());
                    game.put("V" + i, column);
                    tops = column.getLast() + tops;
                }
                game.put("K", new LinkedList<>(Collections.nCopies(24, "##")));
                for (String pile : new String[] {"D", "U0", "U1", "U2", "U3"}) {
                    game.put(pile, new LinkedList<String>());
                }
                game.put("started", System.currentTimeMillis());
                game.put("deadline", System.currentTimeMillis() + MINUTES * 60000L);
                gen("DEAL " + tops);
                return;
            }
            StringBuilder board = new StringBuilder();
            for (String pile : new String[] {"K", "D", "U0", "U1", "U2", "U3", "V0", "V1", "V2", "V3", "V4", "V5", "V6"}) {
                board.append(pile(pile).isEmpty() ? "--" : String.join("", pile(pile))).append(':');
            }
            String text = board.append(score()).toString();
            send(24, o -> { o.writeShort(pid); o.writeByte(0); o.writeUTF(text); }); // GAME_PROGRESS
            int elapsed = (int) ((System.currentTimeMillis() - (Long) game.get("started")) / 1000);
            send(32, o -> { o.writeShort(pid); o.writeInt(elapsed); }); // TIME
        }

        /** A GEN text from the client: OPEN K, OPEN V<i>, MOVE from to cards, UNDO. */
        private void command(String[] words) throws IOException {
            if (words[0].equals("OPEN") && words[1].equals("K")) {
                int count = Math.min(3, pile("K").size());
                move("K", "D", count);
                List<String> drawn = pile("D").subList(pile("D").size() - count, pile("D").size());
                String cards = "";
                for (int i = 0; i < count; i++) {
                    drawn.set(i, reveal(drawn.get(i)));
                    cards = drawn.get(i) + cards; // the last drawn first
                }
                game.put("last", "UNDO K D " + String.join("", drawn));
                gen("OPEN " + cards);
            } else if (words[0].equals("OPEN")) {
                LinkedList<String> column = pile(words[1]);
                column.set(column.size() - 1, reveal(column.getLast()));
                game.put("flips", (Integer) game.get("flips") + 1);
                game.remove("last");
                gen("OPEN " + column.getLast());
            } else if (words[0].equals("MOVE")) {
                String cards = words.length > 3 ? words[3] : "";
                move(words[1], words[2], cards.length() / 2);
                game.put("last", "UNDO " + words[1] + " " + words[2] + " " + cards);
            } else if (words[0].equals("UNDO")) {
                String last = (String) game.remove("last");
                String[] undo = (last == null ? "UNDO - - -" : last).split(" ", -1);
                move(undo[2], undo[1], undo[3].length() / 2);
                gen(String.join(" ", undo));
            }
            gen("SCORE " + score());
        }

        /** Moves the top count cards from one pile onto another; to or from the stock, their order turns. */
        private void move(String from, String to, int count) {
            if (pile(from) == null || pile(to) == null) {
                return;
            }
            List<String> top = pile(from).subList(pile(from).size() - count, pile(from).size());
            List<String> cards = new ArrayList<>(top);
            top.clear();
            if (from.equals("K") || to.equals("K")) {
                Collections.reverse(cards);
            }
            pile(to).addAll(cards);
        }

        /** Time up, a cancel or TABLE_LEAVE: the score goes to the tournament (or the fee back), then END and WIN with the place. */
        @SuppressWarnings("unchecked")
        private void finish() throws IOException {
            if (game == null || !game.containsKey("V0")) {
                return;
            }
            long score = score(), high = score;
            boolean cancelled = cancelled();
            if (cancelled) {
                Map<String, Object> account = StandIn.account((String) game.get("user")), table = (Map<String, Object>) HallPages.tourney((String) game.get("tournament")).get("table");
                AccountPages.record(account, HallPages.cents((String) table.get("EntryFee")), "Refund, cancelled tournament " + game.get("tournament"),
                        "mini-tourney", (String) game.get("tournament"));
            }
            int place = cancelled ? 0 : HallPages.finish((String) game.get("tournament"), (String) game.get("user"), score);
            for (Map<String, Object> t : HallPages.list("hall.tourneys")) {
                if (t.get("id").equals(game.get("tournament"))) {
                    for (Map<String, Object> result : (List<Map<String, Object>>) t.get("results")) {
                        high = Math.max(high, (Long) result.get("score"));
                    }
                }
            }
            StandIn.state().remove("game." + ((String) game.get("user")).toLowerCase());
            game = null;
            sendGame(1, new byte[0]); // END
            String text = place + ":" + place + ":" + high + ":" + score; // place, place at the table, highest, score
            send(15, o -> { o.writeShort(pid); o.writeUTF(text); o.writeShort(cancelled ? 15 : 6); }); // WIN
        }

        private boolean cancelled() {
            return HallPages.tourney((String) game.get("tournament")).containsKey("cancelled");
        }

        private int score() {
            int cards = 0;
            for (int i = 0; i < 4; i++) {
                cards += pile("U" + i).size();
            }
            return cards * 10 + (Integer) game.get("flips") * 5;
        }

        @SuppressWarnings("unchecked")
        private LinkedList<String> pile(String name) {
            return name.matches("K|D|U[0-3]|V[0-6]") ? (LinkedList<String>) game.get(name) : null;
        }

        @SuppressWarnings("unchecked")
        private LinkedList<String> deck() {
            return (LinkedList<String>) game.get("deck");
        }

        /** A face-down card is turned: it becomes the next card of the deck. */
        private String reveal(String card) {
            return card.equals("##") ? deck().poll() : card;
        }

        private void gen(String text) throws IOException {
            sendGame(200, xor(text.getBytes("US-ASCII")));
        }

        private void sendGame(int type, byte[] data) throws IOException {
            send(7, o -> { o.writeShort(pid); o.writeShort(type); o.writeShort(data.length); o.write(data); });
        }

        /** The client's XorCodec: the key applied from its end, cycling. */
        private byte[] xor(byte[] data) {
            for (int i = 0; key != null && i < data.length; i++) {
                data[i] ^= key[key.length - 1 - i % key.length];
            }
            return data;
        }

        /** A frame: length, type, payload. */
        private void send(int type, Body body) throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream frame = new DataOutputStream(bytes);
            frame.writeByte(type);
            body.write(frame);
            out.writeShort(bytes.size());
            out.write(bytes.toByteArray());
            out.flush();
        }
    }
}
