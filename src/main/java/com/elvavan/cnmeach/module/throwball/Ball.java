/*
 * Holds one thrown ball as plain strings: its id and type, image file ids, position, addresses,
 * time, and the throwing and receiving users' ids, nicknames and avatars. parse fills every field
 * from attributes of a BaseIqParser, and the getters and setters wrap some of the same public
 * fields, so callers may use either form. Because Ball is Serializable, it can be put into an
 * Intent or a Bundle.
 */
package com.elvavan.cnmeach.module.throwball;

import java.io.Serializable;

import net.welvelix.parser.iq.BaseIqParser;

/**
 * All fields are public Strings, counts and coordinates included, and none of them is converted or
 * checked here.
 */
public class Ball implements Serializable {

    // 球id
    public String ballid;
    // 投掷者
    public String throwuser;
    // 接收者
    public String receive_user;
    // 球的类型
    public String balltype;
    // 投掷地点
    public String throw_addr;
    public String ball_addr;
    // 接收者昵称
    public String receive_nick;
    // 接收者头像
    public String receive_avatar;
    /**
     * This starts as "0", but parse overwrites it with whatever the receive_num attribute yields,
     * so the default holds only for a Ball built without parse.
     */
    public String receive_num = "0";
    /**
     * This field has no getter or setter; it is read and set directly, like receive_num and
     * large_fileid.
     */
    public String receive_addr;
    // 投掷者昵称
    public String throw_nick;
    // 投掷者头像
    public String throw_avatar;

    // 纬度
    public String lat;
    // 经度
    public String lng;
    public String fileid;
    // 大图
    public String large_fileid;
    // 投掷时间
    public String throw_time;
    // 未读的信息数
    public String unread_num = "0";

    public String getBallid() {
        return ballid;
    }

    public void setBallid(String ballid) {
        this.ballid = ballid;
    }

    public String getThrowuser() {
        return throwuser;
    }

    public void setThrowuser(String throwuser) {
        this.throwuser = throwuser;
    }

    public String getReceive_user() {
        return receive_user;
    }

    public void setReceive_user(String receive_user) {
        this.receive_user = receive_user;
    }

    public String getBalltype() {
        return balltype;
    }

    public void setBalltype(String balltype) {
        this.balltype = balltype;
    }

    public String getThrow_addr() {
        return throw_addr;
    }

    public void setThrow_addr(String throw_addr) {
        this.throw_addr = throw_addr;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getFileid() {
        return fileid;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public String getThrow_nick() {
        return throw_nick;
    }

    public void setThrow_nick(String throw_nick) {
        this.throw_nick = throw_nick;
    }

    public String getReceive_nick() {
        return receive_nick;
    }

    public void setReceive_nick(String receive_nick) {
        this.receive_nick = receive_nick;
    }

    public String getBall_addr() {
        return ball_addr;
    }

    public void setBall_addr(String ball_addr) {
        this.ball_addr = ball_addr;
    }

    public String getThrow_time() {
        return throw_time;
    }

    public void setThrow_time(String throw_time) {
        this.throw_time = throw_time;
    }

    public String getReceive_avatar() {
        return receive_avatar;
    }

    public void setReceive_avatar(String receive_avatar) {
        this.receive_avatar = receive_avatar;
    }

    public String getThrow_avatar() {
        return throw_avatar;
    }

    public void setThrow_avatar(String throw_avatar) {
        this.throw_avatar = throw_avatar;
    }

    public String getUnread_num() {
        return unread_num;
    }

    public void setUnread_num(String unread_num) {
        this.unread_num = unread_num;
    }

    /**
     * Attribute names do not always match field names: ballid comes from ball_id, throwuser from
     * throw_user, and lat and lng from ball_lat and ball_lng. Each assignment replaces the current
     * value, so calling parse twice leaves only the second message's values.
     */
    public void parse(BaseIqParser parser) {
        this.ballid = parser.getAttValue("ball_id");
        this.balltype = parser.getAttValue("ball_type");
        this.fileid = parser.getAttValue("fileid");
        this.large_fileid = parser.getAttValue("large_fileid");
        this.lat = parser.getAttValue("ball_lat");
        this.lng = parser.getAttValue("ball_lng");
        this.receive_user = parser.getAttValue("receive_user");
        this.throw_addr = parser.getAttValue("throw_addr");
        this.throwuser = parser.getAttValue("throw_user");
        this.receive_nick = parser.getAttValue("receive_nick");
        this.throw_nick = parser.getAttValue("throw_nick");
        this.ball_addr = parser.getAttValue("ball_addr");
        this.throw_time = parser.getAttValue("throw_time");
        this.receive_avatar = parser.getAttValue("receive_avatar");
        this.throw_avatar = parser.getAttValue("throw_avatar");
        this.receive_addr = parser.getAttValue("receive_addr");
        this.unread_num = parser.getAttValue("unread_num");
        this.receive_num = parser.getAttValue("receive_num");
    }

}
