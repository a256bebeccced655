/*
 * Stand-in for the account pages of the game's servers: the api.plx actions of the account screens
 * (change_login, change_name, change_email, change_question, change_address, change_face as a form
 * and as an upload, account_statement, cout_list, cout_req, other_games), the password page
 * chg.plx, get_avatar.plx, the contact form contactus2.plx, the statement's item page vgoodinfo.plx
 * and the crash-report endpoint. Part of the stand-in server, see StandIn.
 */
package standin;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONObject;

public final class AccountPages {

    private AccountPages() {
    }

    static void register() {
        StandIn.actions.put("change_login", AccountPages::changeLogin);
        StandIn.actions.put("change_name", AccountPages::changeName);
        StandIn.actions.put("change_email", AccountPages::changeEmail);
        StandIn.actions.put("change_question", AccountPages::changeQuestion);
        StandIn.actions.put("change_address", AccountPages::changeAddress);
        StandIn.actions.put("change_face", AccountPages::changeFace);
        StandIn.actions.put("account_statement", AccountPages::statement);
        StandIn.actions.put("cout_list", AccountPages::cashoutList);
        StandIn.actions.put("cout_req", AccountPages::cashoutRequest);
        StandIn.actions.put("other_games", AccountPages::otherGames);
        StandIn.open.add("other_games");
        StandIn.pages.put("/exec/chg.plx", AccountPages::changePassword);
        StandIn.pages.put("/cgi-bin/get_avatar.plx", AccountPages::avatar);
        StandIn.pages.put("/cgi-bin/contactus2.plx", AccountPages::contactUs);
        StandIn.pages.put("/cgi-bin/vgoodinfo.plx", AccountPages::itemInfo);
        StandIn.pages.put("/api/2/apps//crashes", AccountPages::crash);
        StandIn.pages.put("/api/2/apps/crashes", AccountPages::crash);
        Map<String, Object> state = StandIn.state();
        Map<String, String> categories = new LinkedHashMap<>();
        categories.put("account", "My account");
        categories.put("payments", "Payments and cash-out");
        categories.put("technical", "Technical problem");
        categories.put("other", "Other");
        state.putIfAbsent("contact.categories", categories);
        List<Map<String, Object>> games = new CopyOnWriteArrayList<>();
        games.add(game(21, "Solitaire Tournaments", "com.syvavex.solitaire", "http://games.example/andr/solitaire_icon.png"));
        games.add(game(31, "Spider Solitaire", "org.example.spider", "http://games.example/andr/spider_icon.png"));
        games.add(game(32, "FreeCell Live", "org.example.freecell", "http://games.example/andr/freecell_icon.png"));
        state.putIfAbsent("other_games", games);
        state.putIfAbsent("contact.keys", new CopyOnWriteArrayList<String>());
        state.putIfAbsent("contact.messages", new CopyOnWriteArrayList<Map<String, String>>());
        state.putIfAbsent("crash.reports", new CopyOnWriteArrayList<Map<String, String>>());
    }

    private static Map<String, Object> game(int id, String name, String pkg, String icon) {
        Map<String, Object> game = new LinkedHashMap<>();
        game.put("GameID", id);
        game.put("Name", name);
        game.put("Package", pkg);
        game.put("Icon", icon);
        return game;
    }

    static JSONObject code(int code, String descr) throws Exception {
        JSONObject reply = new JSONObject().put("code", code);
        return descr == null ? reply : reply.put("descr", descr);
    }

    private static String text(StandIn.Request request, String key) {
        String value = request.get(key);
        return value == null ? "" : value.trim();
    }

    /** 4 taken, 5 characters other than letters, digits and _, 6 length outside 3..16, 7 changed before. */
    private static JSONObject changeLogin(StandIn.Request request, Map<String, Object> user) throws Exception {
        String login = text(request, "new_login");
        if (user.containsKey("login_changed")) {
            return code(7, "The login name can be changed only once");
        }
        if (login.length() < 3 || login.length() > 16) {
            return code(6, "Wrong length");
        }
        if (!login.matches("\\w+")) {
            return code(5, "Wrong characters");
        }
        if (StandIn.account(login) != null) {
            return code(4, "Login name taken");
        }
        StandIn.accounts().remove(((String) user.get("usr")).toLowerCase());
        user.put("usr", login);
        user.put("login_changed", true);
        StandIn.accounts().put(login.toLowerCase(), user);
        return code(0, null);
    }

