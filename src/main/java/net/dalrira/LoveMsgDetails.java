/*
 * Declares no fields, so instances carry no data beyond their class.
 */
package net.dalrira;

import java.io.Serializable;

public class LoveMsgDetails implements Serializable {

	private static final long serialVersionUID = 1L;

}
