/*
 * Shows the task home as three swipeable tabs, with one MissionListFragment for each task type and
 * a scrolling indicator above the pager. start builds the intent with the wanted tab. onCreate
 * connects the indicator to the pager through TabAdapter and then jumps to that tab; the
 * special-tasks flag overrides the page number. The static red-point flags are read each time a
 * tab view is built, so they must be set before the tabs are drawn for the dot to appear.
 */
package com.elvavan.cnmeach.module.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;

/**
 * The task home: growth (level), daily and special tasks in three tabs. "page" picks the tab
 * shown first; "isXmission" opens the special tasks.
 */
public class NewTaskHomeActivity extends TitleBarActivity {

    /** A red point on a tab: it holds a task whose reward can be claimed. */
    public static boolean isChenzhangRedPoint, isRichangRedPoint, isTeshuRedPoint;

    /** Cleared once each tab's list has been shown. */
    public boolean isFirstInChenzhang = true, isFirstInRichang = true, isFirstInTeshu = true;

    /**
     * Bound in onCreate. The indicator gets its tab views from TabAdapter.getViewForTab.
     */
    ScrollIndicatorView scrollIndicatorView;
    private IndicatorViewPager indicatorViewPager;
    /**
     * Built once with the activity and indexed by tab position, so this order must match tabTitles
     * in TabAdapter: level, daily, special.
     */
    private final Fragment[] fragments = {
            MissionListFragment.newInstance(MissionListFragment.TYPE_LEVEL),
            MissionListFragment.newInstance(MissionListFragment.TYPE_DAILY),
            MissionListFragment.newInstance(MissionListFragment.TYPE_SPECIAL)};

    /** Opens the first tab. */
    public static void start(Context context) {
        start(context, 0);
    }

    /**
     * page is the index of the tab to show. onCreate clamps it into 0..2, so any int is accepted.
     */
    public static void start(Context context, int page) {
        Intent intent = new Intent(context, NewTaskHomeActivity.class);
        intent.putExtra("page", page);
        // Starting an activity from a context that is not an activity, such as the application,
        // needs a new task. Started from an activity, the screen joins that activity's task.
        if (!(context instanceof android.app.Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "NewTaskHomeActivity");
        setContentLayout(R.layout.new_task_home_activity);
        setCenterTextViewMessage("任务");
        scrollIndicatorView = (ScrollIndicatorView) findViewById(R.id.task_indicator);
        scrollIndicatorView.setOnTransitionListener(new ColorConfig().setColor(0xFFFF9F00, 0xFF686868).setSize(15.0F, 15.0F));
        indicatorViewPager = new IndicatorViewPager(scrollIndicatorView, (ViewPager) findViewById(R.id.task_viewPager));
        // With three pages, an offscreen limit of 2 keeps every fragment alive from any tab, so
        // switching tabs never recreates a list.
        indicatorViewPager.setPageOffscreenLimit(2);
        indicatorViewPager.setAdapter(new TabAdapter(getSupportFragmentManager()));
        // The special-tasks flag wins over "page": isXmission=true with page=0 still opens index
        // 2.
        int page = getIntent().getBooleanExtra("isXmission", false) ? 2 : getIntent().getIntExtra("page", 0);
        // Clamped into 0..fragments.length-1, so page=5 opens tab 2 and page=-1 opens tab 0.
        // Passing false skips the scroll animation.
        indicatorViewPager.setCurrentItem(Math.max(0, Math.min(page, fragments.length - 1)), false);
    }

    /**
     * Gives the indicator one text view per tab and gives the pager the fragment at the same
     * index.
     */
    private class TabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        private final String[] tabTitles = {"成长任务", "日常任务", "特殊任务"};

        TabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // The tab count comes from tabTitles while the pages come from fragments, so the two
            // arrays must keep the same length.
            return tabTitles.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Reuses the recycled tab view when the indicator passes one, and inflates only when
            // there is none.
            if (convertView == null)
                convertView = getLayoutInflater().inflate(R.layout.tab_top, container, false);
            // Position 0 reads the level flag, 1 the daily flag, and any other position the
            // special flag. A set flag appends a dot to the title.
            boolean redPoint = position == 0 ? isChenzhangRedPoint : position == 1 ? isRichangRedPoint : isTeshuRedPoint;
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(tabTitles[position] + (redPoint ? " ●" : ""));
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            return fragments[position];
        }
    }
}
