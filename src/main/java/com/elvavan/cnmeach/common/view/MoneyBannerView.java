/*
 * Shows a gold and yuanbao balance line followed by a recharge link. Tapping the link first
 * dismisses the popup window the caller put in the public window field, if it is showing, and then
 * opens the wallet. The balance is read once at construction and again on every updateMoney call.
 */
package com.elvavan.cnmeach.common.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvavan.cnmeach.common.util.GoldBalanceUtil;

/**
 * 余额条: 显示金币和元宝, 点"充值"去钱包; 在弹窗里时先关掉弹窗(window).
 */
public class MoneyBannerView extends LinearLayout {

    /**
     * Set by whoever shows this banner inside a popup. It stays null when the banner is used in a
     * normal layout.
     */
    public PopupWindow window;
    private final TextView balanceText;

    public MoneyBannerView(Context context) {
        this(context, null);
    }

    public MoneyBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        balanceText = new TextView(context);
        // Zero width with weight 1 lets the balance text take all the spare space, which pushes
        // the recharge link to the right end.
        addView(balanceText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView recharge = new TextView(context);
        recharge.setText("充值");
        recharge.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (window != null && window.isShowing()) {
                    window.dismiss();
                }
                // The wallet only opens from an Activity context. With any other context the tap
                // still closes the popup but goes nowhere.
                if (getContext() instanceof Activity) {
                    GoldBalanceUtil.startWalletActivity((Activity) getContext());
                }
            }
        });
        addView(recharge);
        // Filling the text here means the banner never first appears with an empty balance when
        // login data exists.
        updateMoney();
    }

    /** 按当前资料刷新余额 */
    public void updateMoney() {
        try {
            balanceText.setText("金币: " + GoldBalanceUtil.getGold() + "  元宝: " + GoldBalanceUtil.getYuanbao());
        } catch (RuntimeException e) {
            // 还没有登录资料
            balanceText.setText("");
        }
    }
}
