/*
 * Shows the list of receive-gift settings and marks which one is chosen. setupView sends a
 * gift-list request through IqRequests and clears a per-user first-time tip flag. A
 * ReceiveGiftSettingListEvent fills the list or shows an empty-state message. A
 * ReceiveGiftSettingEvent marks the chosen item and clears all others. The adapter shares the
 * gifts list, so changes show after notifyDataSetChanged.
 */
package com.elvavan.cnmeach.module.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.util.MyConstants;
import com.elvavan.cnmeach.common.util.PreferenceUtils;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.view.BabushkaText;

import java.util.ArrayList;

import net.dalrira.ReceiveGiftSettingBean;
import net.dalrira.event.ReceiveGiftSettingEvent;
import net.dalrira.event.ReceiveGiftSettingListEvent;
import net.calnovan.IqRequests;

public class ReceiveGiftSettingActivity extends TitleBarActivity {

    /**
     * Backing list handed to the adapter by reference; it is only refilled in place, never
     * replaced.
     */
    private ArrayList<ReceiveGiftSettingBean> gifts = new ArrayList();
    private ListView listView;
    private TextView tipText;
    private LinearLayout emptyLayout;
    private BabushkaText emptyText;
    private ReceiveGiftSettingAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupView(null);
        enableSlidFinish(true);
    }

    @Override
    protected void setupView(View v) {
        super.setupView(v);
        App.registerActivity(this, getClass().getSimpleName());
        setContentLayout(R.layout.activity_receive_gift_setting);
        setCenterTextViewMessage(R.string.activity_receivegift_title);
        leftUseImageButton(false);
        hideRightButton(true);
        setLeftButtonClickListener(this);
        initViews();
        requestGiftSettings();
        // The flag key is the account username plus a constant, so the tip is cleared for this
        // user only, as soon as the screen opens.
        PreferenceUtils.saveBooleanVal(App.myAccount.getUsername()
                + MyConstants.FIRST_REGISTER_USER_RECEIVE_GIFT_SETTING_TIP, false);
    }

    private void initViews() {
        this.listView = ((ListView) findViewById(R.id.lv_gift_setting));
        this.emptyLayout = ((LinearLayout) findViewById(R.id.ll_no_content));
        this.emptyText = ((BabushkaText) findViewById(R.id.tv_no_content));
        this.tipText = ((TextView) findViewById(R.id.tv_tip));
    }

    private void requestGiftSettings() {
        IqRequests.getChatGiftList();
    }

    private void showGiftList(ArrayList<ReceiveGiftSettingBean> paramArrayList) {
        // Replaces the contents rather than appending, e.g. a list of 3 after one of 5 leaves 3
        // rows; a new adapter is set on every call.
        this.gifts.clear();
        this.gifts.addAll(paramArrayList);
        this.adapter = new ReceiveGiftSettingAdapter(this, this.gifts);
        this.listView.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
        if (this.gifts.size() > 0) {
            this.listView.setVisibility(View.VISIBLE);
            this.tipText.setVisibility(View.VISIBLE);
            this.emptyLayout.setVisibility(View.GONE);
            return;
        }
        // With no settings, hides the list and tip and builds the empty message from four colored
        // pieces, two in the blue color and two in the default one.
        this.listView.setVisibility(View.GONE);
        this.tipText.setVisibility(View.GONE);
        this.emptyLayout.setVisibility(View.VISIBLE);
        // reset clears earlier pieces so a repeated empty result does not duplicate the text.
        this.emptyText.reset();
        this.emptyText.addPiece(new BabushkaText.SpanBuilder.SpanPiece("提升等级")
                .textColor(getResources().getColor(
                        R.color.gift_setting_no_content_text_blue)).build());
        this.emptyText.addPiece(new BabushkaText.SpanBuilder.SpanPiece("或")
                .textColor(getResources().getColor(
                        R.color.gift_setting_no_content_text_default)).build());
        this.emptyText.addPiece(new BabushkaText.SpanBuilder.SpanPiece("开通VIP")
                .textColor(getResources().getColor(
                        R.color.gift_setting_no_content_text_blue)).build());
        this.emptyText.addPiece(new BabushkaText.SpanBuilder.SpanPiece(
                "，可设置未互相关注的人向你发起聊天时，设置收礼哦").textColor(
                getResources().getColor(
                        R.color.gift_setting_no_content_text_default)).build());
        this.emptyText.display();
    }

    public void onEventMainThread(ReceiveGiftSettingListEvent paramReceiveGiftSettingListEvent) {
        // Only code 0 is handled; any other code leaves the screen as it was.
        if (paramReceiveGiftSettingListEvent.code == 0) {
            showGiftList(paramReceiveGiftSettingListEvent.list);
        }
    }

    public void onEventMainThread(ReceiveGiftSettingEvent paramReceiveGiftSettingEvent) {
        if (paramReceiveGiftSettingEvent.code == 0) {
            // On success the gift whose id matches the event is marked "true" and every other one
            // "false", so one stays chosen. The loop's exit refreshes the adapter and returns
            // before the toast.
            for (int i = 0; ; i++) {
                if (i >= this.gifts.size()) {
                    this.adapter.notifyDataSetChanged();
                    return;
                }
                if (paramReceiveGiftSettingEvent.id.equals(this.gifts.get(i).getId())) {
                    this.gifts.get(i).setIs_set("true");
                } else {
                    this.gifts.get(i).setIs_set("false");
                }
            }
        }
        // Reached only for a non-zero code.
        ToastUtil.getInstance().showCenterToast("设置失败");
    }
}
