// Stand-in for JVerification (JiGuang one-tap sign-in): the CT number service's JSON answer: result code, message, data, and the redirect urls of a 30002 answer.
package cn.jiguang.verifysdk.auth.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class AuthResponse {

    private int code = -1;
    private String message;
    private String result;
    private String extra;
    private final ArrayList<String> redirectUrls = new ArrayList<String>();

    /** Reads {"result":..,"msg":..,"data":..}; the data may be an object with accessCode, operatorType and urls. */
    public void parse(String text, String aesKey) {
        try {
            JSONObject json = new JSONObject(text);
            code = json.optInt("result", -1);
            message = json.optString("msg");
            Object data = json.opt("data");
            if (data instanceof JSONObject) {
                JSONObject d = (JSONObject) data;
                result = d.optString("accessCode", d.toString());
                extra = d.optString("operatorType", "CT");
                JSONArray urls = d.optJSONArray("urls");
                for (int i = 0; urls != null && i < urls.length(); i++) {
                    redirectUrls.add(urls.optString(i));
                }
            } else if (data != null) {
                result = String.valueOf(data);
                extra = "CT";
            }
        } catch (Exception e) {
            code = -1;
            message = e.toString();
        }
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }

    public String getExtra() {
        return extra;
    }

    public ArrayList<String> getRedirectUrls() {
        return redirectUrls;
    }
}
