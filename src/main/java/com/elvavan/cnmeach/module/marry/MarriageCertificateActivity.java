/*
 * Shows a marriage certificate and lets the user share it to five platforms. The marriage comes
 * from the intent's "marry_info", or is built from a "marryId" extra with the current user as
 * husband. requestCertificate asks for it, and handleGetMarriageCertificate passes the answer to
 * the embedded MarriageCertificateFragment to display. Sharing has two steps: a tap stores the
 * chosen platform and asks the server for share text. When a ShareInfo arrives, onEventMainThread
 * has shareContent build platform-specific ShareParams for that stored platform.
 */
package com.elvavan.cnmeach.module.marry;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.LogUtil;
import com.elvavan.cnmeach.common.util.share.ShareParamsFactory;
import com.talrera.common.share.core.ShareImageUtil;
import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareParams;

import net.dalrira.MarriageCertificate;
import net.dalrira.MarryInfo;
import net.dalrira.ShareInfo;
import net.calnovan.ALXmppEvent;
import net.calnovan.RequestSender;

// 登记结婚
public class MarriageCertificateActivity extends TitleBarActivity {

    private final String tag = "MarriageCertificateActivity";

    /**
     * Names the marriage to request; readMarryInfo sets it before requestCertificate reads it.
     */
    private MarryInfo marryInfo;
    /**
     * The answer to the request, null until handleGetMarriageCertificate runs.
     */
    private MarriageCertificate certificate;

    private MarriageCertificateFragment certificateFragment;

    private LinearLayout shareSinaLayout;

    private LinearLayout shareQqLayout;

    private LinearLayout shareQzoneLayout;

    private LinearLayout shareWechatLayout;

