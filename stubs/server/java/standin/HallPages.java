/*
 * Stand-in for the tournament side of the game's servers: the lobby's tournament tables (api.plx
 * do=arc_tourneys, and the same list in the log-in reply), the signature upload (do=set_sign), the
 * buy-tickets page add.plx, the tournament calendar arc_cal.plx, a player's tournament history
 * arc_trnstat.plx, one tournament's details arc_id.plx, the statement's match page show_mt.plx and
 * the top players page top_players.plx.
 * The tables and the tournaments played on them live in StandIn.state() ("hall.tables",
 * "hall.tourneys"); the game server enters a player with join and records the score with finish.
 * Part of the stand-in server, see StandIn.
 */
package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.imageio.ImageIO;
import org.json.JSONArray;
import org.json.JSONObject;

public final class HallPages {

    static final String[] KINDS = {"progressive_bonus", "progressive", "limited_entry_bonus", "limited_entry"};
    static final String[] NAMES = {"Progressive Bonus", "Progressive", "Limited Entry Bonus", "Limited Entry"};
    static final int GAME_ID = 21;
    static final long WEEK = 7L * 24 * 3600 * 1000;

    private HallPages() {
    }

    static void register() {
        StandIn.actions.put("arc_tourneys", (request, user) -> new JSONObject().put("code", 0).put("tourneys", tables(request.get("gameid"))));
        StandIn.actions.put("set_sign", HallPages::setSign);
        StandIn.pages.put("/exec/add.plx", HallPages::buyTickets);
        StandIn.pages.put("/cgi-bin/arc_cal.plx", HallPages::calendar);
        StandIn.pages.put("/cgi-bin/arc_trnstat.plx", HallPages::history);
        StandIn.pages.put("/cgi-bin/arc_id.plx", HallPages::details);
        StandIn.pages.put("/cgi-bin/top_players.plx", HallPages::topPlayers);
        StandIn.pages.put("/cgi-bin/show_mt.plx", HallPages::match);
        StandIn.state().put("hall.tables", new CopyOnWriteArrayList<Map<String, Object>>());
        StandIn.state().put("hall.tourneys", new CopyOnWriteArrayList<Map<String, Object>>());
        addLimited(GAME_ID, false, "$1.00", 5, "$4.00");
        addLimited(GAME_ID, false, "$5.00", 10, "$40.00");
        addLimited(GAME_ID, true, "1/2", 5, "$2.00");
        addProgressive(GAME_ID, false, "$2.00", "$50.00");
        addProgressive(GAME_ID, true, "1/4", "$10.00");
    }

    /** A limited-entry table: a tournament on it ends when its seats have all played. */
    public static Map<String, Object> addLimited(int gameId, boolean bonus, String fee, int seats, String prize) {
        Map<String, Object> table = table(gameId, bonus ? "limited_entry_bonus" : "limited_entry", fee);
        table.put("NRivalsMax", seats);
        table.put("Prizes", prize);
        return table;
    }

    /** A progressive table: its tournament runs for a week, its pot starts at the fixed pot and grows by every fee. */
    public static Map<String, Object> addProgressive(int gameId, boolean bonus, String fee, String fixPot) {
        Map<String, Object> table = table(gameId, bonus ? "progressive_bonus" : "progressive", fee);
        table.put("FixPot", fixPot);
        table.put("finish", new Date().getTime() + WEEK);
        return table;
    }

    private static Map<String, Object> table(int gameId, String kind, String fee) {
        Map<String, Object> table = new ConcurrentHashMap<>();
        table.put("TMPL_ID", (int) StandIn.nextId());
        table.put("gameid", gameId);
        table.put("GameName", gameId == GAME_ID ? "Solitaire" : "Game " + gameId);
        table.put("kind", kind);
        table.put("EntryFee", fee);
        list("hall.tables").add(table);
        return table;
    }

