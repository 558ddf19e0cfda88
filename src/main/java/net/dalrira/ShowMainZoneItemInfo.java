/*
 * Holds a show room entry as public string fields that are read and written directly, with no
 * accessors.
 */
package net.dalrira;

import java.io.Serializable;

public class ShowMainZoneItemInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	public String showRoomId;
	public String mcAvatar;
	public String mcName;
	public String showRoomNum;
	public String showRoomLevel;
}
