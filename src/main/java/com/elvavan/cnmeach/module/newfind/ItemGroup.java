/*
 * Plain holder that pairs a title with a list of UserItem rows; setItems stores the given list
 * reference, and getItems returns that same list.
 */
package com.elvavan.cnmeach.module.newfind;

import java.util.ArrayList;

public class ItemGroup {
    private String title;
    private ArrayList<UserItem> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<UserItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<UserItem> items) {
        this.items = items;
    }
}
