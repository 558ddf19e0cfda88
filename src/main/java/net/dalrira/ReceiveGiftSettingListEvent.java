/*
 * Carries a result code that starts at zero and a ReceiveGiftSettingBean list.
 */
package net.dalrira;

import java.util.ArrayList;

public class ReceiveGiftSettingListEvent {
	public int code = 0;
	public ArrayList<ReceiveGiftSettingBean> list;
}
