/*
 * Static entry points for sharing. They start ShareActivity with the share extras, build a share
 * dialog whose buttons delegate to a ShareListener, or send content straight to a platform through
 * the ShareManager singleton. showShareDialog pairs one Dialog with this package's click-listener
 * classes; each listener dismisses that dialog before calling its ShareListener method. Each
 * handled case of shareToPlatform writes the task id into App.mTaskingId before sharing.
 */
package com.elvavan.cnmeach.common.util.share;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.share.ShareActivity;
import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareParams;
import com.talrera.common.share.core.WeChatShare;

public class ShareHelper {
    public ShareHelper() {
        super();
    }

    /**
     * Colours two fixed character ranges of share_award_des orange: indices 64 to 65 and 67 to 70,
     * since span ends are exclusive. The offsets depend on the resource text. If the wording
     * changes, the highlight moves. If the text becomes shorter than 71 characters, setSpan throws
     * IndexOutOfBoundsException. Flag 34 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE.
     */
    private static void setAwardDescription(BaseActivity context, TextView textView) {
        SpannableStringBuilder style = new SpannableStringBuilder(context.getText(R.string.share_award_des));
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9f00")), 64, 66, 34);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9f00")), 67, 71, 34);
        textView.setText(style);
    }

    /**
     * Starts ShareActivity with the share_from type, image path, talker, task id and an empty
     * share_url. ShareRouter calls this with a null talker.
     */
    public static void openShareActivity(int type, BaseActivity context, String imagePath, User talker, String tastId) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("share_from", type);
        intent.putExtra("image_path", imagePath);
        intent.putExtra("user", talker);
        intent.putExtra("task_id", tastId);
        intent.putExtra("share_url", "");
        context.startActivity(intent);
    }

    /**
     * The extras match openShareActivity, except that share_url is taken from the url
     * argument.
     */
    public static void openShareActivityWithUrl(int type, BaseActivity context, String imagePath, User talker, String tastId, String url) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("share_from", type);
        intent.putExtra("image_path", imagePath);
        intent.putExtra("user", talker);
        intent.putExtra("task_id", tastId);
        intent.putExtra("share_url", url);
        context.startActivity(intent);
    }

    public static void showShareDialog(int type, BaseActivity acitvity, ShareListener listener) {
        // The view is inflated without a parent, so its layout params come from setContentView: -1
        // and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        View view = App.layoutinflater.inflate(R.layout.share_active_layout, null);
        Dialog dialog = new Dialog(acitvity, R.style.mydialog);
        dialog.setContentView(view, new ViewGroup.LayoutParams(-1, -2));
        TextView dec_tv = (TextView) view.findViewById(R.id.tv_dec);
        ShareHelper.setAwardDescription(acitvity, dec_tv);
        // Type 11 shows the plaza, contact and weibo-friend rows (0 is View.VISIBLE). For other
        // types, these rows keep whatever visibility the layout gives them.
        if (type == 11) {
            view.findViewById(R.id.rl_plaza).setVisibility(0);
            view.findViewById(R.id.rl_contact).setVisibility(0);
            view.findViewById(R.id.rl_weibo_fri).setVisibility(0);
        }

        // Each platform button gets a listener that holds the same dialog and ShareListener.
        // Passing a null listener yields a dialog whose buttons only close it.
        view.findViewById(R.id.btn_share_sina).setOnClickListener(new SinaShareClickListener2(dialog, listener));
        view.findViewById(R.id.btn_share_weixin).setOnClickListener(new WechatShareClickListener(dialog, listener));
        view.findViewById(R.id.btn_share_pengyouquan).setOnClickListener(new WechatMomentClickListener(dialog, listener));
        view.findViewById(R.id.btn_share_qqzone).setOnClickListener(new QzoneShareClickListener(dialog, listener));
        view.findViewById(R.id.btn_share_qq_fri).setOnClickListener(new QqFriShareClickListener(dialog, listener));
        view.findViewById(R.id.btn_cancle).setOnClickListener(new CancelClickListener(dialog));


        dialog.show();
    }

    /**
     * Builds ShareParams for the platform chosen by the by argument and hands them to
     * ShareManager. Only 2, 3, 4, 5 and 11 are handled; any other value returns without sharing or
     * touching App.mTaskingId.
     */
    public static void shareToPlatform(BaseActivity context, int by, String imagePath, String content, String taskId) {
        ShareParams params;
        switch (by) {
            case 2: {
                App.mTaskingId = taskId;
                params = new ShareParams();
                params.setText(content);
                if (TextUtils.isEmpty(imagePath) || !imagePath.startsWith("http")) {
                    params.setImagePath(imagePath);
                } else {
                    params.setImageUrl(imagePath);

                }
                ShareManager.getInstance().share(ShareManager.SharePlatform.sinaweibo, context, params);
                break;
            }
            // Qzone passes imagePath to setImageUrl without the http check used for Weibo. The
            // title comes from ShareParamsFactory rather than from content.
            case 3: {
                App.mTaskingId = taskId;
                params = new ShareParams();
                params.setTitle(ShareParamsFactory.getTitle(context));
                params.setText(content);
                params.setSiteUrl(ShareParamsFactory.getDuimainSiteUrl());
                params.setImageUrl(imagePath);
                ShareManager.getInstance().share(ShareManager.SharePlatform.qzone, context, params);
                break;
            }
            // Cases 4 and 5 build the same WeChat message: content as the title, and the launcher
            // icon converted by toSquarePngBytes as image data. They differ only in that case 4
            // calls setFlag(0) and case 5 leaves the flag unset.
            case 4: {
                App.mTaskingId = taskId;
                params = new ShareParams();
                params.setTitle(content);
                params.setText(ShareParamsFactory.getWechatDescription(context));
                params.setSiteUrl(ShareParamsFactory.getDuimainSiteUrl());
                params.setFlag(0);
                params.setImageData(WeChatShare.toSquarePngBytes(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher), true));
                ShareManager.getInstance().share(ShareManager.SharePlatform.wechat, context, params);
                break;
            }
            case 5: {
                App.mTaskingId = taskId;
                params = new ShareParams();
                params.setTitle(content);
                params.setText(ShareParamsFactory.getWechatDescription(context));
                params.setSiteUrl(ShareParamsFactory.getDuimainSiteUrl());
                params.setImageData(WeChatShare.toSquarePngBytes(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher), true));
                ShareManager.getInstance().share(ShareManager.SharePlatform.wechat, context, params);
                break;
            }
            // Case 11 uses the same parameters as the Qzone case but sends them to the qq
            // platform.
            case 11: {
                App.mTaskingId = taskId;
                params = new ShareParams();
                params.setTitle(ShareParamsFactory.getTitle(context));
                params.setText(content);
                params.setSiteUrl(ShareParamsFactory.getDuimainSiteUrl());
                params.setImageUrl(imagePath);
                ShareManager.getInstance().share(ShareManager.SharePlatform.qq, context, params);

                break;
            }
        }
    }

    /**
     * Callbacks for the share dialog's platform buttons. Each one is called after the dialog has
     * already been dismissed, and only when a non-null listener was supplied.
     */
    public interface ShareListener {
        void onShareQQFri();

        void onShareQzone();

        void onShareSina();

        void onShareWechat();

        void onShareWechatMoment();
    }
}
