/*
 * Stand-in for the account side of the game's servers that the log-in screens use: the captcha
 * (api.plx do=get_captcha and its picture, getimage.plx, which shows the code in plain bars), the
 * user name check, sign-up, e-mail confirmation, the VIP (full account) sign-up, the password reset
 * page lostpwd.plx and the terms page termsandcond.plx. Part of the stand-in server, see StandIn.
 *
 * A pending e-mail address is kept in the account as email_new, with the code "mailed" for it in
 * email_code. A signed-up account has no e-mail address: email_verified "null" (the client reads
 * the text "null" as not verified). The country codes in state "vip_refused_countries" (a list)
 * are refused by vip_register.
 */
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONObject;

final class AuthPages {

    private static final Random random = new Random();

    private AuthPages() {
    }

    static void register() {
        StandIn.actions.put("get_captcha", AuthPages::captcha);
        StandIn.actions.put("is_name_available", AuthPages::nameAvailable);
        StandIn.actions.put("register", AuthPages::signUp);
        StandIn.actions.put("confirm_email", AuthPages::confirmEmail);
        StandIn.actions.put("vip_register", AuthPages::vipRegister);
        StandIn.open.addAll(Arrays.asList("get_captcha", "is_name_available", "register"));
        StandIn.pages.put("/exec/getimage.plx", AuthPages::captchaImage);
        StandIn.pages.put("/cgi-bin/lostpwd.plx", AuthPages::lostPassword);
        StandIn.pages.put("/cgi-bin/termsandcond.plx", AuthPages::terms);
    }

    /** The captchas handed out and not used yet: key -> the text its picture shows. */
    @SuppressWarnings("unchecked")
    static Map<String, String> captchas() {
        return (Map<String, String>) StandIn.state().computeIfAbsent("captchas", key -> new ConcurrentHashMap<String, String>());
    }

    private static JSONObject captcha(StandIn.Request request, Map<String, Object> none) throws Exception {
        String key = UUID.randomUUID().toString();
        captchas().put(key, String.valueOf(10000 + random.nextInt(90000)));
        return new JSONObject().put("code", 0).put("key", key);
    }

    /** The digits' segments, bit 0 to 6: top, upper right, lower right, bottom, lower left, upper left, middle. */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    /** The code stored for the key, drawn as seven-segment digits in black bars on white. */
    private static StandIn.Reply captchaImage(StandIn.Request request) throws Exception {
        String code = captchas().get(String.valueOf(request.get("key")));
        if (code == null) {
            return new StandIn.Reply(404, "text/plain", "no such captcha".getBytes());
        }
        BufferedImage image = new BufferedImage(16 + 28 * code.length(), 56, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.BLACK);
        for (int i = 0; i < code.length(); i++) {
            int x = 12 + 28 * i;
            int[][] bars = {{x, 8, 20, 4}, {x + 16, 8, 4, 22}, {x + 16, 26, 4, 22}, {x, 44, 20, 4}, {x, 26, 4, 22}, {x, 8, 4, 22}, {x, 26, 20, 4}};
            for (int s = 0; s < 7; s++) {
                if ((SEGMENTS[code.charAt(i) - '0'] >> s & 1) != 0) {
                    g.fillRect(bars[s][0], bars[s][1], bars[s][2], bars[s][3]);
                }
            }
        }
        g.dispose();
        return Api.png(image);
    }

    private static JSONObject nameAvailable(StandIn.Request request, Map<String, Object> none) throws Exception {
        String name = request.get("name");
        return StandIn.account(name) != null ? AccountPages.code(26, "Name " + name + " is already taken") : new JSONObject().put("code", 0);
    }

    /** Registers the user (the captcha answered, the name free, 18 or older) so that it can log in. */
    private static JSONObject signUp(StandIn.Request request, Map<String, Object> none) throws Exception {
        String name = request.get("newusr");
        if (!request.get("code").equals(captchas().get(String.valueOf(request.get("key"))))) {
            return AccountPages.code(27, "Wrong picture code");
        }
        if (StandIn.account(name) != null) {
            return AccountPages.code(26, "Name " + name + " is already taken");
        }
        if (Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(request.get("yob")) < 18) {
            return AccountPages.code(30, "Too young");
        }
        captchas().remove(request.get("key"));
        Map<String, Object> user = StandIn.addAccount(name, request.get("password"));
        user.remove("email");
        user.put("email_verified", "null");
        user.put("yob", request.get("yob"));
        user.put("recommender", request.get("recommender"));
        return new JSONObject().put("code", 0);
    }

    private static JSONObject confirmEmail(StandIn.Request request, Map<String, Object> user) throws Exception {
        if (!user.get("password").equals(request.get("password"))) {
            return AccountPages.code(1, "Wrong password");
        }
        if (!user.containsKey("email_new")) {
            return AccountPages.code(20, "No e-mail address waits for confirmation");
        }
        if (!request.get("num").equals(user.get("email_code"))) {
            return AccountPages.code(18, "Wrong confirmation code");
        }
        user.remove("email_code");
        user.put("email", user.remove("email_new"));
        user.put("email_verified", "Y");
        return new JSONObject().put("code", 0);
    }

    /** Stores the full account's details; the e-mail address waits for its confirmation code. */
    @SuppressWarnings("unchecked")
    private static JSONObject vipRegister(StandIn.Request request, Map<String, Object> user) throws Exception {
        String email = request.get("email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return AccountPages.code(37, "Invalid e-mail address");
        }
        for (Map<String, Object> other : StandIn.accounts().values()) {
            if (other != user && (email.equalsIgnoreCase(String.valueOf(other.get("email")))
                    || email.equalsIgnoreCase(String.valueOf(other.get("email_new"))))) {
                return AccountPages.code(38, "E-mail address in use");
            }
        }
        if (((List<String>) StandIn.state().getOrDefault("vip_refused_countries", List.of())).contains(request.get("country"))) {
            return AccountPages.code(33, "Country not accepted");
        }
        for (String key : new String[] {"first_name", "last_name", "gender", "country", "city", "address", "state",
                "province", "zip", "question", "answer"}) {
            user.put(key, request.get(key));
        }
        user.put("email_new", email);
        user.put("email_code", String.valueOf(100000 + random.nextInt(900000)));
        return new JSONObject().put("code", 0);
    }

    /** The terms and conditions, in the language asked for (lang). */
    private static StandIn.Reply terms(StandIn.Request request) throws Exception {
        return StandIn.Reply.html("<html lang=\"" + request.get("lang") + "\"><body><h2>Terms and conditions</h2>"
                + "<p>Players must be 18 or older. Entry fees are taken when a tournament is joined; prizes are paid"
                + " to the account once the tournament is over. One account per person.</p></body></html>");
    }

    /** Mails the reset instructions when the e-mail address is the account's: 0; else 101; 102 for no address. */
    private static StandIn.Reply lostPassword(StandIn.Request request) throws Exception {
        Map<String, Object> user = StandIn.account(request.get("usr"));
        Object email = user == null ? null : user.get("email");
        int code = user == null ? 101 : email == null ? 102 : email.toString().equalsIgnoreCase(request.get("email")) ? 0 : 101;
        if (code == 0) {
            user.put("reset_mailed", request.get("email"));
        }
        return StandIn.Reply.json(new JSONObject().put("code", code));
    }
}
