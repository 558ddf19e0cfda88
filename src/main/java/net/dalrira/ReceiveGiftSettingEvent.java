/*
 * Carries a result code that starts at zero, plus two id strings.
 */
package net.dalrira;

public class ReceiveGiftSettingEvent {
	public int code = 0;
	public String id;
	public String prop_id;
}
