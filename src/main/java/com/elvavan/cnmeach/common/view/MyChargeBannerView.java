/*
 * Builds a ViewPager of network images from file ids, with a PageIndicator dot row laid over its
 * bottom centre. setupViewpager replaces the pages and restarts a main-thread timer that moves to
 * the next page every 3 seconds and wraps from the last page to the first. The timer keeps
 * rescheduling itself while there are at least two dots, and stopAutoChangeHotVoice cancels it.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;

/**
 * 充值页顶部的图片轮播: 每 3 秒翻一页, 下方是页码点.
 */
public class MyChargeBannerView extends FrameLayout {

    public final ViewPager ad_page_view;
    public final PageIndicator page_indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The page count comes from the indicator's dot count, so the indicator must be set before
     * this first runs, as setupViewpager does.
     */
    private final Runnable autoChange = new Runnable() {
        @Override
        public void run() {
            int count = page_indicator.getDotCount();
            // With 0 or 1 pages the task neither flips nor reposts, which ends the cycle until
            // setupViewpager runs again. With 3 pages the order is 0→1→2→0.
            if (count > 1) {
                ad_page_view.setCurrentItem((ad_page_view.getCurrentItem() + 1) % count, true);
                handler.postDelayed(this, 3000L);
            }
        }
    };

    public MyChargeBannerView(Context context) {
        this(context, null);
    }

    public MyChargeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ad_page_view = new ViewPager(context);
        addView(ad_page_view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        page_indicator = new PageIndicator(context);
        addView(page_indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    /** 每个图片文件 id 一页 */
    public void setupViewpager(ArrayList<String> imageIds) {
        ArrayList<View> pages = new ArrayList<View>();
        for (String id : imageIds) {
            NetworkedCacheableImageView image = new NetworkedCacheableImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.displayImage(App.getBareFileId(id), App.normalImageDisplayOptions);
            pages.add(image);
        }
        ad_page_view.setAdapter(new ImagePagerAdapter(pages));
        page_indicator.setDotCount(pages.size());
        page_indicator.setActiveDot(0);
        // Removing first keeps only one pending task, so calling setup repeatedly does not speed
        // up the flipping.
        handler.removeCallbacks(autoChange);
        handler.postDelayed(autoChange, 3000L);
    }

    /**
     * Removes the pending flip. setupViewpager starts it again.
     */
    public void stopAutoChangeHotVoice() {
        handler.removeCallbacks(autoChange);
    }
}