    /** 10 when either name is empty or holds more than letters, spaces, ' and -. */
    private static JSONObject changeName(StandIn.Request request, Map<String, Object> user) throws Exception {
        String first = text(request, "firstname");
        String last = text(request, "lastname");
        if (!first.matches("[\\p{L} '-]+") || !last.matches("[\\p{L} '-]+")) {
            return code(10, "Invalid name");
        }
        user.put("first_name", first);
        user.put("last_name", last);
        return code(0, null);
    }

    /**
     * The new address waits in email_new, with its confirmation code in email_code, until
     * confirm_email (AuthPages); 16 when malformed or another account's.
     */
    private static JSONObject changeEmail(StandIn.Request request, Map<String, Object> user) throws Exception {
        String email = text(request, "new_email");
        boolean taken = false;
        for (Map<String, Object> other : StandIn.accounts().values()) {
            taken |= other != user && (email.equalsIgnoreCase(String.valueOf(other.get("email")))
                    || email.equalsIgnoreCase(String.valueOf(other.get("email_new"))));
        }
        if (taken || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return code(16, "E-mail address rejected");
        }
        user.put("email_new", email);
        user.put("email_code", String.valueOf(100000 + new Random().nextInt(900000)));
        return code(0, null);
    }

    private static JSONObject changeQuestion(StandIn.Request request, Map<String, Object> user) throws Exception {
        String question = text(request, "question_id");
        String answer = text(request, "answer");
        if (!question.matches("[1-5]")) {
            return code(11, "Please choose a secret question.");
        }
        if (answer.isEmpty()) {
            return code(12, "Please enter the answer to your secret question.");
        }
        user.put("question", Integer.valueOf(question));
        user.put("answer", answer);
        return code(0, null);
    }

    /** 15 unknown country or US state, 13 street, city or postal code missing, 14 while a cash-out waits to be paid to the address. */
    private static JSONObject changeAddress(StandIn.Request request, Map<String, Object> user) throws Exception {
        String country = text(request, "country");
        boolean us = "us".equals(request.get("region"));
        if (!countries().containsKey(country) || us != "US".equals(country) || us && text(request, "state").isEmpty()) {
            return code(15, "Unknown country or state");
        }
        if (text(request, "street").isEmpty() || text(request, "city").isEmpty() || text(request, "zip").isEmpty()) {
            return code(13, "Incomplete address");
        }
        if (user.containsKey("cashout")) {
            return code(14, "A cash-out is pending");
        }
        user.put("country", country);
        user.put("address", text(request, "street"));
        user.put("city", text(request, "city"));
        user.put("zip", text(request, "zip"));
        user.put("state", us ? text(request, "state") : "");
        user.put("province", us ? "" : text(request, "province"));
        return code(0, null);
    }

    /** A built-in face by id (2..30), or an uploaded picture (avafile), which sets the id to 1 (no face). */
    private static JSONObject changeFace(StandIn.Request request, Map<String, Object> user) throws Exception {
        byte[] picture = request.files.get("avafile");
        if (picture != null) {
            user.put("avatar_image", picture);
            user.put("avatar", 1);
            return code(0, null);
        }
        String id = text(request, "id");
        if (!id.matches("\\d+") || Integer.parseInt(id) < 2 || Integer.parseInt(id) > 30) {
            return code(17, "Unknown face");
        }
        user.put("avatar", Integer.parseInt(id));
        user.remove("avatar_image");
        return code(0, null);
    }

    /** The uploaded picture of the account with that uid, else a plain image. */
    private static StandIn.Reply avatar(StandIn.Request request) throws Exception {
        for (Map<String, Object> user : StandIn.accounts().values()) {
            if (String.valueOf(user.get("user_id")).equals(request.get("uid")) && user.containsKey("avatar_image")) {
                return new StandIn.Reply(200, "image/jpeg", (byte[]) user.get("avatar_image"));
            }
        }
        return Api.image(request);
    }

    /** The statement rows, newest first, dated as the app's days (local time). */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> rows(Map<String, Object> user) {
        user.putIfAbsent("statement", new CopyOnWriteArrayList<Map<String, Object>>());
        return (List<Map<String, Object>>) user.get("statement");
    }

    /**
     * Changes the account's balance by cents and adds a statement row for it. Entry fees, prizes,
     * refunds and ticket purchases record through here too.
     */
    public static void record(Map<String, Object> user, long cents, String description, String type, String eventId) {
        long balance = (Long) user.get("cents") + cents;
        user.put("cents", balance);
        Map<String, Object> row = new ConcurrentHashMap<>();
        row.put("when", System.currentTimeMillis());
        row.put("amount", cents);
        row.put("balance", balance);
        row.put("description", description);
        row.put("type", type);
        row.put("event_id", eventId);
        rows(user).add(0, row);
    }

