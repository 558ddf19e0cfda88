// Stand-in for NoHttp 1.0 (com.yolanda.nohttp): entry point that makes requests and queues; real HTTP over HttpURLConnection.
package com.yolanda.nohttp;

import android.content.Context;
import android.graphics.Bitmap;

import com.yolanda.nohttp.download.DownloadQueue;
import com.yolanda.nohttp.download.DownloadRequest;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoHttp {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public static RequestQueue newRequestQueue() {
        return new RequestQueue(3);
    }

    public static DownloadQueue newDownloadQueue() {
        return new DownloadQueue(3);
    }

    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new StringRequest(url, method);
    }

    public static Request<JSONObject> createJsonObjectRequest(String url, RequestMethod method) {
        return new RestRequest<JSONObject>(url, method) {
            @Override
            public JSONObject parseResponse(String url, Headers responseHeaders, byte[] responseBody) {
                try {
                    return new JSONObject(StringRequest.parseResponseString(url, responseHeaders, responseBody));
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            public String getAccept() {
                return "application/json";
            }
        };
    }

    public static Request<JSONArray> createJsonArrayRequest(String url, RequestMethod method) {
        return new RestRequest<JSONArray>(url, method) {
            @Override
            public JSONArray parseResponse(String url, Headers responseHeaders, byte[] responseBody) {
                try {
                    return new JSONArray(StringRequest.parseResponseString(url, responseHeaders, responseBody));
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            public String getAccept() {
                return "application/json";
            }
        };
    }

    public static Request<Bitmap> createImageRequest(String url, RequestMethod method) {
        return new RestRequest<Bitmap>(url, method) {
            @Override
            public Bitmap parseResponse(String url, Headers responseHeaders, byte[] responseBody) {
                return responseBody == null ? null : android.graphics.BitmapFactory.decodeByteArray(responseBody, 0, responseBody.length);
            }

            @Override
            public String getAccept() {
                return "image/*";
            }
        };
    }

    public static DownloadRequest createDownloadRequest(String url, String fileFolder, String fileName, boolean isRange, boolean isDeleteOld) {
        return new DownloadRequest(url, fileFolder, fileName, isRange, isDeleteOld);
    }
}
