/*
 * Holds the attributes of one parsed pic tag and its fileid texts in order.
 */
package net.calnovan;

import java.util.ArrayList;

public class Pic {
	public String keep_time;
	public String spe_type;
	public String direction;
	public String bottom_fileid;
	public ArrayList<String> fileids = new ArrayList<String>();
}
