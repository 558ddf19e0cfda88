/*
 * Tab title transition listener that finds each tab's title by id and falls back to the library's
 * default lookup.
 */
package com.elvavan.cnmeach.module.task;

import android.view.View;
import android.widget.TextView;

import com.elvavan.cnmeach.R;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

/**
 * Colours and sizes the title of a tab (tab_top's tv_title) between its selected and unselected look.
 */
public class ColorConfig extends OnTransitionTextListener {

    @Override
    public TextView getTextView(View tabItemView, int position) {
        View title = tabItemView.findViewById(R.id.tv_title);
        // If tv_title is missing or is not a TextView, the parent's lookup is used instead of a
        // failing cast.
        return title instanceof TextView ? (TextView) title : super.getTextView(tabItemView, position);
    }
}
