/*
 * Hosts the K-song screen: a title bar with a details button, a tab strip over a ViewPager, and
 * two KgeHotFragment pages, hot first and rank second. TabAdapter supplies each tab title, and the
 * page at the same position comes from the fragments list. Rank data events arriving at this
 * activity are passed to both fragments, and each fragment keeps only those meant for its own
 * mode.
 */
package com.elvavan.cnmeach.module.kgehome;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.MyConstants;
import com.elvavan.cnmeach.common.util.PreferenceUtils;
import com.elvavan.cnmeach.module.task.ColorConfig;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;

import java.util.ArrayList;
import java.util.List;

import net.calnovan.ALXmppEvent;

public class KgeMainActivity extends TitleBarActivity {

    FixedIndicatorView indicator;
    ViewPager viewPager;
    List<Fragment> fragments = new ArrayList<>();
    IndicatorViewPager indicatorViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, getClass().getSimpleName());
        setContentLayout(R.layout.kge_main_activity);
        setCenterTextViewMessage("K歌之王");
        showTitleBar();
        setSligConfig(SligConfig.NON);
        enableSlidFinish(false);
        leftUseImageButton(false);
        rightUseImageButton(true);
        setRightButtonImageSrc(R.drawable.toolbar_icon_xiangqing);
        setRightButtonClickListener(new KgeMainWebClickListener(this));
        // This order fixes the tab order, position 0 hot and position 1 rank, matching tabTitles.
        fragments.add(new KgeHotFragment(KgeHotFragment.hot));
        fragments.add(new KgeHotFragment(KgeHotFragment.rank));
        indicator = (FixedIndicatorView) findViewById(R.id.moretab_indicator);
        viewPager = (ViewPager) findViewById(R.id.moretab_viewPager);
        findViewById(R.id.gotoOrgSing).setOnClickListener(new KgeMainPlazaClickListener(this));

        // Selected and unselected tab text colors, with the same size 16 for both; the scroll bar
        // below uses the selected color.
        indicator.setOnTransitionListener(new ColorConfig().setColor(0xFFFF9F00, 0xFF686868).setSize(16.0F, 16.0F));
        indicator.setScrollBar(new ColorBar(this, 0xFFFF9F00, 4));
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);

        // A limit of 4 is above the two pages, so both fragments stay alive while swiping and keep
        // their loaded lists.
        indicatorViewPager.setPageOffscreenLimit(4);
        indicatorViewPager.setAdapter(new TabAdapter(getSupportFragmentManager()));

        // Stores false under a key built from the account username plus a constant, so the flag is
        // kept per account.
        PreferenceUtils.saveBooleanVal(App.myAccount.getUsername() + MyConstants.FIRST_REGISTER_USER_KTV_TIP, false);


    }

    /**
     * Runs the base handling first, then hands the event to every fragment. The cast holds because
     * only KgeHotFragment instances are added to fragments.
     */
    @Override
    public void handleGetRankData(ALXmppEvent event) {
        super.handleGetRankData(event);
        for(Fragment fragment : fragments){
            ((KgeHotFragment)fragment).updateXmppEvent(event);
        }

    }

    private class TabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        /**
         * Its length sets the tab count, so it must stay in step with the fragments list.
         */
        private String[] tabTitles = {"推荐", "排行榜"};

        public TabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.tab_top, container, false);
            }

            TextView textView = (TextView) convertView.findViewById(R.id.tv_title);
            textView.setText(tabTitles[position]);
            // Width is the measured text width times 1.3, plus 8dp converted to pixels. A 40px
            // title, with 8dp coming to 16px, gives 52 + 16 = 68px.
            textView.setWidth(((int) (measureTextWidth(textView)*1.3f)) + App.dip2px(getApplicationContext(),8.0F));
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager that every page has moved, so notifyDataSetChanged
            // rebuilds the pages instead of keeping the old ones.
            return PagerAdapter.POSITION_NONE;
        }

        private int measureTextWidth(TextView mListTextView) {
            int w = 0;
            if (mListTextView != null) {
                Rect mBounds = new Rect();
                String mRectText = mListTextView.getText().toString();
                mListTextView.getPaint().getTextBounds(mRectText, 0,
                        mRectText.length(), mBounds);
                // Right edge of the text bounds, including any left offset; the width is 0 when
                // the view is null.
                w = mBounds.left + mBounds.width();
            }
            return w;
        }
    }

}
