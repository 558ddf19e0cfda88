/*
 * Runs the lucky wheel screen: it requests the wheel's home data, shows balances, a marquee of
 * nick and award entries and up to three bet options, and spins the wheel to the prize that a bet
 * result names. init binds the views, wires the clicks and sends IqRequests.getTurnplateHome, and
 * results arrive through the two onEventMainThread overloads. A successful GetLuckyWheelInfoEvent
 * goes through showWheelInfo, which stores wheelInfo and preselects the first option in
 * selectedBean; the slot clicks then swap selectedBean and the highlight. A successful
 * LuckyWheelXiaZhuEvent stores awardBean and starts the spin, and showWinDialog reads awardBean.
 * Slot clicks and bet results change nothing until wheel info has arrived.
 */
package com.elvavan.cnmeach.module.newfind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.TipDialog;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.AppUtils;
import com.elvavan.cnmeach.common.util.StringEncodeUtils;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.module.wallet.MyWallet;
import com.cretin.www.wheelsruflibrary.view.WheelSurfView;
import com.talrera.lib.http.TalreraHttp;

import net.dalrira.event.GetLuckyWheelInfoEvent;
import net.dalrira.event.LuckyWheelXiaZhuEvent;
import net.calnovan.IqRequests;

public class LuckyWheelActivity extends TitleBarActivity {

    @BindView(R.id.tv_marquee)
    TextView tvMarquee;


    @BindView(R.id.tv_gold)
    TextView tvGold;
    @BindView(R.id.tv_yinbi)
    TextView tvYinbi;

    @BindView(R.id.tv_recharge)
    TextView tvRecharge;

    @BindView(R.id.wheelSurfView)
    WheelSurfView wheelSurfView;

    @BindView(R.id.tv_xiaofei_1)
    TextView tvXiaofei1;
    @BindView(R.id.tv_xiaofei_beishu)
    TextView tvXiaofeiBeishu;

    @BindView(R.id.tv_xiazhu_beishu_1)
    TextView tvXiazhuBeishu1;
    @BindView(R.id.tv_xiazhu_money_1)
    TextView tvXiazhuMoney1;
    @BindView(R.id.ll_xiazhu_1)
    LinearLayout llXiazhu1;

    @BindView(R.id.tv_xiazhu_beishu_2)
    TextView tvXiazhuBeishu2;
    @BindView(R.id.tv_xiazhu_money_2)
    TextView tvXiazhuMoney2;
    @BindView(R.id.ll_xiazhu_2)
    LinearLayout llXiazhu2;

    @BindView(R.id.tv_xiazhu_beishu_3)
    TextView tvXiazhuBeishu3;
    @BindView(R.id.tv_xiazhu_money_3)
    TextView tvXiazhuMoney3;
    @BindView(R.id.ll_xiazhu_3)
    LinearLayout llXiazhu3;



    Unbinder unbinder;
    /**
     * The bet option last picked: showWheelInfo sets it to the first option, and a slot click
     * replaces it only when the list has an entry for that slot.
     */
    LuckyXiaZhuBean selectedBean;
    /**
     * Result of the last successful bet event; showWinDialog builds its message from name and
     * multiple.
     */
    LuckyXiaZhuInfoBean awardBean;
    /**
     * Null until the first successful wheel-info event, and while it is null the slot clicks and
     * bet results do nothing.
     */
    LuckyWheelInfoBean wheelInfo;

    /**
     * Re-enabled on a failed bet event, and only when it has been set.
     */
    ImageView spinButton;

