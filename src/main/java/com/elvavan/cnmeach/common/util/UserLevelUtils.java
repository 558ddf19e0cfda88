/*
 * Maps a user's hall-of-fame and VIP status to two numeric limits, a cap and a floor, and compares
 * those limits between two users; a null user gets 20 for both.
 */
package com.elvavan.cnmeach.common.util;

import com.elvavan.cnmeach.module.personalinfo.User;

public class UserLevelUtils {

    /**
     * Hall-of-fame users get 200 for famous level 2, 300 for level 3, and 120 otherwise; other
     * users get 40, 60 or 80 for VIP levels 1 to 3, and 20 otherwise.
     */
    public static int getLevelCap(User user) {
        int ret = 20;

        if (user != null) {
            if (user.isHallOfFame()) {
                switch (user.getFamouslevel()) {
                case 2:
                    ret = 200;
                    break;
                case 3:
                    ret = 300;
                    break;
                default:
                    ret = 120;
                    break;
                }
            } else {
                switch (user.getViplevel()) {
                case 1:
                    ret = 40;
                    break;
                case 2:
                    ret = 60;
                    break;
                case 3:
                    ret = 80;
                    break;
                default:
                    ret = 20;
                    break;
                }
            }
            return ret;
        } else {
            return ret;
        }
    }

    /**
     * Every hall-of-fame user gets 300 whatever the level. VIP 3 also gets 300 here, against 80
     * from getLevelCap, so that user's floor is above its cap.
     */
    public static int getLevelFloor(User user) {
        int ret = 20;

        if (user != null) {
            if (user.isHallOfFame()) {
                switch (user.getFamouslevel()) {
                default:
                    ret = 300;
                    break;
                }
            } else {
                switch (user.getViplevel()) {
                case 1:
                    ret = 40;
                    break;
                case 2:
                    ret = 60;
                    break;
                case 3:
                    ret = 300;
                    break;
                default:
                    ret = 20;
                    break;
                }
            }
            return ret;
        } else {
            return ret;
        }
    }

    /**
     * True when the target's floor is at least self's: self at VIP 1 (40) and target at VIP 3
     * (300) gives true, and the reverse gives false.
     */
    public static boolean isFloorAtLeast(User self, User target) {
        int selfFloor = getLevelFloor(self);
        int targetFloor = getLevelFloor(target);
        return targetFloor >= selfFloor;
    }

    /**
     * The same comparison using caps, so two null users compare as 20 against 20 and give true.
     */
    public static boolean isCapAtLeast(User self, User target) {
        int selfCap = getLevelCap(self);
        int targetCap = getLevelCap(target);
        return targetCap >= selfCap;
    }

    public static String getPlainJid(User user) {
        if (user == null) {
            return "";
        }
        // Removes every "@mk" from the jid; a null user gives "".
        return user.getJid().replaceAll("@mk", "");
    }

}
