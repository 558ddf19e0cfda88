/*
 * Builds a white vertical panel in code: a centred title, a three-column grid filled by the
 * caller's adapter, a hidden progress bar and a money banner. The two show methods differ only in
 * the title text. Each one replaces the tag and the adapter, so one panel can be reused for either
 * purpose. The progress bar is also written to a static field, so every new panel replaces the bar
 * reachable through it.
 */
package com.elvavan.cnmeach.common.view.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvavan.cnmeach.common.view.MoneyBannerView;

/**
 * 购买幸运心/广场送花的弹窗内容: 标题, 可选项的网格(由调用方的适配器提供), 余额条;
 * 下单时显示 loading.
 */
public class BuyLuckPopWindow extends LinearLayout {

    /** 当前弹窗的加载提示; 同一时间只显示一个弹窗 */
    public static ProgressBar loading;

    public final MoneyBannerView moneyBannerView;
    private final TextView titleView;
    private final GridView grid;
    private String recycleTag;

    public BuyLuckPopWindow(Context context) {
        this(context, null);
    }

    public BuyLuckPopWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundColor(0xFFFFFFFF);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        // 10 dp in pixels: 20 px at density 2.0, and 15 px at density 1.5 after truncation.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        titleView.setPadding(pad, pad, pad, pad);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        grid = new GridView(context);
        grid.setNumColumns(3);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Each construction overwrites the static field; an earlier panel keeps its own bar, but
        // that bar is no longer reachable through loading.
        loading = new ProgressBar(context);
        // Hidden until a caller shows it through the static field.
        loading.setVisibility(View.GONE);
        addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        moneyBannerView = new MoneyBannerView(context);
        addView(moneyBannerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getRecycleTag() {
        return recycleTag;
    }

    /** 买幸运心 */
    public void showBuyLuckHeart(String recycleTag, BaseAdapter adapter) {
        // The tag is only stored here and returned by getRecycleTag.
        this.recycleTag = recycleTag;
        titleView.setText("购买幸运心");
        grid.setAdapter(adapter);
    }

    /** 广场送花 */
    public void showPlazaSendFlower(String recycleTag, BaseAdapter adapter, String title) {
        this.recycleTag = recycleTag;
        titleView.setText(title);
        grid.setAdapter(adapter);
    }
}