    /**
     * Passes no extras, so all data on the screen comes from the request made in init.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, LuckyWheelActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view argument is null here; init builds the content itself through setContentLayout.
        init(null);
    }

    @Override
    protected void init(View view) {
        super.init(view);
        App.registerActivity(this, this.getClass().getSimpleName());
        setContentLayout(R.layout.activity_luckywheel);
        // Binding must follow setContentLayout, since the views are looked up in the layout just
        // set, and bindClickListeners below needs the bound fields to be non-null.
        unbinder = ButterKnife.bind(this);
        setCenterTextViewMessage("幸运大转盘");
        leftUseImageButton(false);
        hideRightButton(true);
        setLeftButtonClickListener(this);
        bindClickListeners();
        // Sent last, after the listeners are wired; the bet slots stay without data until a
        // GetLuckyWheelInfoEvent with code 0 reaches onEventMainThread.
        IqRequests.getTurnplateHome();

    }

    private void bindClickListeners() {
        tvRecharge.setOnClickListener(this::onRechargeClick);
        llXiazhu1.setOnClickListener(this::onXiazhu1Click);
        llXiazhu2.setOnClickListener(this::onXiazhu2Click);
        llXiazhu3.setOnClickListener(this::onXiazhu3Click);
        wheelSurfView.setRotateListener(new LuckyWheelWheelCallback(this));
    }

    private void onRechargeClick(View view) {
        startMyActivity(new Intent(this, MyWallet.class));
    }

    // selects the first bet option and highlights it
    private void onXiazhu1Click(View view) {
        // The highlight still changes when the list has fewer entries than this slot, and the
        // labels too unless selectedBean is null.
        // Then selectedBean stays on the earlier pick, or is null if no wheel info has set one.
        if (wheelInfo != null && wheelInfo.xiazhuList != null) {
            if (wheelInfo.xiazhuList.size() > 0) {
                selectedBean = wheelInfo.xiazhuList.get(0);
            }
            llXiazhu1.setBackgroundResource(R.drawable.shape_zhuanpan_xuanzhe_bei_yes_bg);
            llXiazhu2.setBackgroundResource(R.drawable.shape_zhuanpan_xuanzhe_bei_no_bg);
            llXiazhu3.setBackgroundResource(R.drawable.shape_zhuanpan_xuanzhe_bei_no_bg);
            if (selectedBean != null) {
                // The cost line is 消费, then price, then the name getCurrencyName returns for
                // moneytype, then fixed text; the multiple goes to its own view with 倍 appended,
                // so multiple 3 shows 3倍.
                tvXiaofei1.setText("消费" + selectedBean.price + StringEncodeUtils.getCurrencyName(selectedBean.moneytype) + "，获得抽中奖品的");
                tvXiaofeiBeishu.setText(selectedBean.multiple + "倍");
            }
        }
    }

    // selects the second bet option and highlights it
    private void onXiazhu2Click(View view) {
        if (wheelInfo != null && wheelInfo.xiazhuList != null) {
            // Example: with two options this picks index 1, and with one option selectedBean stays
            // on index 0 while slot 2 is still highlighted.
            if (wheelInfo.xiazhuList.size() > 1) {
                selectedBean = wheelInfo.xiazhuList.get(1);
            }
            llXiazhu1.setBackgroundResource(R.drawable.shape_zhuanpan_xuanzhe_bei_no_bg);
            llXiazhu2.setBackgroundResource(R.drawable.shape_zhuanpan_xuanzhe_bei_yes_bg);
            llXiazhu3.setBackgroundResource(R.drawable.shape_zhuanpan_xuanzhe_bei_no_bg);
            if (selectedBean != null) {
                tvXiaofei1.setText("消费" + selectedBean.price + StringEncodeUtils.getCurrencyName(selectedBean.moneytype) + "，获得抽中奖品的");
                tvXiaofeiBeishu.setText(selectedBean.multiple + "倍");
            }
        }
    }

    // selects the third bet option and highlights it
    private void onXiazhu3Click(View view) {
        if (wheelInfo != null && wheelInfo.xiazhuList != null) {
            // Needs at least three options; with only two, slot 3 lights up but the text still
            // describes the earlier pick.
            if (wheelInfo.xiazhuList.size() > 2) {
                selectedBean = wheelInfo.xiazhuList.get(2);
            }
            llXiazhu1.setBackgroundResource(R.drawable.shape_zhuanpan_xuanzhe_bei_no_bg);
            llXiazhu2.setBackgroundResource(R.drawable.shape_zhuanpan_xuanzhe_bei_no_bg);
            llXiazhu3.setBackgroundResource(R.drawable.shape_zhuanpan_xuanzhe_bei_yes_bg);
            if (selectedBean != null) {
                tvXiaofei1.setText("消费" + selectedBean.price + StringEncodeUtils.getCurrencyName(selectedBean.moneytype) + "，获得抽中奖品的");
                tvXiaofeiBeishu.setText(selectedBean.multiple + "倍");
            }
        }
    }



    /**
     * Does nothing until a successful bet event has set awardBean; name A with multiple 2 gives
     * the message 恭喜，获得AX2.
     */
    public  void showWinDialog(Activity activity) {
        if(null != awardBean){
            String msg = "恭喜，获得" + awardBean.name + "X" + awardBean.multiple;
            AlertDialogUtil dialog = new AlertDialogUtil(activity, false,
                    false, "", msg);
            dialog.setLeftButtonName("确定");
            // The dialog is attached to the activity passed in, while the listener gets this
            // activity and the dialog; the right button name is set to null so only the left
            // button is named.
            dialog.setLeftKeyListener(new DialogDismissClickListener(this, dialog));
            dialog.setRightButtonName(null);
            dialog.showDialog();
        }

    }



