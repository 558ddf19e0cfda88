/*
 * Performs two blocking HTTP GET requests and hands their parsed results to callbacks;
 * AdCoverThread and PetDataThread call these methods from background threads. fetchAdCover builds
 * a query string from app and device state, reads the whole body and turns it into a map through
 * parseAdJson. fetchCutePetData sends the username as a header and keeps only the data field when
 * code is 1. Both catch exceptions from the request and then still call the callback, with null
 * when the failure came before a result was set.
 */
package net.calnovan;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.Mylog2;
import com.elvavan.cnmeach.common.util.android.HttpConnectionUtils;
import com.elvavan.cnmeach.common.util.android.PhoneUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import net.dalrira.VersionConfig;

import org.json.JSONException;

public class AdHttpHelper {
    public static void fetchAdCover(ObjectCallback callback) {
        Object result = null;
        HttpURLConnection conn = null;
        try {

            String languageEn = App.getCurrentLanguage();
            // Every parameter is URL-encoded as UTF-8, and the screen sizes become strings by
            // concatenation; version drops the first character of App.serverVersion, so a value of
            // "v5.2" would be sent as "5.2".
            String urlParam = String.format("?os=%s&lan=%s&width=%s&height=%s&imei=%s&version=%s", URLEncoder.encode("android", "UTF-8"),
                    URLEncoder.encode(languageEn, "UTF-8"), URLEncoder.encode(App.screen_width + "", "UTF-8"),
                    URLEncoder.encode(App.screen_height + "", "UTF-8"), URLEncoder.encode(PhoneUtils.getDeviceId(App.ctx),"UTF-8"), URLEncoder.encode(App.serverVersion.substring(1), "UTF-8"));

            String url = VersionConfig.ADVERTISEMENT_COVER_URL + urlParam;
            // This request adds no headers, so the map passed to the connection helper stays
            // empty.
            HashMap<String, String> headers = new HashMap<>();
            Mylog2.logDebug("请求广告封面的链接是：" +url);
            conn = HttpConnectionUtils.createGetConnectionWithHeaders(url, headers);

            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line;
            String resultStr = "";
            // readLine strips line breaks and the lines are joined without separators, which
            // leaves JSON meaning unchanged because newlines there are only whitespace.
            while ((line = in.readLine()) != null) {
                resultStr += line;
            }
            if(App.isLogEnable()){
                Mylog2.logDebug("下发下来的json数据是: " + resultStr);
            }
            in.close();

            conn.disconnect();

            // Reached only after the whole body was read; an exception earlier leaves result null.
            result = parseAdJson(resultStr);


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                conn.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs after the finally block, so the callback gets either the map from parseAdJson or
        // null.
        callback.onResult(result);
    }

    public static void fetchCutePetData(StringCallback callback,String username) {
        String result = null;
        HttpURLConnection conn = null;
        try {

            String url = VersionConfig.CUTEPET_DATA_URL;
            HashMap<String, String> headers = new HashMap<>();
            // The username travels as a request header, not in the URL.
            headers.put("username", username);
            Mylog2.logDebug("请求萌宠界面的链接是：" +url);
            conn = HttpConnectionUtils.createGetConnectionWithHeaders(url, headers);

            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line;
            String resultStr = "";
            while ((line = in.readLine()) != null) {
                resultStr += line;
            }
            if(App.isLogEnable()){
                Mylog2.logDebug("下发下来的json数据是: " + resultStr);
            }
            in.close();

            conn.disconnect();

            JSONObject jsonObject = JSON.parseObject(resultStr);
            // getIntValue gives 0 when code is absent, so a missing code or any value other than 1
            // leaves result null.
            if (jsonObject.getIntValue("code") == 1) {
                // 获取成功
                result = jsonObject.getString("data");
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                conn.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        callback.onResult(result);
    }

    /**
     * Copies ten fields out of the JSON object as strings. getString throws on the first missing
     * key, and the catch then returns the map holding only the fields read before it; text that is
     * not a JSON object gives an empty map.
     */
    private static Map<String, Object> parseAdJson(String json) {
        Map<String, Object> ad = new HashMap<>();
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(json);
            ad.put("id", jsonObject.getString("id"));
            ad.put("os", jsonObject.getString("os"));
            ad.put("version", jsonObject.getString("version"));
            ad.put("users", jsonObject.getString("users"));
            ad.put("link", jsonObject.getString("link"));
            ad.put("start_time", jsonObject.getString("start_time"));
            ad.put("end_time", jsonObject.getString("end_time"));
            ad.put("left_time", jsonObject.getString("left_time"));
            ad.put("shows", jsonObject.getString("shows"));
            ad.put("photos", jsonObject.getString("photos"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ad;
    }

    /**
     * Receives the ad map from fetchAdCover, or null, on the thread that made the request.
     */
    public interface ObjectCallback {
        public void onResult(Object result);
    }

    /**
     * Receives the data field text from fetchCutePetData, or null when code was not 1 or the
     * request failed.
     */
    public interface StringCallback {
        public void onResult(String result);
    }

}
