package com.alstudio.view.library;

import android.widget.BaseAdapter;

/**
 * The pages of a PagedView: getCount, getItem, getItemId and getView, one view per page.
 */
public abstract class PagedAdapter extends BaseAdapter {
}
