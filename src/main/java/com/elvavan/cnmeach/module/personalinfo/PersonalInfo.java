/*
 * Edits the signed-in user's profile. Nick and signature are copied from App.myVcard into local
 * fields and edited through InputActivity2. They are written back to App.myVcard only by save,
 * which then broadcasts an upload request and finishes. The other rows open their own pages or
 * read App.myVcard directly. The changed flag tracks unsaved edits, and back press asks whether to
 * save when it is set. updateViews redraws everything on each resume and after each result,
 * including the honor icons whose taps lead to showHonorPopup.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.searchuser.entity.Interest;
import com.nostra13.universalimageloader.core.ImageLoader;

import net.dalrira.Photo;

import java.util.ArrayList;

/**
 * 编辑我的资料：头像、昵称、签名、兴趣、手机和邮箱绑定、挂件、荣誉
 */
public class PersonalInfo extends TitleBarActivity {

    /**
     * Request codes matched in onActivityResult, so they must stay distinct from each other.
     */
    static final int REQUEST_NICK = 1;
    static final int REQUEST_SIGNATURE = 2;
    /**
     * Returning with this code only marks the page changed. The interest text is re-read from
     * App.myVcard, not from the result.
     */
    static final int REQUEST_INTEREST = 75;

    String weiboUid;
    String weiboNick;
    Photo uploadingPhoto;
    final Handler handler = new PersonalInfoHandler(this);

