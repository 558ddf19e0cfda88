/*
 * Holds fifteen fixed string constants naming IQ destinations, with no behaviour of its own.
 */
package net.calnovan;

public class IQTo {
	public static final String SYSTEXT = "systext";
	public static final String GIFT = "gift";
	public static final String VCARD = "vcard";
	public static final String VCARD2 = "vcard2";
	public static final String ORG = "organizations";
	public static final String PROPS = "props";
	public static final String WEDDING = "wedding";
	public static final String MARRIAGE = "marriage";
	public static final String CAR = "car";
	/**
	 * The constant name differs from its value, so search for "nagual" as well as GUARD.
	 */
	public static final String GUARD = "nagual";
	public static final String MYPET = "pet";
	public static final String TURNPLATE = "turnplate";
	/**
	 * Here too the value, "ball", differs from the constant name.
	 */
	public static final String THROWBALL = "ball";
	public static final String OPERATION = "operation";
	public static final String ORGRANK = "orgrank";
}
