/*
 * Shows the startup guide as swipeable full-screen pages with a dot indicator. setupViews builds
 * one BitmapDrawable per resource in bitmapResIds, sets pageCount from them and hands GuideAdapter
 * to the PagedView. Page changes come back through notifyPageChanged to updateIndicator. When
 * opened outside help mode (forHelp false), it also records that first use is over. The drawables
 * belong to this activity and are recycled in onDestroy.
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

public class GuideActivity extends BaseActivity {

    private PageIndicator pageIndicator;

    private int pageCount = 7;

    boolean isHelpMode = false;

    /**
     * The guide's pages. The page count comes from this array's length, two here, not from the
     * initial 7.
     */
    private int[] bitmapResIds = { R.drawable.guidepage_words1, R.drawable.guidepage_words2 };

    private ArrayList<BitmapDrawable> bitmapDrawables = new ArrayList<BitmapDrawable>();

    // Lets the page change listener update the indicator
    static void notifyPageChanged(GuideActivity activity, int position) {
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

        // The list is cleared only after destroyBitmapDrawable has walked it, because clearing
        // first would leave the drawables unrecycled.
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

        // Help mode leaves the first-use flag alone. Otherwise the flag is set false in App and
        // committed to settings, so the startup screens' jumpToNext no longer treats this as first
        // use.
        if (!isHelpMode) {
            App.isFirstUse = false;
            App.settings.edit().putBoolean("first", App.isFirstUse).commit();
        }

        for (int i = 0; i < bitmapResIds.length; i++) {
            bitmapDrawables.add(BitmapUtil.createBitmapDrawable(bitmapResIds[i]));
        }
        // This flag is written on every open, in help mode too.
        App.settings.edit().putBoolean(getString(R.string.string_sp_plaza_fragment), true).commit();

        // pageCount now equals the number of drawables. With two resources, the adapter offers
        // positions 0 and 1, and the last page is 1.
        pageCount = bitmapDrawables.size();

        PagedView pageView = (PagedView) findViewById(R.id.pageView);
        pageView.setOnPageChangeListener(pageChangeListener);
        pageView.setAdapter(new GuideAdapter());
        pageIndicator = (PageIndicator) findViewById(R.id.page_indicator);
        pageIndicator.setDotCount(pageCount);
        pageIndicator.setDotDrawable(getResources().getDrawable(R.drawable.help_dot_selector));
        // The indicator starts hidden, and updateIndicator decides its visibility once a page
        // change is reported.
        pageIndicator.setVisibility(View.GONE);

    }

    @Override
    public void destroyBitmapDrawable() {
        super.destroyBitmapDrawable();
        for (BitmapDrawable bd : bitmapDrawables) {
            BitmapRecycler.recycle(bd);
        }
    }

    private PagedView.OnPageChangeListener pageChangeListener = new GuidePageChangeListener(this);

    private View.OnClickListener enterClickListener = new GuideEnterClickListener(this);

    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new GuideBgmCheckListener(
            this);

    private void updateIndicator(int position) {
        // Outside help mode the dots hide on the last page, where the enter button shows. With
        // pageCount 2, position 1 hides them and position 0 shows them. In help mode visibility
        // stays as it was, starting hidden, and only the active dot moves.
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

    private class GuideAdapter extends PagedAdapter {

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
            // A recycled view is reused by casting it, so convertView must be a GuideItem made by
            // this adapter.
            if (convertView == null) {
                guideItem = new GuideItem(GuideActivity.this);
            } else {
                guideItem = (GuideItem) convertView;
            }

            // Only the last page shows the enter button and the function layout. Other pages hide
            // them.
            if (position == (pageCount - 1)) {
                guideItem.funcLayout.setVisibility(View.VISIBLE);
                guideItem.btnEnter.setVisibility(View.VISIBLE);
                guideItem.btnEnter.setOnClickListener(enterClickListener);
            } else {
                guideItem.funcLayout.setVisibility(View.GONE);
                guideItem.btnEnter.setVisibility(View.GONE);
            }

            // A position past the drawable list is logged, and the page is returned without a new
            // background instead of failing.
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
