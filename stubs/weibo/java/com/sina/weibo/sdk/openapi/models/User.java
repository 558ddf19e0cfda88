// Stand-in for the old Weibo SDK 3.x: the Weibo profile fields the app reads.
package com.sina.weibo.sdk.openapi.models;

public class User {
    public String id;
    public String screen_name;
    public String gender;
    public String avatar_hd;
}
