/*
 * Copies the partner fields stored in a DateRecords row onto a new User. The string viplevel and
 * vauthed are turned into ints with default 0. convert only delegates to toUser.
 */
package com.elvavan.cnmeach.common.util;

import com.elvavan.cnmeach.module.personalinfo.User;

import net.dalrira.DateRecords;

/**
 * 由聊天记录(DateRecords)里保存的对方资料得到 User.
 */
public class DatingUserConverter {

    public static User toUser(DateRecords record) {
        User user = new User();
        if (record == null) {
            // A null record gives an empty User rather than null, so callers always get an object
            // back.
            return user;
        }
        user.setJid(record.getJid());
        user.setNick(record.getNick());
        user.setAvatar(record.getImageFileId());
        user.setSex(record.getSex());
        user.setAge(record.getAge());
        user.setProvince(record.getProvince());
        user.setCity(record.getCity());
        user.setBorder(record.getBorder());
        user.setDistance(record.getDistance());
        user.setSignature(record.getSig());
        user.setBirthday(record.getBirthDay());
        user.setHalloffame(record.getHalloffame());
        // Example: viplevel "2" becomes 2, and an empty or non-numeric value becomes 0.
        user.setViplevel(SafeParser.parseIntOrDefault(record.getViplevel(), 0));
        user.setVauthed(SafeParser.parseIntOrDefault(record.getVauthed(), 0));
        return user;
    }

    public static User convert(DateRecords record) {
        return toUser(record);
    }
}
