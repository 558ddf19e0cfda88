/*
 * Holds a zero-default code and a ReceiveGiftSettingBean list, null until assigned.
 */
package net.dalrira.event;

import java.util.ArrayList;

import net.dalrira.ReceiveGiftSettingBean;

/**
 *  获取收礼礼物列表
 */

public class ReceiveGiftSettingListEvent {
    public int code=0;
    public ArrayList<ReceiveGiftSettingBean> list;
}
