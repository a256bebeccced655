/*
 * Talks to the game server's HTTP API for the current account, using the user name and session id
 * that Account pushes in. request is the core path. It posts an action with the session fields,
 * reads the JSON reply and returns it as a case-insensitive map of strings. When the server
 * answers code 2, it calls login for a fresh session and repeats the post. login, getCaptcha and
 * the account refresh go through request, while changePassword and uploadAvatar post to their own
 * endpoints with the same static user and session.
 */
package com.syvavex.base.account;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.syvavex.base.BaseApplication;
import com.syvavex.base.GameProvider;
import com.syvavex.base.ResourceIds2;
import com.zenberel.utils.Log;
import com.zenberel.utils.SharedHTTPClient;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public final class SyvaVexApi {

    public static final String API_URL = "https://www.playhub.example/cgi-bin/api.plx";
    static final String CHANGE_PASSWORD_URL = "https://secure2.playhub.example/exec/chg.plx";
    static final String CAPTCHA_URL_PREFIX = "https://secure2.playhub.example/exec/getimage.plx?key=";

    private SyvaVexApi() {}

    /**
     * Shared by every call; request sends them only when both are non-null, so requests made
     * before login go out without usr and sid.
     */
    private static String userName = null, sessionId = null;

    public static void setSessionId(String value) { sessionId = value; }
    public static String getSessionId() { return sessionId; }
    public static void setUserName(String value) { userName = value; }
    public static String getUserName() { return userName; }

    /**
     * A null params map posts an empty form.
     */
    private static HttpResponse postForm(String url, Map<String, String> params) {
        final List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>(1);
        if (params != null) {
            for (String key : params.keySet()) pairs.add(new BasicNameValuePair(key, (String) params.get(key)));
        }
        return SharedHTTPClient.executePost(url, pairs);
    }

    /**
     * Returns false without contacting the server when there is no current account or its user
     * name or password is empty; any exception, including a reply with no code, also ends in
     * false.
     */
    public static boolean login() {
        Account current = Account.getCurrent();
        if ( ( current == null ) || ( TextUtils.isEmpty(current.getUserName()) ) || ( TextUtils.isEmpty(current.getPassword()) ) ) return false;
        Map<String,String> params = new HashMap<String,String>();
        params.put("usr", current.getUserName());
        params.put("password", current.getPassword());
        params.put("game_id", Integer.toString(GameProvider.getInstance().getGameId()));
        params.put("app", GameProvider.getInstance().getGameName());
        params.put("lang", BaseApplication.getInstance().getString(ResourceIds2.language));

        boolean success = false;
        try {
            final Map response = request("login",params);
            int code = Integer.parseInt((String) response.get("code"));
            // Success needs code 0 or lower and a non-empty session; the session goes both into
            // the account and into the static field that request sends next.
            if (code <= 0 && response.containsKey("session") && ((String) response.get("session")).length() != 0) {
                final String session = (String) response.get("session");
                current.setSessionId(session);                
                success = true;
                SyvaVexApi.setSessionId(session);
            }
        } catch (Exception ignored) {}
        return success;
    }

    /**
     * Throws when the HTTP status is not 200, when the body is not a JSON object with an integer
     * code, or when re-login fails.
     */
    public static Map request(String action, Map params) throws Exception {
        Map res = null;
        JSONObject json;
        while (true) {
            final List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>(1);
            pairs.add(new BasicNameValuePair("do", action));
            if (userName != null && sessionId != null) {
                pairs.add(new BasicNameValuePair("usr", userName));
                pairs.add(new BasicNameValuePair("sid", sessionId));
            }
            if (params != null) {
                // Caller params come after do, usr and sid; a caller key with one of those names
                // is sent as an extra pair, not a replacement.
                for (String key : (Set<String>) params.keySet()) pairs.add(new BasicNameValuePair(key, (String) params.get(key)));
            }
            final HttpResponse response = SharedHTTPClient.executePost(API_URL,pairs);
            // A fresh map on each pass, so only the final reply's keys are returned.
            res = new CaseInsensitiveMap();

            // Get result
            InputStream input;
            BufferedReader stream;
            String line;
            StringBuilder response_string = new StringBuilder();
            if ((response != null) && (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)) {

                // Get input stream and read data from it
                input = response.getEntity().getContent();
                stream = new BufferedReader(new InputStreamReader(input));
                // readLine drops line breaks, so the body is joined into one line before JSON
                // parsing.
                while((line = stream.readLine()) != null) {
                    response_string.append(line);
                }

                // Close input streams
                stream.close();
                input.close();
            } else {
                throw new Exception(BaseApplication.getInstance().getString(ResourceIds2.server_error));
            }
            // Result received
            final String gc_response = response_string.toString();
            if (Log.LOG_ENABLED) Log.d("Server responded with: " + gc_response);

            // Parse JSON to name:value pairs; code 2 means the session has to be renewed
            json = new JSONObject(gc_response);
            // Code 2 triggers login, which itself calls request; after it succeeds, the loop
            // rebuilds the pairs so the new sid is sent.
            if (json.getInt("code") != 2) break;
            // A failed login ends with the generic server error instead of another attempt.
            if (!login()) throw new Exception(BaseApplication.getInstance().getString(ResourceIds2.server_error));
        }

        // getString turns every value into text, numbers and nested objects included, and the map
        // lowercases keys, so callers parse code with Integer.parseInt and re-parse nested
        // objects.
        for (Iterator<String> iter = (Iterator<String>) json.keys(); iter.hasNext();) {
            String key = iter.next();
            res.put(key, json.getString(key));
        }                  
        return res;
    }

    /**
     *
     * @return NameValuePair pair with captcha image code in "name" property and URL to actual captcha image in "value" property.
     * @throws Exception
     */
    public static BasicNameValuePair getCaptcha() throws Exception {
        // Code 0 returns the key as the pair's name and CAPTCHA_URL_PREFIX plus the key as its
        // value; any other code throws with the server's descr text.
        Map response = request("get_captcha",null);
        Integer code = Integer.parseInt((String) response.get("code"));

        if (code == 0) {
            final String captchaCode = (String) response.get("key");
            final String captchaLink = CAPTCHA_URL_PREFIX + captchaCode;
            return new BasicNameValuePair(captchaCode, captchaLink);
        } else {
            String descr = (String) response.get("descr");
            throw new Exception(descr);
        }
    }

    /**
     * Posts the three password fields with the static user and session; the result depends only on
     * the HTTP status being 200, and the body is read and discarded.
     */
    public static boolean changePassword(String oldPassword, String newPassword1, String newPassword2) throws Exception {
    	Map<String, String> params = new HashMap<String,String>();
    	params.put("partner","GC");
    	params.put("mode","psw");
    	params.put("a_usr",SyvaVexApi.userName);
    	params.put("a_sid",SyvaVexApi.sessionId);
    	params.put("submit","Submit");
    	params.put("oldPassword",oldPassword);
    	params.put("newPassword1",newPassword1);
    	params.put("newPassword2",newPassword2);
    	
        final HttpResponse response = postForm(CHANGE_PASSWORD_URL, params);
        if ((response != null) && (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)) {

            // Get input stream and read data from it
            final InputStream input = response.getEntity().getContent();
            final BufferedReader stream = new BufferedReader(new InputStreamReader(input));
            final StringBuilder response_string = new StringBuilder();
            String line;
            while((line = stream.readLine()) != null) {
                response_string.append(line);
            }
            stream.close();
            input.close();
            return true;
        }
    	else return false;
    }

    /**
     * Compresses the bitmap to JPEG at quality 80 and posts it as a multipart form whose file part
     * is named after type, so type "face" gives part "face" with file name "face.jpg", next to
     * usr, sid and do.
     */
    public static HttpResponse uploadAvatar(String action, String type, Bitmap bitmap) throws Exception {
        ByteArrayOutputStream bos = null;
        HttpResponse response=null;
        try {
            bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);    
            final byte[] jpegdata = bos.toByteArray();

            final HttpPost post = new HttpPost(SyvaVexApi.API_URL);
            MultipartEntity mpEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            ByteArrayBody filedata = new ByteArrayBody(jpegdata, "image/jpeg", type+".jpg");

            mpEntity.addPart(type, filedata);
            mpEntity.addPart("usr", new StringBody(SyvaVexApi.userName));
            mpEntity.addPart("sid", new StringBody(SyvaVexApi.sessionId));
            mpEntity.addPart("do", new StringBody(action));
            post.setEntity(mpEntity);

            try {
                // Network errors are swallowed here and leave response null, which the check below
                // turns into an exception, as it does any status outside 200 to 299.
                response = SharedHTTPClient.getSharedClient().execute(post);
            } catch (ClientProtocolException e) {
            } catch (IOException e) {
            }
            if ((response == null) || (response.getStatusLine().getStatusCode() < 200) || (response.getStatusLine().getStatusCode() >= 300)) {
                throw new Exception("cannot upload image to "+SyvaVexApi.API_URL+"?action=change_face");
            }
        } finally {
            // The buffer is closed whether compression and upload succeed or throw.
            if (bos != null) {
                bos.close();
            }
        }
        return response;
    }

}
