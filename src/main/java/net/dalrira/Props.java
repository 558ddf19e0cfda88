/*
 * Groups a type string, a name, an index and a list of Prop items. Six public constant strings are
 * defined alongside for comparing with propsType.
 */
package net.dalrira;

import java.io.Serializable;
import java.util.ArrayList;

public class Props implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final String mProp_Sub_type = "SUBSCRIBE";
	public static final String mPorp_HOME_PAGE = "HOMEPAGE";
	public static final String mProp_CHAT_TOOLS = "CHAT_TOOLS";
	public static final String mProp_VIP_TYPE = "VIP";
	public static final String mProp_SITE_CARD = "NEARBY_PROP";
	public static final String mProp_VOICE_BUBBLE = "BUBBLE";
	private String propsType;
	public String fileid;
	private String propsName;
	private int propsIndex = 0;
	/**
	 * Starts as an empty list, so getPropitems returns non-null until setPropitems stores null.
	 * The getter returns this same list, so adding to it changes this object.
	 */
	private ArrayList<Prop> propitems = new ArrayList<Prop>();

	public String getPropsType() {
		return propsType;
	}

	public void setPropsType(String propsType) {
		this.propsType = propsType;
	}

	public String getPropsName() {
		return propsName;
	}

	public void setPropsName(String propsName) {
		this.propsName = propsName;
	}

	public ArrayList<Prop> getPropitems() {
		return propitems;
	}

	public void setPropitems(ArrayList<Prop> propList) {
		this.propitems = propList;
	}

	public int getPropsIndex() {
		return propsIndex;
	}

	public void setPropsIndex(int propsIndex) {
		this.propsIndex = propsIndex;
	}

}