    /**
     * True once a nick, signature or interest result has come back since the last save or discard.
     * onBackPressed uses it to decide whether to prompt.
     */
    private boolean changed;
    /**
     * Working copies. updateViews shows these rather than App.myVcard, so unsaved edits stay
     * visible across resumes.
     */
    private String nick;
    private String signature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, getClass().getSimpleName());
        setContentLayout(R.layout.activity_personal_info);
        setCenterTextViewMessage("编辑资料");
        setLeftButtonClickListener(this);
        setRightButtonClickListener(this);
        rightUseImageButton(false);
        rightButton.setText("保存");
        nick = App.myVcard.getNick();
        signature = App.myVcard.getSignature();
        // The weibo values are copied once here, and updateViews shows weiboNick from this copy
        // rather than from App.myVcard.
        weiboUid = App.myVcard.getWeibo_uid();
        weiboNick = App.myVcard.getWeibo_nick();
        for (int id : new int[]{R.id.iv_my_avatar, R.id.rl_nick, R.id.rl_signature, R.id.rl_bind_email, R.id.rl_head_widget}) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.rl_interest).setOnClickListener(new MyInterestClickListener(this));
        findViewById(R.id.rl_bind_phone).setOnClickListener(new BindPhoneClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateViews();
    }

    private void updateViews() {
        ((TextView) findViewById(R.id.tv_my_nick)).setText(nick);
        ((TextView) findViewById(R.id.tv_my_signature)).setText(signature);
        ((TextView) findViewById(R.id.tv_my_phone)).setText(App.myVcard.getPhone());
        ((TextView) findViewById(R.id.tv_my_email)).setText(App.myVcard.getEmailIsBind() == 1 ? App.myVcard.getEmail_addr() : "未绑定");
        ((TextView) findViewById(R.id.tv_my_weibo)).setText(TextUtils.isEmpty(weiboNick) ? "未绑定" : weiboNick);
        StringBuilder interests = new StringBuilder();
        if (App.myVcard.getInterests() != null) {
            for (Interest interest : App.myVcard.getInterests()) {
                // Each name is followed by a space and the result is trimmed below. For example,
                // names "a" and "b" give "a b ", which becomes "a b".
                interests.append(interest.getInterest_name()).append(' ');
            }
        }
        ((TextView) findViewById(R.id.tv_my_interest)).setText(interests.toString().trim());
        if (!TextUtils.isEmpty(App.myVcard.getAvatar())) {
            ImageLoader.getInstance().displayImage(getDownloadUrl(false) + App.myVcard.getAvatar(),
                    (ImageView) findViewById(R.id.iv_my_avatar));
        }
        showHonors();
    }

    /** 荣誉图标：tag 是 "序号,图标资源"，点开说明 */
    private void showHonors() {
        LinearLayout honors = (LinearLayout) findViewById(R.id.ll_honors);
        // Cleared first because updateViews runs on every resume and result. Without this, icons
        // would pile up.
        honors.removeAllViews();
        ArrayList<Integer> icons = new ArrayList<Integer>();
        if (App.myVcard.isVip()) {
            int level = App.myVcard.getViplevel();
            // VIP level maps to one badge: 3 or more gives vip3, 2 gives vip2, and anything else
            // (1, 0 or negative) gives vip1. A non-VIP user gets icon_vip0 whatever the level.
            icons.add(level >= 3 ? R.drawable.honor_vip3_a : level == 2 ? R.drawable.honor_vip2_a : R.drawable.honor_vip1_a);
        } else {
            icons.add(R.drawable.icon_vip0);
        }
        if (App.myVcard.getVauthed() == 1) {
            icons.add(R.drawable.icon_v);
        }
        for (int i = 0; i < icons.size(); i++) {
            ImageView icon = new ImageView(this);
            icon.setImageResource(icons.get(i));
            // The tag is the index, a comma, then the drawable id. For example, the first icon's
            // tag starts with "0,".
            icon.setTag(i + "," + icons.get(i));
            icon.setOnClickListener(new MallItemClickListener(this));
            honors.addView(icon);
        }
    }

    /** 荣誉说明的浮层，按钮打开对应的页面 */
    void showHonorPopup(int propType, String level, int resid, Intent intent, int info) {
        // propType is used as the image resource and level as the title text.
        View content = LayoutInflater.from(this).inflate(R.layout.popup_honor, null);
        ((ImageView) content.findViewById(R.id.iv_honor_icon)).setImageResource(propType);
        ((TextView) content.findViewById(R.id.tv_honor_title)).setText(level);
        // -1 for resid or info keeps the layout's default text for that view.
        if (resid != -1) {
            ((TextView) content.findViewById(R.id.tv_honor_info)).setText(resid);
        }
        // Created focusable, so the popup takes key input while shown.
        PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView go = (TextView) content.findViewById(R.id.tv_honor_go);
        if (info != -1) {
            go.setText(info);
        }
        // An intent with neither a component nor an action has no target, so the button is hidden
        // instead of wired.
        if (intent.getComponent() != null || intent.getAction() != null) {
            go.setOnClickListener(new PopupItemClickListener(this, intent, popup));
        } else {
            go.setVisibility(View.GONE);
        }
        popup.showAtLocation((View) findViewById(R.id.ll_honors), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Title-bar buttons are matched by reference before the id switch. Save and back never
        // reach the switch.
        if (v == rightButton || v == rightImageButton) {
            save();
            return;
        }
        if (v == leftImageButton || v == leftButton) {
            onBackPressed();
            return;
        }
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_my_avatar:
                // Both profile pages open the preview the same way, with the large avatar as
                // "imageBigUrl".
                intent = new Intent(this, PreviewAvatorActivity.class);
                intent.putExtra("imageBigUrl", App.myVcard.getLarge_avatar());
                intent.putExtra("isMyAvatar", true);
                startMyActivity(intent);
                break;
            case R.id.rl_nick:
                startInput(REQUEST_NICK, "昵称", nick);
                break;
            case R.id.rl_signature:
                startInput(REQUEST_SIGNATURE, "签名", signature);
                break;
            case R.id.rl_bind_email:
                // The target page depends on emailIsBind being 1, the same test updateViews uses
                // for the label.
                intent = new Intent(this, App.myVcard.getEmailIsBind() == 1 ? EmailSendDetail.class : EmailBind.class);
                intent.putExtra("emailbind", App.myVcard.getEmailIsBind());
                intent.putExtra("email", App.myVcard.getEmail_addr());
                startMyActivity(intent);
                break;
            case R.id.rl_head_widget:
                startMyActivity(new Intent(this, HeadWidgetSettingActivity.class));
                break;
        }
    }

    private void startInput(int requestCode, String title, String text) {
        Intent intent = new Intent(this, InputActivity2.class);
        intent.putExtra("title", title);
        intent.putExtra("text", text);
        startMyActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or data-less results change nothing and skip the redraw.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // An empty nick is ignored and leaves changed untouched. A signature is taken as returned,
        // even if it is empty or null.
        if (requestCode == REQUEST_NICK && !TextUtils.isEmpty(data.getStringExtra("text"))) {
            nick = data.getStringExtra("text");
            changed = true;
        } else if (requestCode == REQUEST_SIGNATURE) {
            signature = data.getStringExtra("text");
            changed = true;
        } else if (requestCode == REQUEST_INTEREST) {
            changed = true;
        }
        updateViews();
    }

    /**
     * Only nick and signature are written into App.myVcard, and they are written before the
     * broadcast so the upload sees the new values. Clearing changed means finishing does not
     * prompt. RESULT_OK tells the caller something was saved.
     */
    private void save() {
        App.myVcard.setNick(nick);
        App.myVcard.setSignature(signature);
        sendBroadcast(new Intent(Events.ACTION_REQUEST_UPLOAD_MY_INFOMATION));
        changed = false;
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // With no edits, back works as usual.
        if (!changed) {
            super.onBackPressed();
            return;
        }
        new AlertDialog.Builder(this).setMessage("资料已修改，是否保存？")
                .setPositiveButton("保存", new ConfirmDialogListener(this))
                .setNegativeButton("不保存", new ConfirmDialogListener(this))
                .setNeutralButton("取消", new CancelDialogListener2(this)).show();
    }

    /** 保存修改的确认框：保存后退出，不保存直接退出 */
    void handleDialogClick(int which) {
        // Only the positive button saves. Any other value reaching here discards the edits and
        // finishes.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            save();
        } else {
            changed = false;
            finish();
        }
    }
}
