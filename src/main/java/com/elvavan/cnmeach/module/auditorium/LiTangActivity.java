/*
 * Lists the weddings now being held and routes the user into a wedding hall or to a profile.
 * onCreate registers the receiver for invitation and gift broadcasts and requests the first page
 * of weddings. The reply comes back as an ALXmppEvent that fills the shared weddings list, which
 * the adapter reads directly. Each row's LiTangListHolder binds click listeners that lead to
 * showWeddingInfo or showUserInfo. LiTangResultReceiver calls back into onGetInvitationSuccess and
 * the gift-failure methods.
 */
package com.elvavan.cnmeach.module.auditorium;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.marry.WeddingHallActivity;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.NewPersonInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqRequests;
import net.dalrira.WeddingListInfo;

/**
 * The chapel (礼堂): the weddings being held now. A row enters the wedding hall, or asks the couple
 * for an invitation first; the avatars and nicks open the spouses' profiles.
 */
public class LiTangActivity extends TitleBarActivity {

    int goldAmount;
    int yuanbaoAmount;
    private final ArrayList<WeddingListInfo> weddings = new ArrayList<WeddingListInfo>();
    private final LiTangAdapter adapter = new LiTangAdapter();
    private final LiTangResultReceiver receiver = new LiTangResultReceiver(this);

    /**
     * True only for one or more ASCII digits: "405" gives true, while "", "-1" and null give
     * false; activity is not used.
     */
    static boolean isNumeric(LiTangActivity activity, String s) {
        return s != null && s.matches("\\d+");
    }

    /** Enters the wedding hall when invited or one of the couple; otherwise asks for an invitation. */
    static void showWeddingInfo(LiTangActivity activity, WeddingListInfo info) {
        String me = App.myVcard.getJid();
        // The hall opens directly for an invited user or for either spouse; a null own jid skips
        // the spouse test instead of failing.
        if (info.isInvited() || (me != null && (me.equals(info.husJid) || me.equals(info.wifeJid)))) {
            Intent intent = new Intent(activity, WeddingHallActivity.class);
            intent.putExtra("marryId", info.marryId);
            activity.startMyActivity(intent);
        } else {
            // Without access, an invitation is requested by broadcast with the marryId; the
            // progress stays up until the result comes back through the receiver.
            activity.showLoadingProgress();
            Intent intent = new Intent(Events.ACTION_REQUEST_GET_INVICATION);
            intent.putExtra("marryId", info.marryId);
            activity.sendBroadcast(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "LiTangActivity");
        setContentLayout(R.layout.plain_list_activity);
        // Only the title differs when "iswedding" is true; the list and its requests are the same.
        setCenterTextViewMessage(getIntent().getBooleanExtra("iswedding", false) ? "婚礼殿堂" : "礼堂");
        ((ListView) findViewById(R.id.plain_list)).setAdapter(adapter);
        IntentFilter filter = new IntentFilter(Events.NOTIFY_UI_GET_INVICATION_RESULT);
        filter.addAction(Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS);
        filter.addAction(Events.NOTIFY_UI_GIVE_GIFTS_FAIL);
        filter.addAction(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST);
        registerReceiver(receiver, filter);
        // The request covers the first 20 weddings (start 0, count 20); no further pages are
        // requested.
        showLoadingProgress();
        IqRequests.getCurrentWeddings(0, 20);
    }

    @Override
    public void onEventMainThread(ALXmppEvent event) {
        // super runs first so the base activity still handles every event before the type filter.
        super.onEventMainThread(event);
        if (event.getType() == ALXmppEventType.GET_LITANG_WED_INFO) {
            // Progress is dismissed for any reply, including failures; afterwards the empty-state
            // text is set from whatever list is held.
            dismissLoadingProgress();
            // An error code or null data leaves the previous list untouched rather than clearing
            // it.
            if (event.getResponseCode() == 0 && event.getData() != null) {
                weddings.clear();
                weddings.addAll((ArrayList<WeddingListInfo>) event.getData());
                adapter.notifyDataSetChanged();
            }
            ((TextView) findViewById(R.id.plain_text)).setText(weddings.isEmpty() ? "现在没有正在举行的婚礼" : "");
        }
    }

    void onGetInvitationSuccess() {
        ToastUtil.getInstance().showSuccessToast(getString(R.string.string_dialog_invitation_msg));
    }

    /** 405: not enough money for the gift. */
    void onSendGiftFailed405() {
        // The code is appended to the failure text, giving the fail string followed by "405".
        ToastUtil.getInstance().showCenterToast(getString(R.string.string_send_gift_fail) + 405);
    }

    void handleGiftFailCode(int code) {
        // Same toast as for 405, with the code taken from the broadcast; for example, 403 gives
        // the fail string followed by "403".
        ToastUtil.getInstance().showCenterToast(getString(R.string.string_send_gift_fail) + code);
    }

    @Override
    protected void onDestroy() {
        try {
            // unregisterReceiver throws if the receiver is not registered; the exception is caught
            // so super.onDestroy always runs.
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Reads the activity's weddings list live, so notifyDataSetChanged is enough after it is
     * refilled; item ids are just positions.
     */
    private class LiTangAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return weddings.size();
        }

        @Override
        public Object getItem(int position) {
            return weddings.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LiTangListHolder holder;
            // The holder is created once per inflated row and kept in the view's tag, so recycled
            // rows skip findViewById.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.litang_item, parent, false);
                holder = new LiTangListHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (LiTangListHolder) convertView.getTag();
            }
            // bind runs on every getView, because a recycled row must show the data of its new
            // position.
            holder.bind(weddings.get(position));
            return convertView;
        }
    }

