/*
 * Shows a guide of swipeable pages built from bitmapResIds, with a dot indicator. setupViews
 * chooses the resource list by mode, builds one BitmapDrawable per entry, sets pageCount from them
 * and gives TestAdapter to the PagedView. Page changes reach updateIndicator through
 * notifyPageChanged. Outside help mode it also ends first use in App and settings. The drawables
 * are recycled and the lists dropped in onDestroy.
 */
package com.elvavan.cnmeach.module.startup;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.alstudio.view.library.PagedAdapter;
import com.alstudio.view.library.PagedView;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.BitmapRecycler;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.util.Mylog2;
import com.elvavan.cnmeach.common.view.GuideItem;
import com.elvavan.cnmeach.common.view.PageIndicator;

import java.util.ArrayList;

public class TestActivity extends BaseActivity {

    private PageIndicator pageIndicator;

    private int pageCount = 7;

    private boolean isHelpMode = false;

    private int[] bitmapResIds = { 0, 0 };

    private ArrayList<BitmapDrawable> bitmapDrawables = new ArrayList<BitmapDrawable>();

    // Lets the page change listener update the indicator
    static void notifyPageChanged(TestActivity activity, int position) {
        activity.updateIndicator(position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, TAG);

        setupViews();

        enableSldFinish(false);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyBitmapDrawable();

        // Clearing waits until destroyBitmapDrawable has iterated the list, or the drawables would
        // not be recycled.
        bitmapDrawables.clear();
        bitmapDrawables = null;
        bitmapResIds = null;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onResume() {

        initView(findViewById(R.id.pageView));
        super.onResume();

    }

    private final String TAG = "GuideActivity";

    private void setupViews() {
        setContentRes(R.layout.guide_layout);

        isHelpMode = getIntent().getBooleanExtra("forHelp", false);

        // Help mode swaps in a one-entry array, so the guide has a single page. Otherwise the
        // two-entry array stays, and first use is marked over and committed, which the startup
        // screens' jumpToNext reads later.
        if (isHelpMode) {
            bitmapResIds = new int[] { 0 };
        } else {
            App.isFirstUse = false;
            App.settings.edit().putBoolean("first", App.isFirstUse).commit();
        }

        for (int i = 0; i < bitmapResIds.length; i++) {
            bitmapDrawables.add(BitmapUtil.createBitmapDrawable(bitmapResIds[i]));
        }
        // This flag is written on each open, in either mode.
        App.settings.edit().putBoolean(getString(R.string.string_sp_plaza_fragment), true).commit();

        // pageCount follows the drawable count, 1 in help mode and 2 otherwise, which makes the
        // last page 0 or 1.
        pageCount = bitmapDrawables.size();

        PagedView pageView = (PagedView) findViewById(R.id.pageView);
        pageView.setOnPageChangeListener(pageChangeListener);
        pageView.setAdapter(new TestAdapter());
        pageIndicator = (PageIndicator) findViewById(R.id.page_indicator);
        pageIndicator.setDotCount(pageCount);
        pageIndicator.setDotDrawable(getResources().getDrawable(R.drawable.help_dot_selector));
        // The indicator is hidden at first, and updateIndicator decides its visibility after a
        // page change is reported.
        pageIndicator.setVisibility(View.GONE);

    }

    @Override
    public void destroyBitmapDrawable() {
        super.destroyBitmapDrawable();
        for (BitmapDrawable bd : bitmapDrawables) {
            BitmapRecycler.recycle(bd);
        }
    }

    private PagedView.OnPageChangeListener pageChangeListener = new TestPageChangeListener(this);

    private View.OnClickListener enterClickListener = new TestEnterClickListener(this);

    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new TestBgmCheckListener(
            this);

    private void updateIndicator(int position) {
        // Outside help mode the dots hide on the last page, so with pageCount 2, position 1 hides
        // them and position 0 shows them. In help mode only the active dot changes, so the
        // indicator stays hidden unless something else shows it.
        if (!isHelpMode) {
            if (position == pageCount - 1) {
                pageIndicator.setVisibility(View.GONE);
            } else {
                pageIndicator.setVisibility(View.VISIBLE);
            }

            pageIndicator.setActiveDot(position);
        } else {
            pageIndicator.setActiveDot(position);
        }
    }

    private class TestAdapter extends PagedAdapter {

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            GuideItem guideItem = null;
            // convertView is reused by casting, so it must be a GuideItem from this adapter.
            if (convertView == null) {
                guideItem = new GuideItem(TestActivity.this);
            } else {
                guideItem = (GuideItem) convertView;
            }

            // In help mode the item's enter button and function layout keep whatever state
            // GuideItem gives them. Otherwise the last page shows the enter button and wires its
            // listener but leaves the function layout as it is, and earlier pages hide both.
            if (!isHelpMode) {
                if (position == (pageCount - 1)) {
                    guideItem.btnEnter.setVisibility(View.VISIBLE);
                    guideItem.btnEnter.setOnClickListener(enterClickListener);
                } else {
                    guideItem.funcLayout.setVisibility(View.GONE);
                    guideItem.btnEnter.setVisibility(View.GONE);
                }
            }
            // A position without a drawable is logged, and the item is returned without a new
            // background instead of throwing.
            try {
                Drawable drawable = bitmapDrawables.get(position);
                guideItem.setBackgroundDrawable(drawable);
            } catch (IndexOutOfBoundsException e) {

                Mylog2.logError("数组越界了");
                e.printStackTrace();
            }
            return guideItem;
        }
    }

}