    /**
     * Stores the bean before anything else, so the slot clicks and bet results work from here on;
     * the bean must be non-null, since its fields are read without a check.
     */
    private void showWheelInfo(LuckyWheelInfoBean wheelInfoBean) {
        this.wheelInfo = wheelInfoBean;
        tvGold.setText(wheelInfoBean.gold);
        tvYinbi.setText(wheelInfoBean.jindou);
        String marqueeTxt = "";
        if (null != wheelInfoBean.marqueeList) {
            for (int i = 0; i < wheelInfoBean.marqueeList.size(); i++) {
                // Each entry adds the nick in one colour, fixed text, the award text in another
                // colour and three non-breaking spaces as a gap; a null nick or awardDesc shows as
                // the text null, and a null list leaves the marquee empty.
                marqueeTxt += "<font color=\"#3882F7\">" + wheelInfoBean.marqueeList.get(i).nick + "</font>" + "人品爆发，抽中<font color=\"#FF6528\">" + wheelInfoBean.marqueeList.get(i).awardDesc + "</font>&#160;&#160;&#160;";
            }
        }
        tvMarquee.setText(Html.fromHtml(marqueeTxt));
        if (null != wheelInfoBean.xiazhuList) {
            if (wheelInfoBean.xiazhuList.size() > 0) {
                // Only the first option is preselected, and neither tvXiaofei1 nor the slot
                // backgrounds change here, so the summary text stays as it was until a slot is
                // clicked.
                LuckyXiaZhuBean bean = wheelInfoBean.xiazhuList.get(0);
                selectedBean = bean;
                tvXiazhuBeishu1.setText("X" + bean.multiple);
                tvXiazhuMoney1.setText(bean.price + StringEncodeUtils.getCurrencyName(bean.moneytype));
            }
            // Slots past the list's size keep their earlier text, and options after the third are
            // never shown.
            if (wheelInfoBean.xiazhuList.size() > 1) {
                LuckyXiaZhuBean bean = wheelInfoBean.xiazhuList.get(1);
                tvXiazhuBeishu2.setText("X" + bean.multiple);
                tvXiazhuMoney2.setText(bean.price + StringEncodeUtils.getCurrencyName(bean.moneytype));
            }
            if (wheelInfoBean.xiazhuList.size() > 2) {
                LuckyXiaZhuBean bean = wheelInfoBean.xiazhuList.get(2);
                tvXiazhuBeishu3.setText("X" + bean.multiple);
                tvXiazhuMoney3.setText(bean.price + StringEncodeUtils.getCurrencyName(bean.moneytype));
            }
        }
        // A download starts only for a non-empty bkpic.
        if(!TextUtils.isEmpty(wheelInfoBean.bkpic)){
            downloadBackground(wheelInfoBean.bkpic);
        }
    }

    private void downloadBackground(String bkPic) {
        // bkPic is used both to build the media URL and as the file name under App.APP_ICON_PATH;
        // LuckyWheelBgDownloadListener gets the outcome.
        TalreraHttp.createHttp().download(AppUtils.buildMediaUrl(bkPic), App.APP_ICON_PATH, bkPic, true, false, new LuckyWheelBgDownloadListener(this));
    }

    public void onEventMainThread(GetLuckyWheelInfoEvent event) {
        // Code 0 means success; any other code shows desc as a centred toast and leaves the screen
        // as it was.
        if (0 == event.code) {
            showWheelInfo(event.bean);
        } else {
            ToastUtil.getInstance().showCenterToast(event.desc);
        }
    }

    public void onEventMainThread(LuckyWheelXiaZhuEvent event) {
        // A code-0 event must carry a bean, because its id is read without a null check.
        if (0 == event.code) {
            if(null != wheelInfo){
                // awardBean is set before the spin starts, so showWinDialog reads this result.
                awardBean = event.bean;
                // An empty id starts no spin, but awardBean still holds the bean.
                if(!TextUtils.isEmpty(event.bean.id)){
                    // maps the award id to the wheel position to stop at
                    switch (event.bean.id){
                        // From id 2 on the stops run backwards: id 1 stops at 1, and ids 2 to 8
                        // stop at 10 minus the id, so id 3 stops at 7 and id 8 at 2. Any other id
                        // starts no spin.
                        case "1":
                            wheelSurfView.startRotate(1);
                            break;
                        case "2":
                            wheelSurfView.startRotate(8);
                            break;
                        case "3":
                            wheelSurfView.startRotate(7);
                            break;
                        case "4":
                            wheelSurfView.startRotate(6);
                            break;
                        case "5":
                            wheelSurfView.startRotate(5);
                            break;
                        case "6":
                            wheelSurfView.startRotate(4);
                            break;
                        case "7":
                            wheelSurfView.startRotate(3);
                            break;
                        case "8":
                            wheelSurfView.startRotate(2);
                            break;
                    }
                }
            }
        } else {
            // Codes 10004 and 10005 open TipDialog instead of a toast, and both failure branches
            // re-enable spinButton first.
            if(10004 == event. code || 10005 == event. code){
                if (spinButton != null) {
                    spinButton.setEnabled(true);
                }
                TipDialog.show(this, "","");
            }else{
                if (spinButton != null) {
                    spinButton.setEnabled(true);
                }
                ToastUtil.getInstance().showCenterToast(event.desc);
            }

        }
    }


}
