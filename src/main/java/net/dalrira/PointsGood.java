/*
 * Serializable class with no fields beyond its serial version id, so instances carry no data.
 */
package net.dalrira;

import java.io.Serializable;

public class PointsGood implements Serializable {

	private static final long serialVersionUID = 1L;

}
