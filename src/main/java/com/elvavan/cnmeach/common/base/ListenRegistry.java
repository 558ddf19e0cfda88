/*
 * Wraps the list of Listen entries. getListeners returns the live list, so callers change it
 * directly.
 */
package com.elvavan.cnmeach.common.base;

import java.util.ArrayList;
import java.util.List;

public class ListenRegistry {
	List<Listen> listeners=new ArrayList<Listen>();

	public List<Listen> getListeners() {
		return listeners;
	}
	

}
