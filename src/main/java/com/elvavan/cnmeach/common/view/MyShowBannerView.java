/*
 * Builds one network image page per ad, with a dot indicator over the bottom, and flips pages
 * every 3 seconds on a main-thread handler. The page-change, touch, click and auto-scroll helpers
 * it builds get this instance, so its package-private fields and methods are shared with them. A
 * finger down stops the timer, and lifting or cancelling restarts it from the page then showing. A
 * tap on the banner itself is forwarded to the current ad's image, and the timer stops when the
 * view leaves the window.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import net.dalrira.AdInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播: 每 3 秒翻一页, 手指按住时暂停; 点广告打开它的网页.
 */
public class MyShowBannerView extends FrameLayout {

    final ViewPager ad_page_view;
    final PageIndicator page_indicator;
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Index of the page last known to be showing. It is reset to 0 on every setAds and refreshed
     * on touch release.
     */
    int currentPosition;
    private final ArrayList<View> pages = new ArrayList<View>();
    /**
     * Posted and removed only through start/stopAutoScroll, so at most one flip is ever pending.
     */
    private final Runnable autoScroll = new BannerAutoScrollTask(this);

    public MyShowBannerView(Context context) {
        this(context, null);
    }

    public MyShowBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ad_page_view = new ViewPager(context);
        addView(ad_page_view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        page_indicator = new PageIndicator(context);
        addView(page_indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        ad_page_view.setOnPageChangeListener(new BannerPageChangeListener(this));
        ad_page_view.setOnTouchListener(new BannerTouchListener(this));
        setOnClickListener(new BannerClickListener(this));
    }

    public void setAds(List<AdInfo> ads) {
        // The same list instance is handed to the new adapter, so the adapter's page count follows
        // this list.
        pages.clear();
        for (AdInfo ad : ads) {
            NetworkedCacheableImageView image = new NetworkedCacheableImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each image carries its AdInfo as a tag.
            image.setTag(ad);
            image.setOnClickListener(new BannerAdClickListener(this));
            image.displayImage(App.getBareFileId(ad.getImageId()), App.normalImageDisplayOptions);
            pages.add(image);
        }
        ad_page_view.setAdapter(new ImagePagerAdapter(pages));
        page_indicator.setDotCount(pages.size());
        page_indicator.setActiveDot(0);
        currentPosition = 0;
        // With zero or one ad, startAutoScroll clears any pending flip and posts none.
        startAutoScroll();
    }

    void startAutoScroll() {
        // Removing before posting resets the 3 second wait, so a touch release gives a full
        // interval before the next flip.
        handler.removeCallbacks(autoScroll);
        if (page_indicator.getDotCount() > 1) {
            handler.postDelayed(autoScroll, 3000L);
        }
    }

    void stopAutoScroll() {
        handler.removeCallbacks(autoScroll);
    }

    /** 点在轮播上(不是某张广告上): 打开当前这张广告 */
    void onBannerClick() {
        int index = ad_page_view.getCurrentItem();
        if (index >= 0 && index < pages.size()) {
            // The bounds check covers an empty banner, where getCurrentItem can be 0 while there
            // are no pages.
            pages.get(index).performClick();
        }
    }

    /** 按下时停止自动翻页, 抬起或取消时恢复 */
    static void onTouchAction(MyShowBannerView banner, int action) {
        if (action == MotionEvent.ACTION_DOWN) {
            banner.stopAutoScroll();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Recorded before restarting, so automatic flipping continues from where the user left
            // the pager.
            banner.currentPosition = banner.ad_page_view.getCurrentItem();
            banner.startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the pending flip once the banner leaves the window, so the handler stops posting
        // to it.
        stopAutoScroll();
    }
}
