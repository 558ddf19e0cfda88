/*
 * Both the sensor and the phone image lead to shake(), which throttles, checks the network and the
 * cards, animates and sends the request. The answer arrives later as a ShookGetuserEvent on
 * EventBus and fills the card. The sensor is registered only while the fragment is resumed and
 * visible; the EventBus registration lasts from onCreateView to destroy. The sex to search for is
 * kept only in the tag of sexSelectionImage.
 */
package com.elvavan.cnmeach.module.home;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.YoYo;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseFragment;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import de.greenrobot.event.EventBus;

import net.calnovan.IqRequests;
import net.dalrira.ShookGetuserEvent;

/**
 * Tab 0, shake to meet someone: a shake (or a tap on the phone) asks the server for a user of
 * the chosen sex and shows him or her on a card. Each shake uses a fate card; without cards left
 * the buy dialog opens instead.
 */
public class YaoYiYaoFragment extends BaseFragment implements SensorEventListener {
    /** m/s² on any axis that counts as a shake. */
    private static final float SHAKE_THRESHOLD = 17f;
    /** Shakes closer together than this are one shake. */
    private static final long SHAKE_INTERVAL = 2000;

    /**
     * The last buy-card dialog built by showBuyCardDialog; each new call replaces it.
     */
    AlertDialogCreator dialogCreator;
    /** Its tag holds the sex to look for: "male" or "female". */
    ImageView sexSelectionImage;
    View infoCardView;
    /** The last user found; the card opens his or her profile. */
    ShookGetuserEvent shookEvent;