    /**
     * Enters the player into the open tournament of the table (a new one when its seats are taken
     * or it is over) and takes the entry fee; returns the tournament id, or null for an unknown
     * table or a balance below the fee. A player who joined and has not finished is still in that
     * tournament (a reconnect): its id again, with no second fee. Called by the game server on the
     * player's LOGIN.
     */
    public static synchronized String join(String usr, int templateId) {
        Map<String, Object> table = null, user = StandIn.account(usr), tourney = null;
        for (Map<String, Object> t : list("hall.tables")) {
            table = ((Integer) t.get("TMPL_ID")) == templateId ? t : table;
        }
        for (Map<String, Object> t : list("hall.tourneys")) {
            if (user != null && t.get("table") == table && players(t).contains(user.get("usr")) && place(t, (String) user.get("usr")) == 0 && !finished(t)) {
                return (String) t.get("id");
            }
        }
        long fee = table == null ? 0 : cents((String) table.get("EntryFee"));
        if (table == null || user == null || (Long) user.get("cents") < fee) {
            return null;
        }
        for (Map<String, Object> t : list("hall.tourneys")) {
            boolean open = table.containsKey("FixPot") ? !finished(t) : players(t).size() < (Integer) table.get("NRivalsMax");
            tourney = t.get("table") == table && open && !players(t).contains(user.get("usr")) ? t : tourney;
        }
        if (tourney == null) {
            tourney = new ConcurrentHashMap<>();
            tourney.put("id", Long.toString(StandIn.nextId()));
            tourney.put("table", table);
            tourney.put("start", new Date().getTime());
            tourney.put("players", new CopyOnWriteArrayList<String>());
            tourney.put("results", new CopyOnWriteArrayList<Map<String, Object>>());
            if (table.containsKey("FixPot")) {
                tourney.put("finish", finish(table));
                tourney.put("pot", cents((String) table.get("FixPot")));
            }
            list("hall.tourneys").add(tourney);
        }
        players(tourney).add((String) user.get("usr"));
        AccountPages.record(user, -fee, "Entry fee, tournament " + tourney.get("id"), "mini-tourney", (String) tourney.get("id"));
        if (tourney.containsKey("pot")) {
            tourney.put("pot", (Long) tourney.get("pot") + fee);
        }
        return (String) tourney.get("id");
    }

    /** Records the player's final score in the tournament and returns the place it gives, 1 for the best. */
    public static synchronized int finish(String tourneyId, String usr, long score) {
        Map<String, Object> tourney = tourney(tourneyId);
        Map<String, Object> result = new ConcurrentHashMap<>();
        result.put("usr", StandIn.account(usr).get("usr"));
        result.put("score", score);
        result.put("time", new Date().getTime());
        results(tourney).add(result);
        payPrize(tourney);
        return place(tourney, (String) result.get("usr"));
    }

    /** The tables of a game in the four lists the lobby reads, each with the fields of its kind. */
    static JSONObject tables(String gameId) throws Exception {
        JSONObject tables = new JSONObject();
        for (String kind : KINDS) {
            tables.put(kind, new JSONArray());
        }
        for (Map<String, Object> table : list("hall.tables")) {
            if (!table.get("gameid").toString().equals(gameId)) {
                continue;
            }
            JSONObject t = new JSONObject().put("TMPL_ID", table.get("TMPL_ID")).put("EntryFee", table.get("EntryFee"));
            if (table.containsKey("FixPot")) {
                Date finish = new Date(finish(table));
                long pot = cents((String) table.get("FixPot"));
                for (Map<String, Object> tourney : list("hall.tourneys")) {
                    pot = tourney.get("table") == table && !finished(tourney) ? (Long) tourney.get("pot") : pot;
                }
                t.put("FinishDay", format("MMM dd, yyyy", finish)).put("StartHour", format("h:mma", finish))
                        .put("CurrentPot", dollars(pot)).put("FixPot", table.get("FixPot"));
            } else {
                t.put("NRivalsMax", table.get("NRivalsMax")).put("Prizes", table.get("Prizes"));
            }
            tables.getJSONArray((String) table.get("kind")).put(t);
        }
        return tables;
    }

