/*
 * Shows the signed-in user's own home page from the shared App.myVcard: nick, signature, avatar
 * and whether a home effect is set. onCreate registers for profile broadcasts and then asks for a
 * fresh copy. showMe redraws whenever the page resumes or a profile with the same jid arrives.
 * onDestroy unregisters the receiver and clears the static instance if it still points here.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.album.PhotoActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 我的个人主页
 */
public class NewPersonInfo extends TitleBarActivity {

    /**
     * Overwritten by every onCreate, so it always points at the most recently created page.
     */
    public static NewPersonInfo instance;

    private ImageView avatarView;
    private View effectView;
    /** 自己的资料到了 (TalreraService 已记进 App.myVcard) 就刷新 */
    private final BroadcastReceiver vcardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            User user = (User) intent.getSerializableExtra("user");
            // Profiles for other users on the same action are ignored. The comparison is against
            // the jid held in App.myVcard at delivery time.
            if (user != null && user.getJid() != null && user.getJid().equals(App.myVcard.getJid())) {
                showMe();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        App.registerActivity(this, getClass().getSimpleName());
        setContentLayout(R.layout.activity_new_person_info);
        setLeftButtonClickListener(this);
        hideRightButton(true);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        effectView = findViewById(R.id.iv_effect1);
        for (int id : new int[]{R.id.btn_edit_info, R.id.btn_my_album, R.id.btn_head_widget, R.id.iv_avatar}) {
            findViewById(id).setOnClickListener(this);
        }
        // Registered before the request below goes out, so a reply that arrives quickly is not
        // missed.
        registerReceiver(vcardReceiver, new IntentFilter(Events.NOTIFY_UI_GET_USER_INFOMATION));
        sendBroadcast(new Intent(Events.ACTION_REQUEST_MY_VCARD_INFO));
    }

    @Override
    protected void onResume() {
        super.onResume();
        showMe();
    }

    private void showMe() {
        User me = App.myVcard;
        setCenterTextViewMessage(me.getNick());
        ((TextView) findViewById(R.id.tv_nick)).setText(me.getNick());
        ((TextView) findViewById(R.id.tv_signature)).setText(me.getSignature());
        // With no avatar id the image view keeps what it already shows. Otherwise the id is
        // appended to the download base URL.
        if (!TextUtils.isEmpty(me.getAvatar())) {
            ImageLoader.getInstance().displayImage(getDownloadUrl(false) + me.getAvatar(), avatarView);
        }
        showEffects(me);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_edit_info:
                // Hidden before the editor opens. showMe brings it back through showEffects when
                // this page resumes.
                stopEffects();
                startMyActivity(new Intent(this, PersonalInfo.class));
                break;
            case R.id.btn_my_album:
                intent = new Intent(this, PhotoActivity.class);
                intent.putExtra("isMyIcon", true);
                startMyActivity(intent);
                break;
            case R.id.btn_head_widget:
                startMyActivity(new Intent(this, HeadWidgetSettingActivity.class));
                break;
            case R.id.iv_avatar:
                intent = new Intent(this, PreviewAvatorActivity.class);
                intent.putExtra("imageBigUrl", App.myVcard.getLarge_avatar());
                intent.putExtra("isMyAvatar", true);
                startMyActivity(intent);
                break;
            default:
                super.onClick(v);
        }
    }

    /** 主页特效：设置了特效才显示 */
    public void showEffects(User user) {
        // A null or empty homeEffectId hides the view with GONE, so it takes no layout space.
        effectView.setVisibility(TextUtils.isEmpty(user.getHomeEffectId()) ? View.GONE : View.VISIBLE);
    }

    public void stopEffects() {
        effectView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(vcardReceiver);
        // An older page destroyed after a newer one was created leaves the newer page's reference
        // in place.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