    private LinearLayout shareWechatMomentLayout;
    /**
     * Platform of the latest share tap; shareContent reads it when the share text arrives, and
     * only the latest tap is kept.
     */
    private ShareManager.SharePlatform sharePlatform;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, tag);

        // Sets up the views, marryInfo and the fragment, all before requestCertificate needs
        // marryInfo.
        initViews(null);

        // 请求结婚证完整信息
        requestCertificate();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onDestroy() {
        destroyBitmapDrawable();
        super.onDestroy();
    }

    @Override
    public void onActivityFinished() {
        super.onActivityFinished();
    }

    @Override
    protected void initViews(View v) {
        super.initViews(v);

        setSlidingMode(SligConfig.NON);
        leftUseImageButton(false);
        hideRightButton(true);
        setCenterTextViewMessage(getString(R.string.marriage_certificate));
        setContentLayout(R.layout.activity_marriage_certificate);

        // Must run before requestCertificate, which reads the marry id and husband jid from
        // marryInfo.
        readMarryInfo();

        initShareViews();
    }

    private void readMarryInfo() {
        marryInfo = (MarryInfo) getIntent().getSerializableExtra("marry_info");
        if (marryInfo == null) { // 结婚证书的链接(app://marriage?type=prepare)只带marryId: 持证人是自己
            marryInfo = new MarryInfo();
            marryInfo.setMarryId(getIntent().getStringExtra("marryId"));
            marryInfo.setHusbandJid(App.myVcard.getJid());
        }
    }

    private void initShareViews() {
        certificateFragment = new MarriageCertificateFragment();
        // Built with the no-argument constructor, so showButtons is false and the fragment wires
        // no close or share listener; the share rows below drive sharing.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.ll_my_content, certificateFragment)
                .commit();

        shareSinaLayout = (LinearLayout) findViewById(R.id.ll_share_sina);
        shareQqLayout = (LinearLayout) findViewById(R.id.ll_share_qq);
        shareQzoneLayout = (LinearLayout) findViewById(R.id.ll_share_qzone);
        shareWechatLayout = (LinearLayout) findViewById(R.id.ll_share_wechat);
        shareWechatMomentLayout = (LinearLayout) findViewById(R.id.ll_share_wechat_moment);

        // The activity is the click listener for every row, and onClick calls super before picking
        // a platform.
        shareSinaLayout.setOnClickListener(this);
        shareQqLayout.setOnClickListener(this);
        shareQzoneLayout.setOnClickListener(this);
        shareWechatLayout.setOnClickListener(this);
        shareWechatMomentLayout.setOnClickListener(this);
    }

    @Override
    protected void requestCertificate() {
        super.requestCertificate();

        // When sending is off nothing is requested and the certificate stays empty.
        if (App.isSendDataEnable()) {
            showLoadingProgress();
            RequestSender.getMarriageCertificate(marryInfo.getMarryId(), marryInfo.getHusbandJid());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each share row maps to one platform; startShare only sends the request, and the share
        // itself waits for the text.
        switch (v.getId()) {
            case R.id.ll_share_sina: // 新浪微博
                startShare(0, ShareManager.SharePlatform.sinaweibo);
                break;
            case R.id.ll_share_qq: // QQ
                startShare(0, ShareManager.SharePlatform.qq);
                break;
            case R.id.ll_share_qzone: // QQ空间
                startShare(0, ShareManager.SharePlatform.qzone);
                break;
            case R.id.ll_share_wechat: // 微信
                startShare(0, ShareManager.SharePlatform.wechat_fri);
                break;
            case R.id.ll_share_wechat_moment: // 微信朋友圈
                startShare(0, ShareManager.SharePlatform.wechat);
                break;
            default:
                break;
        }
    }

    /**
     * Receives a ShareInfo, the text expected after the request from startShare, logs it and
     * shares it to the stored platform.
     */
    public void onEventMainThread(ShareInfo shareInfo) {
        //获取到分享文案
        LogUtil.logError("获取到分享文案" + shareInfo.toString());
        shareContent(shareInfo);
    }

    private void shareContent(ShareInfo shareInfo) {

        // Weibo gets the text and link joined by one space, so text "A" and link "L" give "A L",
        // with a remote image URL.
        if (sharePlatform == ShareManager.SharePlatform.sinaweibo) {

            ShareParams shareParams = new ShareParams();
            shareParams.setText(shareInfo.getText() + " " + shareInfo.getLink());
            shareParams.setImageUrl(ShareParamsFactory.getShareImageUrl());

            ShareManager.getInstance().share(ShareManager.SharePlatform.sinaweibo,
                    this, shareParams);
        } else if (sharePlatform == ShareManager.SharePlatform.wechat_fri) {

            ShareParams params = new ShareParams();
            // Concatenating with "" turns a null text into the string "null".
            params.setTitle("" + shareInfo.getText());
            params.setText(ShareParamsFactory.getWechatDescription(this));
            params.setSiteUrl(shareInfo.getLink());

            // Flag 0 is set only in this branch, and the next branch leaves it unset; both send
            // through the wechat platform with the launcher icon as square PNG bytes.
            params.setFlag(0);

            params.setImageData(ShareImageUtil.toSquarePngBytes(
                    BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher), true));

            ShareManager.getInstance().share(ShareManager.SharePlatform.wechat, this, params);
        } else if (sharePlatform == ShareManager.SharePlatform.wechat) {

            ShareParams params = new ShareParams();
            params.setTitle("" + shareInfo.getText());
            params.setText(ShareParamsFactory.getWechatDescription(this));
            params.setSiteUrl(shareInfo.getLink());

            params.setImageData(ShareImageUtil.toSquarePngBytes(
                    BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher), true));

            ShareManager.getInstance().share(ShareManager.SharePlatform.wechat, this, params);
        } else if (sharePlatform == ShareManager.SharePlatform.qzone) {

            // Qzone and QQ both take the title from ShareParamsFactory, the text, the link as site
            // URL, and a remote image URL.
            ShareParams shareParams = new ShareParams();
            shareParams.setTitle(ShareParamsFactory.getTitle(this));
            shareParams.setText(shareInfo.getText() + "");
            shareParams.setSiteUrl(shareInfo.getLink());
            shareParams.setImageUrl(ShareParamsFactory.getShareImageUrl());

            ShareManager.getInstance().share(ShareManager.SharePlatform.qzone, this, shareParams);

        } else if (sharePlatform == ShareManager.SharePlatform.qq) {

            ShareParams shareParams = new ShareParams();
            shareParams.setTitle(ShareParamsFactory.getTitle(this));
            shareParams.setText(shareInfo.getText());
            shareParams.setSiteUrl(shareInfo.getLink());

            shareParams.setImageUrl(ShareParamsFactory.getShareImageUrl());

            ShareManager.getInstance().share(ShareManager.SharePlatform.qq, this, shareParams);
        }
    }

    /**
     * Stores the platform, then asks for share text for "marrycert" under the platform's tag.
     */
    private void startShare(int position, ShareManager.SharePlatform platform) {
        sharePlatform = platform;
        RequestSender.getDescriptionWords("marrycert", getPlatformTag(platform));
    }

    /**
     * Maps a platform to the tag sent with the text request; qq and qzone both give "qzone", and
     * any other platform gives "weixinpyq".
     */
    private String getPlatformTag(ShareManager.SharePlatform platform) {
        String platformTag = "weixinpyq";
        if (platform == ShareManager.SharePlatform.sinaweibo) {
            platformTag = "weibo";

        } else if (platform == ShareManager.SharePlatform.wechat) {
            platformTag = "weixinpyq";

        } else if (platform == ShareManager.SharePlatform.wechat_fri) {
            platformTag = "weixinhy";

        } else if (platform == ShareManager.SharePlatform.qq) {
            platformTag = "qzone";

        } else if (platform == ShareManager.SharePlatform.qzone) {
            platformTag = "qzone";

        }
        return platformTag;
    }

    @Override
    public void handleGetMarriageCertificate(ALXmppEvent event) {
        super.handleGetMarriageCertificate(event);
        dismissLoadingProgress();
        certificate = (MarriageCertificate) event.getData();

        certificateFragment.setCertificate(certificate);
        // bindCertificate returns at once if the event carried no certificate.
        certificateFragment.bindCertificate();
    }
}
