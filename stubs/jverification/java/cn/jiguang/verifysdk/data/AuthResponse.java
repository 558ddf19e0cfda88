// Stand-in for JVerification (JiGuang one-tap sign-in): one carrier's answer (pre-login, login token or number check), parsed from its JSON.
package cn.jiguang.verifysdk.data;

import org.json.JSONObject;

public class AuthResponse {

    public final long createdAt = System.currentTimeMillis();
    public String carrier;
    public int code;
    public int resultCode;
    public String message;
    public String token;
    public String accessCode;
    public String operator;
    public String mobile;
    public String data;

    public AuthResponse() {
    }

    public AuthResponse(String carrier) {
        this.carrier = carrier;
        this.operator = carrier;
    }

    /** Reads the fields that the three carriers use; success is 103000 (CM) or 0 (CU, CT). */
    private boolean read(JSONObject json) {
        if (json == null) {
            return false;
        }
        JSONObject body = json.optJSONObject("resultData");
        if (body == null) {
            body = json.optJSONObject("data");
        }
        if (body == null) {
            body = json;
        }
        resultCode = json.has("resultCode") ? json.optInt("resultCode", -1) : json.optInt("result", -1);
        code = resultCode;
        message = first(json, "desc", "resultMsg", "msg", "message");
        token = first(body, "token", "accessCode");
        accessCode = first(body, "accessCode", "token");
        mobile = first(body, "securityphone", "mobile", "number");
        String op = first(body, "operatorType", "operator");
        if (op != null) {
            operator = op;
        }
        data = accessCode;
        return resultCode == 103000 || resultCode == 0;
    }

    private static String first(JSONObject json, String... keys) {
        for (String k : keys) {
            String v = json.optString(k, null);
            if (v != null && v.length() > 0) {
                return v;
            }
        }
        return null;
    }

    public boolean parsePreLogin(JSONObject json) {
        return read(json);
    }

    public boolean parseUi(JSONObject json) {
        return read(json);
    }

    public boolean parseLogin(JSONObject json) {
        return read(json);
    }

    public boolean parseToken(JSONObject json) {
        return read(json) && token != null;
    }

    public boolean parseCt(JSONObject json) {
        return read(json);
    }

    public boolean parseCu(JSONObject json) {
        return read(json);
    }

    public boolean parseToken(int resultCode, String phone, String token, String operatorType) {
        this.resultCode = resultCode;
        this.code = resultCode;
        this.mobile = phone;
        this.token = token;
        this.accessCode = token;
        if (operatorType != null) {
            this.operator = operatorType;
        }
        return resultCode == 0 && token != null;
    }

    public void fill(String carrier, int code, String message, String token) {
        this.carrier = carrier;
        this.code = code;
        this.resultCode = code;
        this.message = message;
        this.token = token;
    }

    public void setError(String carrier, int code, String message, String token) {
        fill(carrier, code, message, token);
    }
}
