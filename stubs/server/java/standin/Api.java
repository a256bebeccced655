/*
 * Stand-in for the game's JSON API (api.plx): log-in and the account, the actions every area
 * shares. Part of the stand-in server, see StandIn.
 */
package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.UUID;
import javax.imageio.ImageIO;
import org.json.JSONObject;

final class Api {

    private Api() {
    }

    static void register() {
        StandIn.pages.put("/cgi-bin/api.plx", Api::api);
        StandIn.actions.put("login", Api::login);
        StandIn.actions.put("account", Api::account);
        StandIn.open.add("login");
        AccountPages.register();
        AuthPages.register();
        HallPages.register();
    }

    private static StandIn.Reply api(StandIn.Request request) throws Exception {
        String action = request.get("do");
        StandIn.Action handler = StandIn.actions.get(action);
        if (handler == null) {
            return StandIn.Reply.json(new JSONObject().put("code", 99).put("descr", "Unknown action " + action));
        }
        Map<String, Object> user = StandIn.session(request.get("usr"), request.get("sid"));
        if (user == null && !StandIn.open.contains(action)) {
            return StandIn.Reply.json(new JSONObject().put("code", 2).put("descr", "Session expired"));
        }
        request.user = user;
        return StandIn.Reply.json(handler.run(request, user));
    }

    private static JSONObject login(StandIn.Request request, Map<String, Object> none) throws Exception {
        Map<String, Object> user = StandIn.account(request.get("usr"));
        if (user == null || !user.get("password").equals(request.get("password"))) {
            return new JSONObject().put("code", 1).put("descr", "Wrong user name or password");
        }
        user.put("session", UUID.randomUUID().toString());
        user.put("logins", ((Integer) user.getOrDefault("logins", 0)) + 1);
        JSONObject reply = new JSONObject().put("code", 0).put("session", user.get("session"))
                .put("user_id", user.get("user_id")).put("usr", user.get("usr")).put("status", user.get("status"))
                .put("acct_value", money(user)).put("host", "localhost").put("port", GameServer.port())
                .put("tries", user.getOrDefault("tries", user.get("logins")))
                .put("tourneys", HallPages.tables(request.get("game_id")));
        for (String key : new String[] {"sign_needed", "pager", "bonus"}) {
            if (user.containsKey(key)) {
                reply.put(key, user.get(key));
            }
        }
        return reply;
    }

    private static JSONObject account(StandIn.Request request, Map<String, Object> user) throws Exception {
        JSONObject reply = new JSONObject().put("code", 0).put("acct_value", money(user))
                .put("avatar", new JSONObject().put("id", user.get("avatar"))).put("status", user.get("status"))
                .put("usr", user.get("usr")).put("login_name", user.get("usr")).put("user_id", user.get("user_id"))
                .put("email", user.get("email")).put("email_new", user.get("email_new"))
                .put("email_verified", user.containsKey("email_new") ? JSONObject.NULL : user.getOrDefault("email_verified", 1))
                .put("real_name", new JSONObject().put("first_name", user.getOrDefault("first_name", ""))
                        .put("last_name", user.getOrDefault("last_name", "")))
                .put("question", new JSONObject().put("question", user.getOrDefault("question", 1))
                        .put("answer", user.getOrDefault("answer", "")))
                .put("address", AccountPages.address(user));
        return reply;
    }

    /** The account's balance as the client reads it: "$12.34". */
    static String money(Map<String, Object> user) {
        return HallPages.dollars((Long) user.get("cents"));
    }

    /** Any picture the app fetches (avatars, icons): a plain square. */
    static StandIn.Reply image(StandIn.Request request) throws Exception {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 32; y++) {
            for (int x = 0; x < 32; x++) {
                image.setRGB(x, y, 0x2E7D32);
            }
        }
        return png(image);
    }

    static StandIn.Reply png(BufferedImage image) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new StandIn.Reply(200, "image/png", out.toByteArray());
    }
}
