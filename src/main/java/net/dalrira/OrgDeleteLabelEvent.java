/*
 * Holds one public int result code, which starts at zero.
 */
package net.dalrira;

public class OrgDeleteLabelEvent {
	public int code = 0;
}
