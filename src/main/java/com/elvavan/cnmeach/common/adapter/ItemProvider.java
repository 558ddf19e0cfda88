/*
 * Supplies indexed string items, their count and a maximum length.
 */
package com.elvavan.cnmeach.common.adapter;

public interface ItemProvider {

	public String getItem(int index);

	public int getItemsCount();

	public int getMaximumLength();
}