    /** Keeps the uploaded signature; a part that is no picture, or a blank one, is refused. */
    private static JSONObject setSign(StandIn.Request request, Map<String, Object> user) throws Exception {
        byte[] sign = request.files.get("sign");
        BufferedImage image = sign == null ? null : ImageIO.read(new ByteArrayInputStream(sign));
        boolean signed = false;
        for (int y = 0; image != null && y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int rgb = image.getRGB(x, y);
                signed |= ((rgb >> 16 & 0xFF) + (rgb >> 8 & 0xFF) + (rgb & 0xFF)) / 3 < 128;
            }
        }
        if (!signed) {
            return new JSONObject().put("code", 1).put("descr", "Please sign in the box");
        }
        user.put("signature", sign);
        user.remove("sign_needed");
        return new JSONObject().put("code", 0);
    }

    /** The ticket shop: the balance, the packs to buy (an amount buys that many dollars) and the tickets help link. */
    private static StandIn.Reply buyTickets(StandIn.Request request) throws Exception {
        Map<String, Object> user = StandIn.session(request.get("a_usr"), request.get("a_sid"));
        if (user == null) {
            return StandIn.Reply.html("<html><body><p>Your session has expired. Please log in again.</p></body></html>");
        }
        if (request.get("amount") != null) {
            AccountPages.record(user, 100 * Long.parseLong(request.get("amount")), request.get("amount") + " tickets bought", "", "");
        }
        StringBuilder html = new StringBuilder("<html><body><h3>Buy tickets</h3><p>" + user.get("usr") + ", your balance: "
                + Api.money(user) + "</p>");
        for (int amount : new int[] {5, 10, 20, 50}) {
            html.append("<p><a href=\"add.plx?partner=").append(request.get("partner")).append("&a_usr=").append(user.get("usr"))
                    .append("&a_sid=").append(request.get("a_sid")).append("&amount=").append(amount).append("\">")
                    .append(amount).append(" tickets for $").append(amount).append("</a></p>");
        }
        return StandIn.Reply.html(html.append("<p><a href=\"http://www.tickets-portal.example/ontickets.html\">What are tickets?</a></p></body></html>").toString());
    }

    /** A table's calendar: its fee and prize, and the tournaments held on it. */
    private static StandIn.Reply calendar(StandIn.Request request) throws Exception {
        StringBuilder html = new StringBuilder("<html><body>");
        for (Map<String, Object> table : list("hall.tables")) {
            if (table.get("TMPL_ID").toString().equals(request.get("tmpl"))) {
                html.append("<h3>").append(name(table)).append(", entry fee ").append(table.get("EntryFee")).append("</h3>");
                html.append(table.containsKey("FixPot") ? "<p>Jackpot from " + table.get("FixPot") + ", next finish "
                        + format("MMM dd, yyyy h:mma", new Date(finish(table))) + " ET</p>" : "<p>Prize " + table.get("Prizes") + "</p>");
                for (Map<String, Object> t : tourneys()) {
                    if (t.get("table") == table) {
                        html.append("<p>#").append(t.get("id")).append(" started ").append(format("MMM dd, yyyy h:mma", new Date((Long) t.get("start"))))
                                .append(", ").append(results(t).size()).append(" played, prize ").append(prize(t))
                                .append(finished(t) ? ", won by " + winner(t) : "").append("</p>");
                    }
                }
            }
        }
        return StandIn.Reply.html(html.append("</body></html>").toString());
    }

    /** The player's tournaments that started between the two dates (New York days), newest first. */
    private static StandIn.Reply history(StandIn.Request request) throws Exception {
        Map<String, Object> user = StandIn.session(request.get("a_usr"), request.get("a_sid"));
        if (user == null) {
            return StandIn.Reply.json(new JSONObject().put("code", 2));
        }
        SimpleDateFormat day = new SimpleDateFormat("M/d/yyyy", Locale.US);
        day.setTimeZone(TimeZone.getTimeZone("America/New_York"));
        long from = day.parse(request.get("fmm") + "/" + request.get("fdd") + "/" + request.get("fyyyy")).getTime();
        long to = day.parse(request.get("tmm") + "/" + request.get("tdd") + "/" + request.get("tyyyy")).getTime() + 24 * 3600 * 1000;
        List<Map<String, Object>> tourneys = new ArrayList<>(tourneys());
        Collections.reverse(tourneys);
        tourneys.sort(Comparator.comparing(t -> -(Long) t.get("start")));
        JSONArray rows = new JSONArray();
        for (Map<String, Object> t : tourneys) {
            long start = (Long) t.get("start");
            if (players(t).contains(user.get("usr")) && start >= from && start < to) {
                Map<String, Object> table = table(t);
                rows.put(new JSONObject().put("TourneyID", t.get("id")).put("Type", name(table)).put("GameName", table.get("GameName"))
                        .put("EntryFee", table.get("EntryFee")).put("Place", place(t, (String) user.get("usr"))).put("NRivals", rivals(t))
                        .put("Prize", user.get("usr").equals(winner(t)) ? prize(t) : JSONObject.NULL)
                        .put("StartDate", format("MMM dd, yyyy", new Date(start))).put("StartTime", format("h:mma", new Date(start))));
            }
        }
        return StandIn.Reply.json(new JSONObject().put("Tourneys", rows));
    }

    /** One tournament as the player sees it: its table, the results so far, the prize and the player's place. */
    private static StandIn.Reply details(StandIn.Request request) throws Exception {
        Map<String, Object> user = StandIn.session(request.get("a_usr"), request.get("a_sid"));
        if (user == null) {
            return StandIn.Reply.json(new JSONObject().put("code", 2));
        }
        tourneys();
        Map<String, Object> t = tourney(request.get("tid"));
        Map<String, Object> table = t == null ? null : table(t);
        JSONObject reply = new JSONObject().put("TMPL_ID", t == null ? 0 : table.get("TMPL_ID")).put("TOURNEY_NAME", t == null ? "" : name(table))
                .put("GAMEID", t == null ? 0 : table.get("gameid")).put("GAME_NAME", t == null ? "" : table.get("GameName"))
                .put("FINISHED", t != null && finished(t)).put("WINNER_DECLARED", t != null && finished(t))
                .put("YOU_WON", t != null && user.get("usr").equals(winner(t))).put("MATCHES", new JSONArray()).put("PRIZES", new JSONArray())
                .put("Entry_Fee_Type", t != null && name(table).contains("Bonus") ? "Bonus" : "Cash")
                .put("Entry_Fee", t == null ? "0" : table.get("EntryFee")).put("CASH_PRIZE", t == null ? "0" : prize(t))
                .put("NC_PLAYERS", t == null ? 0 : place(t, (String) user.get("usr"))).put("N_PLAYERS", t == null ? 0 : rivals(t));
        if (t != null) {
            int rank = 1;
            for (Map<String, Object> result : ranking(t)) {
                reply.getJSONArray("MATCHES").put(new JSONObject().put("PLAYER", result.get("usr")).put("RANK", rank++).put("SCORE", result.get("score")));
            }
            if (winner(t) != null) {
                reply.getJSONArray("PRIZES").put(new JSONObject().put("PLAYER", winner(t)).put("PRIZE", prize(t)).put("PROMO", name(table).contains("Bonus") ? "1" : "0"));
                reply.put("FinishTime", format("MMM dd yyyy hh:mma", new Date(end(t))));
            }
        }
        return StandIn.Reply.json(reply);
    }

    /** A match of the statement, by its tournament id (tid): the tournament, and each player's score so far. */
    private static StandIn.Reply match(StandIn.Request request) throws Exception {
        Map<String, Object> t = tourney(request.get("tid"));
        if (t == null) {
            return new StandIn.Reply(404, "text/html", "<html><body>Match not found</body></html>".getBytes());
        }
        StringBuilder html = new StringBuilder("<html><body><h3>" + name(table(t)) + " #" + t.get("id") + ", "
                + table(t).get("GameName") + ", entry fee " + table(t).get("EntryFee") + "</h3><table>");
        for (Map<String, Object> result : ranking(t)) {
            html.append("<tr><td>").append(result.get("usr")).append("</td><td>").append(result.get("score")).append("</td></tr>");
        }
        for (String usr : players(t)) {
            html.append(place(t, usr) == 0 ? "<tr><td>" + usr + "</td><td>playing</td></tr>" : "");
        }
        return StandIn.Reply.html(html.append("</table></body></html>").toString());
    }

    /** Three tables: limited-entry wins (mini tourneys), best progressive scores (tourneys) and games on free tables. */
    private static StandIn.Reply topPlayers(StandIn.Request request) throws Exception {
        Map<String, Long> wins = new ConcurrentHashMap<>(), best = new ConcurrentHashMap<>(), free = new ConcurrentHashMap<>();
        for (Map<String, Object> t : tourneys()) {
            Map<String, Object> table = table(t);
            if (!table.containsKey("FixPot") && winner(t) != null) {
                wins.merge(winner(t), 1L, Long::sum);
            }
            for (Map<String, Object> result : results(t)) {
                if (table.containsKey("FixPot")) {
                    best.merge((String) result.get("usr"), (Long) result.get("score"), Math::max);
                }
                if (cents((String) table.get("EntryFee")) == 0) {
                    free.merge((String) result.get("usr"), 1L, Long::sum);
                }
            }
        }
        StringBuilder html = new StringBuilder("<html><body><h2>Top players</h2>");
        String[][] heads = {{"Mini Tourneys", "Wins"}, {"Tourneys", "Best score"}, {"Free Games", "Games"}};
        List<Map<String, Long>> counts = List.of(wins, best, free);
        for (int i = 0; i < 3; i++) {
            html.append("<table border=\"1\" leftmargin=\"20\" align=center><caption>").append(heads[i][0])
                    .append("<BR>this month</caption>\n<tr><th>#</th><th>Player</th><th>").append(heads[i][1]).append("</th></tr>\n");
            List<Map.Entry<String, Long>> top = new ArrayList<>(counts.get(i).entrySet());
            top.sort(Map.Entry.comparingByValue(Comparator.reverseOrder()));
            for (int rank = 0; rank < Math.min(10, top.size()); rank++) {
                html.append("<tr><td>").append(rank + 1).append("</td><td>").append(top.get(rank).getKey()).append("</td><td>")
                        .append(top.get(rank).getValue()).append("</td></tr>\n");
            }
            html.append("</table>\n");
        }
        return StandIn.Reply.html(html.append("</body></html>").toString());
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) StandIn.state().get(key);
    }

    /** The tournaments, once every one that is over has paid its winner. */
    private static List<Map<String, Object>> tourneys() {
        for (Map<String, Object> t : list("hall.tourneys")) {
            payPrize(t);
        }
        return list("hall.tourneys");
    }

    /** A progressive table's next finish: a week on from the last one that has passed. */
    private static long finish(Map<String, Object> table) {
        while ((Long) table.get("finish") < new Date().getTime()) {
            table.put("finish", (Long) table.get("finish") + WEEK);
        }
        return (Long) table.get("finish");
    }

    static Map<String, Object> tourney(String id) {
        for (Map<String, Object> t : list("hall.tourneys")) {
            if (t.get("id").equals(id)) {
                return t;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> table(Map<String, Object> tourney) {
        return (Map<String, Object>) tourney.get("table");
    }

    @SuppressWarnings("unchecked")
    private static List<String> players(Map<String, Object> tourney) {
        return (List<String>) tourney.get("players");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> results(Map<String, Object> tourney) {
        return (List<Map<String, Object>>) tourney.get("results");
    }

    private static String name(Map<String, Object> table) {
        return NAMES[List.of(KINDS).indexOf(table.get("kind"))];
    }

    /** A limited tournament is over when every seat has played; a progressive one at its table's finish time. */
    private static boolean finished(Map<String, Object> t) {
        Map<String, Object> table = table(t);
        return table.containsKey("FixPot") ? end(t) <= new Date().getTime() : results(t).size() >= (Integer) table.get("NRivalsMax");
    }

    private static long end(Map<String, Object> t) {
        if (t.containsKey("finish")) {
            return (Long) t.get("finish");
        }
        long end = 0;
        for (Map<String, Object> result : results(t)) {
            end = Math.max(end, (Long) result.get("time"));
        }
        return end;
    }

    private static int rivals(Map<String, Object> t) {
        return t.containsKey("pot") ? players(t).size() : (Integer) table(t).get("NRivalsMax");
    }

    private static List<Map<String, Object>> ranking(Map<String, Object> t) {
        List<Map<String, Object>> ranking = new ArrayList<>(results(t));
        ranking.sort(Comparator.comparing((Map<String, Object> r) -> -(Long) r.get("score")).thenComparing(r -> (Long) r.get("time")));
        return ranking;
    }

    private static int place(Map<String, Object> t, String usr) {
        List<Map<String, Object>> ranking = ranking(t);
        for (int i = 0; i < ranking.size(); i++) {
            if (ranking.get(i).get("usr").equals(usr)) {
                return i + 1;
            }
        }
        return 0;
    }

    private static String winner(Map<String, Object> t) {
        return finished(t) && !results(t).isEmpty() ? (String) ranking(t).get(0).get("usr") : null;
    }

    private static String prize(Map<String, Object> t) {
        return t.containsKey("pot") ? dollars((Long) t.get("pot")) : (String) table(t).get("Prizes");
    }

    /** Once a tournament is over its winner is paid, once. */
    private static void payPrize(Map<String, Object> t) {
        if (winner(t) != null && t.putIfAbsent("paid", true) == null) {
            AccountPages.record(StandIn.account(winner(t)), cents(prize(t)), "Prize, tournament " + t.get("id"), "mini-tourney", (String) t.get("id"));
        }
    }

    static long cents(String money) {
        if (money.equals("1/4") || money.equals("1/2")) {
            return money.equals("1/4") ? 25 : 50;
        }
        String[] parts = money.replace("$", "").split("\\.");
        return Long.parseLong(parts[0]) * 100 + (parts.length > 1 ? Long.parseLong(parts[1]) : 0);
    }

    static String dollars(long cents) {
        return String.format("$%d.%02d", cents / 100, cents % 100);
    }

    private static String format(String pattern, Date date) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("America/New_York"));
        return format.format(date);
    }
}