    /** One wedding row. */
    class LiTangListHolder {
        /**
         * The enclosing activity is kept so the listeners created in bind can reach it through the
         * holder.
         */
        final LiTangActivity activity = LiTangActivity.this;
        final View itemLayout;
        final NetworkedCacheableImageView husbandAvatar, wifeAvatar;
        final TextView husbandNick, wifeNick, wedDate;
        final View detailButton;

        LiTangListHolder(View view) {
            itemLayout = view.findViewById(R.id.litang_item_layout);
            husbandAvatar = (NetworkedCacheableImageView) view.findViewById(R.id.litang_husband_avatar);
            wifeAvatar = (NetworkedCacheableImageView) view.findViewById(R.id.litang_wife_avatar);
            husbandNick = (TextView) view.findViewById(R.id.litang_husband_nick);
            wifeNick = (TextView) view.findViewById(R.id.litang_wife_nick);
            wedDate = (TextView) view.findViewById(R.id.litang_wed_date);
            detailButton = view.findViewById(R.id.litang_detail_btn);
        }

        void bind(WeddingListInfo info) {
            // Avatars are loaded by the bare file id taken from the stored avatar value; no
            // placeholder is passed.
            husbandAvatar.displayImage(App.getBareFileId(info.husAvatar), null);
            wifeAvatar.displayImage(App.getBareFileId(info.wifeAvatar), null);
            husbandNick.setText(info.husNick);
            wifeNick.setText(info.wifeNick);
            wedDate.setText(info.wedDate);
            // New listeners are set on each bind, so a recycled row never acts on the wedding it
            // showed before.
            itemLayout.setOnClickListener(new LiTangItemClickListener(this, info));
            detailButton.setOnClickListener(new LiTangDetailClickListener(this, info));
            husbandAvatar.setOnClickListener(new LiTangHusbandClickListener(this, info));
            husbandNick.setOnClickListener(new LiTangHusbandActionListener(this, info));
            wifeAvatar.setOnClickListener(new LiTangWifeClickListener(this, info));
            wifeNick.setOnClickListener(new LiTangWifeActionListener(this, info));
        }

        /** Opens the profile of jid: one's own or a friend's. */
        void showUserInfo(String jid) {
            // A missing jid does nothing, so a row with an absent spouse jid ignores the tap.
            if (jid == null)
                return;
            // One's own profile matches either the full jid or the id form taken from it, and
            // opens NewPersonInfo with "first" false instead of a friend page.
            if (jid.equals(App.myVcard.getJid()) || jid.equals(App.myVcard.getIdFromJid())) {
                Intent intent = new Intent(activity, NewPersonInfo.class);
                intent.putExtra("first", false);
                activity.startMyActivity(intent);
                return;
            }
            // The friend page receives a User carrying only the jid.
            User user = new User();
            user.setJid(jid);
            Intent intent = new Intent(activity, NewFriendInfo.class);
            intent.putExtra("user", user);
            activity.startMyActivity(intent);
        }
    }
}
