/*
 * Mutable row model read by NewFindAdapter. Every field is a String with a plain getter and
 * setter, except timeText, which has only a setter.
 */
package com.elvavan.cnmeach.module.newfind;

public class UserItem {

    private String jid;
    private String nickname;
    private String avatarUrl;
    /**
     * NewFindAdapter compares this with the exact string "male"; any other value gets the other
     * gender's styling.
     */
    private String gender;
    private String timeText;
    /**
     * When not empty, it is parsed with Long.parseLong before formatting, so it must hold a
     * decimal integer.
     */
    private String timestamp;

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
