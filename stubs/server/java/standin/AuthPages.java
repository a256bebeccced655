/*
 * Stand-in for the account side of the game's servers that the log-in screens use: the captcha
 * (api.plx do=get_captcha and its picture, getimage.plx), the user name check, sign-up, e-mail
 * confirmation, the VIP (full account) sign-up and the password reset page lostpwd.plx. Part of
 * the stand-in server, see StandIn.
 *
 * A pending e-mail address is kept in the account as email_new, with the code "mailed" for it in
 * email_code. A signed-up account has no e-mail address: email_verified "null" (the client reads
 * the text "null" as not verified). The country codes in state "vip_refused_countries" (a list)
 * are refused by vip_register.
 */
package standin;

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
    }

    /** The captchas handed out and not used yet: key -> the text its picture shows. */
    @SuppressWarnings("unchecked")
    static Map<String, String> captchas() {
        return (Map<String, String>) StandIn.state().computeIfAbsent("captchas", key -> new ConcurrentHashMap<String, String>());
    }

    private static JSONObject code(int code, String descr) throws Exception {
        return new JSONObject().put("code", code).put("descr", descr);
    }

    private static JSONObject captcha(StandIn.Request request, Map<String, Object> none) throws Exception {
        String key = UUID.randomUUID().toString();
        captchas().put(key, String.valueOf(10000 + random.nextInt(90000)));
        return new JSONObject().put("code", 0).put("key", key);
    }

    private static StandIn.Reply captchaImage(StandIn.Request request) throws Exception {
        return captchas().containsKey(String.valueOf(request.get("key"))) ? Api.image(request)
                : new StandIn.Reply(404, "text/plain", "no such captcha".getBytes());
    }

    private static JSONObject nameAvailable(StandIn.Request request, Map<String, Object> none) throws Exception {
        String name = request.get("name");
        return StandIn.account(name) != null ? code(26, "Name " + name + " is already taken") : new JSONObject().put("code", 0);
    }

    /** Registers the user (the captcha answered, the name free, 18 or older) so that it can log in. */
    private static JSONObject signUp(StandIn.Request request, Map<String, Object> none) throws Exception {
        String name = request.get("newusr");
        if (!request.get("code").equals(captchas().get(String.valueOf(request.get("key"))))) {
            return code(27, "Wrong picture code");
        }
        if (StandIn.account(name) != null) {
            return code(26, "Name " + name + " is already taken");
        }
        if (Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(request.get("yob")) < 18) {
            return code(30, "Too young");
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
            return code(1, "Wrong password");
        }
        if (!user.containsKey("email_new")) {
            return code(20, "No e-mail address waits for confirmation");
        }
        if (!request.get("num").equals(user.get("email_code"))) {
            return code(18, "Wrong confirmation code");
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
            return code(37, "Invalid e-mail address");
        }
        for (Map<String, Object> other : StandIn.accounts().values()) {
            if (other != user && (email.equalsIgnoreCase(String.valueOf(other.get("email")))
                    || email.equalsIgnoreCase(String.valueOf(other.get("email_new"))))) {
                return code(38, "E-mail address in use");
            }
        }
        if (((List<String>) StandIn.state().getOrDefault("vip_refused_countries", List.of())).contains(request.get("country"))) {
            return code(33, "Country not accepted");
        }
        for (String key : new String[] {"first_name", "last_name", "gender", "country", "city", "address", "state",
                "province", "zip", "question", "answer"}) {
            user.put(key, request.get(key));
        }
        user.put("email_new", email);
        user.put("email_code", String.valueOf(100000 + random.nextInt(900000)));
        return new JSONObject().put("code", 0);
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
