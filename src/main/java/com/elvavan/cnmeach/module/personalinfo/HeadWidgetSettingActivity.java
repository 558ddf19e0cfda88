/*
 * Screen listing the user's pendants, each with a show or cancel-show toggle. loadSettings sends
 * an IQ request, and the list comes back as a HeadWidgetSettingListEvent on the main thread.
 * showSettings displays it through a new adapter, or shows an empty-state message when the list is
 * empty. A successful HeadWidgetSettingEvent, the result of a toggle, reloads the list and
 * broadcasts a request to refresh the user's vcard.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.view.BabushkaText;

import java.util.ArrayList;

import net.dalrira.HeadWidgetSettingBean;
import net.dalrira.event.HeadWidgetSettingEvent;
import net.dalrira.event.HeadWidgetSettingListEvent;
import net.calnovan.IqRequests;

/**
 * 个人中心-挂件设置
 */
public class HeadWidgetSettingActivity extends TitleBarActivity {

    private ListView listView;
    private HeadWidgetSettingAdapter adapter;
    private LinearLayout emptyLayout;
    private BabushkaText emptyText;

    /**
     * The adapter shares this instance, so showSettings clears and refills it in place.
     */
    private ArrayList<HeadWidgetSettingBean> settings = new ArrayList<HeadWidgetSettingBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Calls setupView directly with null, which builds the layout and title bar and starts the
        // first load.
        setupView((View) null);
        enableSlidFinish(true);

    }

    @Override
    protected void setupView(View savedInstanceState) {
        super.setupView(savedInstanceState);

        App.registerActivity(this, this.getClass().getSimpleName());

        setContentLayout(R.layout.activity_head_widget_setting);

        setCenterTextViewMessage(R.string.activity_head_widget_title);

        leftUseImageButton(false);

        hideRightButton(true);

        setLeftButtonClickListener(this);

        initViews();
        // The request goes out only after initViews, so listView and the empty views exist when
        // the response event arrives.
        loadSettings();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.lv_head_widget_setting);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_no_content);
        emptyText = (BabushkaText) findViewById(R.id.tv_no_content);
    }

    private void loadSettings() {
        IqRequests.getPendantList();
    }

    private void showSettings(ArrayList<HeadWidgetSettingBean> list) {
        settings.clear();
        settings.addAll(list);

        // A new adapter is created on every result, even though it wraps the same list.
        adapter = new HeadWidgetSettingAdapter(this, settings);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        if (settings.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);

            // Resets the text before adding the span, so repeated empty results do not stack the
            // message.
            emptyText.reset();
            emptyText
                    .addSpan(new BabushkaText.SpanBuilder.SpanPiece(
                            "暂时没有挂件设置哦")
                            .textColor(getResources().getColor(
                                    R.color.gift_setting_no_content_text_default))
                            .build());
            emptyText.display();
        }
    }

    public void onEventMainThread(HeadWidgetSettingListEvent event) {

        // A non-zero code is ignored and the currently shown list stays as it is.
        if (event.code == 0) {
            showSettings(event.list);
        }

    }

    public void onEventMainThread(HeadWidgetSettingEvent event) {

        // On success the list is fetched from the server again instead of being patched locally,
        // and the vcard refresh request picks up the new pendant state.
        if (event.code == 0) {
            loadSettings();
            sendBroadcast(new Intent(Events.ACTION_REQUEST_MY_VCARD_INFO));
        } else {
            ToastUtil.getInstance().showToast("");
        }

    }

}
