// Stand-in for the old Weibo SDK 3.x: the Weibo profile fields the app reads.
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONObject;

public class User {

    /** The user in a users/show answer, or null when the text is not one. */
    public static User parse(String json) {
        try {
            JSONObject o = new JSONObject(json);
            User user = new User();
            user.id = o.optString("id");
            user.screen_name = o.optString("screen_name");
            user.gender = o.optString("gender");
            user.avatar_hd = o.optString("avatar_hd");
            return user;
        } catch (Exception e) {
            return null;
        }
    }

    public String id;
    public String screen_name;
    public String gender;
    public String avatar_hd;
}