    private static String dollars(long cents) {
        return String.format("%s%d.%02d", cents < 0 ? "-" : "", Math.abs(cents) / 100, Math.abs(cents) % 100);
    }

    private static JSONObject statement(StandIn.Request request, Map<String, Object> user) throws Exception {
        Calendar from = new GregorianCalendar(Integer.parseInt(request.get("fy")), Integer.parseInt(request.get("fm")) - 1,
                Integer.parseInt(request.get("fd")));
        Calendar to = new GregorianCalendar(Integer.parseInt(request.get("ty")), Integer.parseInt(request.get("tm")) - 1,
                Integer.parseInt(request.get("td")));
        to.add(Calendar.DATE, 1);
        if (to.before(from)) {
            return code(20, "The end date is before the start date.");
        }
        JSONArray rows = new JSONArray();
        for (Map<String, Object> row : rows(user)) {
            long when = (Long) row.get("when");
            if (when >= from.getTimeInMillis() && when < to.getTimeInMillis()) {
                rows.put(new JSONObject().put("event_id", row.get("event_id")).put("description", row.get("description"))
                        .put("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(when)))
                        .put("time", new SimpleDateFormat("HH:mm:ss").format(new Date(when)))
                        .put("amount", dollars((Long) row.get("amount"))).put("acct_stamp", dollars((Long) row.get("balance")))
                        .put("type", row.get("type")));
            }
        }
        return code(0, null).put("rows", rows);
    }

    /** A virtual good of the player's statement, by its row's event id: the row's description is its name, what it cost its price. */
    private static StandIn.Reply itemInfo(StandIn.Request request) throws Exception {
        Map<String, Object> user = StandIn.session(request.get("a_usr"), request.get("a_sid"));
        for (Map<String, Object> row : user == null ? List.<Map<String, Object>>of() : rows(user)) {
            if ("vgood".equals(row.get("type")) && String.valueOf(row.get("event_id")).equals(request.get("id"))) {
                return StandIn.Reply.html("<html><body><h3>" + row.get("description") + "</h3><p>Price: $"
                        + dollars(-(Long) row.get("amount")) + "</p></body></html>");
            }
        }
        return new StandIn.Reply(404, "text/html", "<html><body>Item not found</body></html>".getBytes());
    }

    @SuppressWarnings("unchecked")
    private static JSONObject cashoutList(StandIn.Request request, Map<String, Object> user) throws Exception {
        Map<String, Object> pending = (Map<String, Object>) user.get("cashout");
        JSONObject reply = code(0, null);
        if (pending != null) {
            reply.put("wr", pending.get("wr")).put("tm", pending.get("tm")).put("amt", dollars((Long) pending.get("cents")));
        }
        return reply;
    }

    /** With amt a new request (at least 2.00, within the balance, one at a time); with wr and tm the cancel of that request. */
    @SuppressWarnings("unchecked")
    private static JSONObject cashoutRequest(StandIn.Request request, Map<String, Object> user) throws Exception {
        Map<String, Object> pending = (Map<String, Object>) user.get("cashout");
        if (request.get("amt") == null) {
            if (pending == null || !pending.get("wr").equals(request.get("wr")) || !pending.get("tm").equals(request.get("tm"))) {
                return code(43, "There is no such cash-out request.");
            }
            user.remove("cashout");
            record(user, (Long) pending.get("cents"), "Cash-out request cancelled", "", (String) pending.get("wr"));
            return code(0, null);
        }
        if (pending != null) {
            return code(41, "A cash-out request is already pending.").put("tm", pending.get("tm"));
        }
        Matcher amount = Pattern.compile("(\\d+)\\.(\\d\\d)").matcher(request.get("amt"));
        long cents = amount.matches() ? Long.parseLong(amount.group(1)) * 100 + Long.parseLong(amount.group(2)) : 0;
        if (cents < 200) {
            return code(40, "The minimum cash-out amount is 2.00.");
        }
        if (cents > (Long) user.get("cents")) {
            return code(42, "The amount is more than your balance.");
        }
        pending = new ConcurrentHashMap<>();
        pending.put("wr", "W" + StandIn.nextId());
        pending.put("tm", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        pending.put("cents", cents);
        user.put("cashout", pending);
        record(user, -cents, "Cash-out request", "", (String) pending.get("wr"));
        return code(0, null).put("wr", pending.get("wr")).put("tm", pending.get("tm")).put("amt", dollars(cents));
    }

    /** The maker's other games, without the one asking (game_id). */
    @SuppressWarnings("unchecked")
    private static JSONObject otherGames(StandIn.Request request, Map<String, Object> none) throws Exception {
        JSONArray games = new JSONArray();
        for (Map<String, Object> game : (List<Map<String, Object>>) StandIn.state().get("other_games")) {
            if (!String.valueOf(game.get("GameID")).equals(request.get("game_id"))) {
                games.put(new JSONObject(game));
            }
        }
        return code(0, null).put("Games", games);
    }

    /** Sets the new password when the session and the old password are right and both new ones agree; else 403. */
    private static StandIn.Reply changePassword(StandIn.Request request) throws Exception {
        Map<String, Object> user = StandIn.session(request.get("a_usr"), request.get("a_sid"));
        String password = text(request, "newPassword1");
        if (user == null || !user.get("password").equals(request.get("oldPassword")) || password.isEmpty()
                || !password.equals(request.get("newPassword2"))) {
            return new StandIn.Reply(403, "text/html", "<html><body>Password not changed</body></html>".getBytes());
        }
        user.put("password", password);
        return StandIn.Reply.html("<html><body>Password changed</body></html>");
    }

    /** GET: the categories and a new form key. POST: a message, kept with the form's fields. */
    @SuppressWarnings("unchecked")
    private static StandIn.Reply contactUs(StandIn.Request request) throws Exception {
        Map<String, Object> state = StandIn.state();
        List<String> keys = (List<String>) state.get("contact.keys");
        Map<String, String> categories = (Map<String, String>) state.get("contact.categories");
        if ("GET".equals(request.method)) {
            String key = Long.toString(StandIn.nextId());
            keys.add(key);
            return StandIn.Reply.json(code(0, null).put("key", key).put("categories", new JSONObject(categories)));
        }
        JSONObject reply = new JSONObject().put("code", 0);
        if (!keys.remove(text(request, "key"))) {
            reply.put("code", 1).put("message", "The form has expired. Please open it again.");
        } else if (!categories.containsKey(text(request, "category"))) {
            reply.put("code", 3).put("message", "Please choose a category.");
        } else if (text(request, "name").isEmpty() || text(request, "email").isEmpty() || text(request, "Your_Comments").isEmpty()) {
            reply.put("code", 2).put("message", "Please fill in your name, e-mail and message.");
        } else {
            ((List<Map<String, String>>) state.get("contact.messages")).add(new ConcurrentHashMap<>(request.params));
        }
        return StandIn.Reply.json(reply);
    }

    /** The crash-report service: keeps each report's fields. */
    @SuppressWarnings("unchecked")
    private static StandIn.Reply crash(StandIn.Request request) throws Exception {
        ((List<Map<String, String>>) StandIn.state().get("crash.reports")).add(new ConcurrentHashMap<>(request.params));
        return new StandIn.Reply(201, "text/plain", new byte[0]);
    }

    /** Country code to the label the app shows (its res/values/arrays.xml country and code lists). */
    @SuppressWarnings("unchecked")
    static Map<String, String> countries() throws Exception {
        Map<String, String> countries = (Map<String, String>) StandIn.state().get("country_names");
        if (countries == null) {
            String xml = new String(Files.readAllBytes(Paths.get("src/main/res/values/arrays.xml")), "UTF-8");
            List<String> names = items(xml, "country");
            List<String> codes = items(xml, "code");
            countries = new ConcurrentHashMap<>();
            for (int i = 0; i < names.size(); i++) {
                countries.put(codes.get(i), names.get(i));
            }
            StandIn.state().put("country_names", countries);
        }
        return countries;
    }

    private static List<String> items(String xml, String array) {
        Matcher body = Pattern.compile("(?s)<string-array name=\"" + array + "\">(.*?)</string-array>").matcher(xml);
        List<String> items = new ArrayList<>();
        if (body.find()) {
            Matcher item = Pattern.compile("<item>(.*?)</item>").matcher(body.group(1));
            while (item.find()) {
                items.add(item.group(1).replace("&amp;", "&").replace("\\'", "'"));
            }
        }
        return Collections.unmodifiableList(items);
    }

    /** The address object of the account reply: the country as its label. */
    static JSONObject address(Map<String, Object> user) throws Exception {
        String country = String.valueOf(user.getOrDefault("country", ""));
        return new JSONObject().put("street", user.getOrDefault("address", "")).put("city", user.getOrDefault("city", ""))
                .put("country", countries().getOrDefault(country, country)).put("province", user.getOrDefault("province", ""))
                .put("zip", user.getOrDefault("zip", "")).put("state", user.getOrDefault("state", ""));
    }
}
