/*
 * Stacks children vertically. As each child is added it gets a click listener that reports the
 * child's index to one table-wide listener.
 */
package com.alstudio.view.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A vertical table of rows; a tap on a row reports the row's position.
 */
public class ALTableView extends LinearLayout {

    public interface OnTableItemClickListener {
        void onTableItemClick(int position);
    }

    private OnTableItemClickListener listener;

    public ALTableView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ALTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnTableItemClickListener(OnTableItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewAdded(final View child) {
        super.onViewAdded(child);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The index is looked up at click time, so it reflects rows added or removed
                    // since. Setting a child's own click listener later replaces this one.
                    listener.onTableItemClick(indexOfChild(v));
                }
            }
        });
    }
}