    private ImageView phoneImage;
    private TextView tipText;
    private NetworkedCacheableImageView avatarImage;
    private TextView nickText;
    private TextView ageText;
    private TextView sigText;
    /**
     * Non-null from startSensor until stopSensor, and also the guard against registering twice.
     */
    private SensorManager sensorManager;
    /**
     * Time of the last accepted shake in milliseconds. It starts at 0, so the first shake always
     * passes.
     */
    private long lastShakeTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.yaoyiyao_fragment_layout, container, false);
        mActivity = (TitleBarActivity) getActivity();
        mainActivity = (MainActivity) getActivity();
        // Registration lasts until destroy, so answers that arrive while the tab is hidden still
        // fill the card.
        EventBus.getDefault().register(this);
        // initUI must run first, because init and setListener use the views it looks up.
        initUI();
        init();
        setListener();
        return rootView;
    }

    @Override
    public String getFragmentTag() {
        return "yaoyiyaoFragment";
    }

    @Override
    public void init() {
        // Men look for women and everyone else for men until the user picks.
        if ("male".equals(App.myVcard.getSex())) {
            sexSelectionImage.setImageResource(R.drawable.yy_daohanglan_nv);
            sexSelectionImage.setTag("female");
        } else {
            sexSelectionImage.setImageResource(R.drawable.yy_daohanglan_nan);
            sexSelectionImage.setTag("male");
        }
    }

    @Override
    public void initUI() {
        sexSelectionImage = (ImageView) findViewById(R.id.iv_yaoyiyao_sex);
        phoneImage = (ImageView) findViewById(R.id.iv_yaoyiyao_phone);
        tipText = (TextView) findViewById(R.id.tv_yaoyiyao_tip);
        infoCardView = findViewById(R.id.ll_yaoyiyao_card);
        avatarImage = (NetworkedCacheableImageView) findViewById(R.id.iv_yaoyiyao_avatar);
        nickText = (TextView) findViewById(R.id.tv_yaoyiyao_nick);
        ageText = (TextView) findViewById(R.id.tv_yaoyiyao_age);
        sigText = (TextView) findViewById(R.id.tv_yaoyiyao_sig);
        // The empty card is hidden through transparency, so onEventMainThread only has to set
        // alpha back to 1.
        infoCardView.setAlpha(0);
    }

    @Override
    public void setListener() {
        sexSelectionImage.setOnClickListener(new ShowFragmentListener(this));
        infoCardView.setOnClickListener(new OpenFriendInfoListener(this));
        // The fragment itself listens to the phone image; onClick picks it out by id.
        phoneImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_yaoyiyao_phone) {
            shake();
        }
    }

    /**
     * The sex choice: only men, only women, or cancel.
     */
    public void show() {
        // A new dialog is built on every call, and each button listener is given both the fragment
        // and this dialog.
        Dialog dialog = new Dialog(getActivity(), R.style.mydialog);
        View view = View.inflate(getActivity(), R.layout.dialog_yaoyiyao_select_sex, null);
        dialog.setContentView(view, new ViewGroup.LayoutParams(App.screen_width, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.findViewById(R.id.btn_yaoyiyao_male).setOnClickListener(new MaleSelectListener(this, dialog));
        view.findViewById(R.id.btn_yaoyiyao_female).setOnClickListener(new FemaleSelectListener(this, dialog));
        view.findViewById(R.id.btn_yaoyiyao_cancel).setOnClickListener(new DismissDialogListener(this, dialog));
        dialog.show();
    }

    /**
     * Shows the "shake your phone" tip again once the card has been used.
     */
    public void showIntroTip() {
        tipText.setText("摇一摇手机，遇见有缘人");
        // Visibility is restored because a found user sets the tip to GONE.
        tipText.setVisibility(View.VISIBLE);
    }

    final void shake() {
        long now = System.currentTimeMillis();
        // Last accepted shake at 10,000 ms: a reading at 11,500 gives 1,500 < 2,000 and is
        // dropped, while one at 12,100 passes.
        if (now - lastShakeTime < SHAKE_INTERVAL) {
            return;
        }
        // Stamped before the network and card checks, so a shake refused for either reason still
        // blocks the next two seconds.
        lastShakeTime = now;
        if (!App.isSendDataEnable()) {
            ToastUtil.getInstance().showCenterToast(getString(R.string.string_network_error));
            return;
        }
        // The server reports the cards left with every answer; none left means buying one first.
        if ("0".equals(App.myVcard.getCur_count())) {
            // The count is compared as text, so a null count or any other value lets the shake go
            // ahead.
            showBuyCardDialog();
            return;
        }
        // The phone image rocks for 800 ms while the request is pending.
        YoYo.with(new ShakeRotateAnimator(20)).duration(800).playOn(phoneImage);
        tipText.setText("正在寻找同一时刻摇手机的人…");
        // The tag, "male" or "female", is the only input of the request; the answer comes back in
        // onEventMainThread.
        IqRequests.getShookUser((String) sexSelectionImage.getTag());
    }

    private void showBuyCardDialog() {
        dialogCreator = AlertDialogCreator.createTwoButtonNormalDialog(getActivity(), true);
        dialogCreator.setTitle("");
        dialogCreator.setMessage("今天的缘分卡已用完，购买缘分卡后可以继续摇一摇");
        dialogCreator.setLeftButtonName("购买");
        dialogCreator.setRightButtonName("取消");
        dialogCreator.setLeftKeyListener(new BuyCardPropListener(this));
        dialogCreator.showDialog();
    }

    /**
     * EventBus calls this on the main thread because of its name. A non-zero code, a missing user
     * or an empty jid counts as no match.
     */
    public void onEventMainThread(ShookGetuserEvent event) {
        if (event.code != 0 || event.user == null || TextUtils.isEmpty(event.user.getJid())) {
            showIntroTip();
            // After a miss, a count of "0" opens the buy dialog; any other count only shows a
            // retry toast.
            if ("0".equals(App.myVcard.getCur_count())) {
                showBuyCardDialog();
            } else {
                ToastUtil.getInstance().showCenterToast("暂时没有摇到人，再摇一次试试");
            }
            return;
        }
        shookEvent = event;
        tipText.setVisibility(View.GONE);
        nickText.setText(event.user.getNick());
        // An empty age gives an empty label, while "23" becomes "23岁".
        ageText.setText(TextUtils.isEmpty(event.user.getAge()) ? "" : event.user.getAge() + "岁");
        sigText.setText(event.user.getSignature());
        // The server avatar is used when there is one; otherwise the female default is shown only
        // for "female", and the male default for any other sex, including null.
        if (!TextUtils.isEmpty(event.user.getmAvatar())) {
            avatarImage.loadImage(App.getBareFileId(event.user.getmAvatar()));
        } else {
            avatarImage.setImageResource("female".equals(event.user.getSex()) ? R.drawable.yy_gerenzhuye_icon_nv
                    : R.drawable.yy_gerenzhuye_icon_nan);
        }
        infoCardView.setAlpha(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resumed fragment can still be hidden behind another tab; then the sensor waits for
        // onHiddenChanged(false).
        if (!isHidden()) {
            startSensor();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopped on every pause, hidden or not; stopSensor does nothing when nothing was started.
        stopSensor();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            stopSensor();
        } else {
            startSensor();
        }
    }

    private void startSensor() {
        // The null check stops a second call from registering twice. Without an activity nothing
        // happens.
        if (sensorManager == null && getActivity() != null) {
            sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
            // Without an accelerometer, sensorManager stays set but nothing is registered, so
            // later calls do nothing until stopSensor clears it.
            Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    private void stopSensor() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            // Cleared so the next startSensor registers again.
            sensorManager = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] v = event.values;
        // Readings include gravity, about 9.8 on the axis facing down, so a phone lying still
        // stays under 17. Readings less than two seconds after the last accepted shake are dropped
        // inside shake().
        if (Math.abs(v[0]) > SHAKE_THRESHOLD || Math.abs(v[1]) > SHAKE_THRESHOLD || Math.abs(v[2]) > SHAKE_THRESHOLD) {
            shake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onUpdateRequest() {
    }

    @Override
    public void destroy() {
        // Stops the sensor and drops the EventBus registration taken in onCreateView.
        stopSensor();
        EventBus.getDefault().unregister(this);
    }
}
