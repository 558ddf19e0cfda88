/*
 * Sends IQ requests through IqRequests and handles the replies in the onEventMainThread overloads.
 * HydrangeaPool fills the pool summary, MyBall refills my balls, ThrowBean reports a throw, and
 * ALXmppEvent carries the pick, kick and record replies. Gold and people are chosen on wheel
 * popups answered in handleMessage, and the gift on a gift screen answered in onActivityResult;
 * showChoice redraws all three after each change. Picking takes two steps: pickedBall is set when
 * the request goes out, and thrower only when a successful pick reply arrives, which is also when
 * the answer and kick buttons are shown.
 */
package com.elvavan.cnmeach.module.throwball;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.util.DateUtils;
import com.elvavan.cnmeach.common.util.DatingRecordManager;
import com.elvavan.cnmeach.common.util.PopUtil;
import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.module.account.AccountManager;
import com.elvavan.cnmeach.module.chat.ChatMain;
import com.elvavan.cnmeach.module.gift.GiftCategoryActivity;

import java.util.ArrayList;
import java.util.HashMap;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQNameSpace;
import net.calnovan.IqRequests;
import net.dalrira.DateRecords;
import net.dalrira.Gifts;
import net.dalrira.PickThrowBallBean;
import net.dalrira.UserThrowBallBean;

/**
 * The love ball pool: the balls around the user and the free throws left; throwing a ball with gold
 * and a gift for some people, picking one up and answering (a chat with its thrower) or kicking it,
 * my thrown balls with their records, and the ranking. The replies arrive on the EventBus, which
 * BaseActivity registers this screen with.
 */
public class NewThrowBallIndexActivity1 extends TitleBarActivity implements Handler.Callback,
        AdapterView.OnItemClickListener {

    /** Request code of the screens started from here that hand back a thrown ball. */
    public static final int THROW_BALL_REQUEST_CODE = 1001;
    /**
     * True between onCreate and onDestroy, so other code can tell whether this screen exists.
     */
    public static boolean isAlive;
    /** Set by a closing chat: the next resume shows the fast dating alert. */
    public static boolean isShowNewFastDatingAlertRequest;

    /** PopUtil.wheelPopupWindow types: gold for each picker, and how many people may pick the ball. */
    private static final int WHEEL_GOLD = 19;
    private static final int WHEEL_PEOPLE = 20;

    private TextView poolText;
    private TextView goldText;
    private TextView peopleText;
    private TextView giftText;
    private TextView pickedText;
    private View answerButton;
    private View kickButton;
    private HydrangeaPool pool;
    /**
     * The chosen gold and number of people, kept as the strings the wheels return and sent
     * unchanged with a throw.
     */
    private String gold;
    private String people;
    /**
     * Null until a gift comes back from the gift screen. While it is null, a throw sends an empty
     * gift id.
     */
    private Gifts gift;
    /** The ball asked for or picked up, and its thrower once the pick is granted. */
    private Ball pickedBall;
    private UserThrowBallBean thrower;
    /**
     * Kept in the same order as the rows of myBallAdapter, so a clicked row's position indexes its
     * ball here.
     */
    private final ArrayList<Ball> myBalls = new ArrayList<Ball>();
    private ArrayAdapter<String> myBallAdapter;
    /**
     * Backing list of recordAdapter, replaced in place when a record reply arrives.
     */
    private final ArrayList<BallRecordItem> records = new ArrayList<BallRecordItem>();
    private BallRecordAdapter recordAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "NewThrowBallIndexActivity1");
        isAlive = true;
        setContentLayout(R.layout.activity_throw_ball_index);
        setCenterTextViewMessage("抛绣球");
        poolText = (TextView) findViewById(R.id.tv_pool);
        goldText = (TextView) findViewById(R.id.tv_gold);
        peopleText = (TextView) findViewById(R.id.tv_people);
        giftText = (TextView) findViewById(R.id.tv_gift);
        pickedText = (TextView) findViewById(R.id.tv_picked);
        answerButton = findViewById(R.id.btn_answer);
        kickButton = findViewById(R.id.btn_kick);
        // All these views share this activity as listener, and onClick tells them apart by id.
        int[] buttons = {R.id.tv_gold, R.id.tv_people, R.id.tv_gift, R.id.btn_throw, R.id.btn_pick, R.id.btn_answer,
                R.id.btn_kick, R.id.btn_rank};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
        // The first entry of each array is the default until a wheel reports a choice.
        gold = getResources().getStringArray(R.array.throw_ball_golds)[0];
        people = getResources().getStringArray(R.array.throw_ball_people)[0];
        showChoice();

        ListView myBallList = (ListView) findViewById(R.id.lv_my_balls);
        // Created empty; showMyBalls fills it with one text line per ball.
        myBallAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        myBallList.setAdapter(myBallAdapter);
        myBallList.setOnItemClickListener(this);
        recordAdapter = new BallRecordAdapter(this, records);
        ((ListView) findViewById(R.id.lv_record)).setAdapter(recordAdapter);
        // The balls from the last visit show until the server's list arrives.
        ArrayList<Ball> saved = AccountManager.loadMyThrowBall();
        // A null result leaves the list empty until the MyBall reply arrives.
        if (saved != null) {
            showMyBalls(saved);
        }

        // These calls only send requests. The replies are handled in the onEventMainThread
        // overloads below.
        IqRequests.getBallPool(App.getMyLat(), App.getMyLng());
        IqRequests.getMyThrowBalls();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the toast, so the hint shows once per request.
        if (isShowNewFastDatingAlertRequest) {
            isShowNewFastDatingAlertRequest = false;
            ToastUtil.getInstance().showCenterToast("快去和捡到绣球的人聊聊吧");
        }
    }

    private void showChoice() {
        goldText.setText(gold + "金币");
        peopleText.setText(people + "人");
        giftText.setText(gift == null ? "选礼物" : gift.getName());
    }

    private void showPool() {
        // Needs pool to be set, so it is only called after a pool reply. User and system balls are
        // added together: 3 and 2 show 5, followed by free throws left over the free total.
        poolText.setText("附近绣球 " + (pool.userBalls.size() + pool.systemBalls.size()) + "  免费 " + pool.freeBallNum + "/" + pool.freeBallTotalNum);
    }

    private void showMyBalls(ArrayList<Ball> balls) {
        // Both lists are rebuilt from the same input in one pass, so their positions stay aligned.
        myBalls.clear();
        myBalls.addAll(balls);
        myBallAdapter.clear();
        for (Ball ball : balls) {
            // throw_time times 1000 gives milliseconds, so it is read as seconds, with 0 as the
            // parse fallback.
            myBallAdapter.add(DateUtils.getFormatTime2(SafeParser.parseLongOrDefault(ball.getThrow_time(), 0) * 1000L)
                    + "  " + ball.receive_num + "人捡到");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_gold:
                // The new Handler runs on the main looper with this activity as its callback, so
                // the wheel's choice reaches handleMessage on the UI thread.
                PopUtil.wheelPopupWindow(new Handler(Looper.getMainLooper(), this), this, WHEEL_GOLD)
                        .showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_people:
                PopUtil.wheelPopupWindow(new Handler(Looper.getMainLooper(), this), this, WHEEL_PEOPLE)
                        .showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_gift: {
                Intent intent = new Intent(this, GiftCategoryActivity.class);
                intent.putExtra("isThrowBall", true);
                // Tells the gift screen it is picking for a ball. Its result comes back in
                // onActivityResult under THROW_BALL_REQUEST_CODE.
                startMyActivityForResult(intent, THROW_BALL_REQUEST_CODE);
            }
            break;
            case R.id.btn_throw:
                // Sends the current position and choices; the result arrives as a ThrowBean.
                IqRequests.throwBall(App.getMyLat(), App.getMyLng(), gold, people, gift == null ? "" : gift.getId());
                break;
            case R.id.btn_pick:
                // The nearest of the users' balls, then of the system's.
                if (pool != null && !(pool.userBalls.isEmpty() && pool.systemBalls.isEmpty())) {
                    // The ball is kept before the reply arrives, so that answer and kick know its
                    // id.
                    pickedBall = pool.userBalls.isEmpty() ? pool.systemBalls.get(0) : pool.userBalls.get(0);
                    IqRequests.sendBallRequest(true, IQNameSpace.NS_GET_PICK_THROWBALL, pickedBall.getBallid());
                }
                break;
            case R.id.btn_answer:
                answer();
                break;
            case R.id.btn_kick:
                // Uses the ball from the last pick request.
                IqRequests.sendBallRequest(true, IQNameSpace.NS_GET_THROW_AWAY_THROWBALL, pickedBall.getBallid());
                break;
            case R.id.btn_rank:
                startMyActivity(new Intent(this, BallPopRankActivity.class));
                break;
        }
    }

    /** A chat with the thrower; ChatMain answers the ball with the first message sent. */
    private void answer() {
        // Looks up an existing dating record for the thrower. Only when none is found is a new one
        // built from the thrower's profile and added to DatingRecordManager.
        DateRecords info = App.getDatingRecordFromTaskList(thrower.getUsername());
        if (info == null) {
            info = new DateRecords();
            info.setJid(thrower.getUsername());
            info.setNick(thrower.getNick());
            info.setImageFileId(thrower.getAvatar());
            info.setSex(thrower.getSex());
            info.setScene("0");
            info.setDateTime(System.currentTimeMillis());
            DatingRecordManager.getInstance().addRecord(info);
        }
        // A net.dalrira.Ball, not this package's Ball, is attached to the record so the chat
        // carries the ball id and the thrower.
        net.dalrira.Ball ball = new net.dalrira.Ball();
        ball.setBallid(pickedBall.getBallid());
        ball.setFromJid(thrower.getUsername());
        ball.setFromNick(thrower.getNick());
        info.setBall(ball);
        // The record is marked unanswered and typed "flowerball" each time, including when an
        // existing record is reused.
        info.setResponsed(false);
        info.setDatingType("flowerball");
        ChatMain.isClearAllBmCache = false;
        Intent intent = new Intent(this, ChatMain.class);
        intent.putExtra("info", info);
        startMyActivity(intent);
    }

    /** A wheel's choice (PopUtil's message 1: arg1 the wheel, obj the item). */
    @Override
    public boolean handleMessage(Message msg) {
        // Any other message still redraws the choices and is reported as handled.
        if (msg.what == 1 && msg.arg1 == WHEEL_GOLD) {
            gold = (String) msg.obj;
        } else if (msg.what == 1 && msg.arg1 == WHEEL_PEOPLE) {
            people = (String) msg.obj;
        }
        showChoice();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with data replaces the gift; a cancel keeps the earlier gift.
        if (requestCode == THROW_BALL_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            gift = (Gifts) data.getSerializableExtra("gift");
            showChoice();
        }
    }

    /** A thrown ball's record. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The reply refills the record list in onEventMainThread(ALXmppEvent).
        IqRequests.sendBallRequest(false, IQNameSpace.NS_GET_BALL_RECORD_LIST, myBalls.get(position).getBallid());
    }

    public void onEventMainThread(HydrangeaPool pool) {
        // Each reply replaces the whole pool, including the lists a pick takes its first ball
        // from.
        this.pool = pool;
        showPool();
    }

    public void onEventMainThread(MyBall myBall) {
        showMyBalls(myBall.balls);
    }

    public void onEventMainThread(ThrowBean result) {
        // A non-null ball means the throw succeeded. Otherwise code "10004" shows the balance tip,
        // a non-empty errorDesc is shown as sent, and anything else shows nothing.
        if (result.ball != null) {
            ToastUtil.getInstance().showCenterToast("绣球抛出去了");
            if (pool != null) {
                // The free count from the reply is copied into the pool, so the summary updates
                // without asking for the pool again.
                pool.freeBallNum = result.free_num;
                showPool();
            }
            // My balls are requested again so the new ball can appear in the list.
            IqRequests.getMyThrowBalls();
            // The balance goes down by what the ball carries.
            sendBroadcast(new Intent(com.elvavan.cnmeach.common.entity.Events.ACTION_REQUEST_RECHARGE_PACKAGE_LIST));
        } else if ("10004".equals(result.code)) {
            ToastUtil.getInstance().showCenterToast(getString(R.string.balance_not_enough_tip));
        } else if (!TextUtils.isEmpty(result.errorDesc)) {
            ToastUtil.getInstance().showCenterToast(result.errorDesc);
        }
    }

    @Override
    public void onEventMainThread(ALXmppEvent event) {
        // super runs first, so the base handling of every event still happens.
        super.onEventMainThread(event);
        if (event.getType() == ALXmppEventType.PICK_THROWBALL) {
            PickThrowBallBean picked = (PickThrowBallBean) event.getData();
            // Only a success that carries thrower data sets thrower and shows the buttons. A
            // failed pick leaves them as they were.
            if (event.getResponseCode() == 0 && picked.getUserThrowBallBean() != null) {
                thrower = picked.getUserThrowBallBean();
                pickedText.setText("捡到了 " + thrower.getNick() + " 的绣球");
                answerButton.setVisibility(View.VISIBLE);
                kickButton.setVisibility(View.VISIBLE);
            }
            // The pool is requested again after every pick reply, whether it succeeded or not.
            IqRequests.getBallPool(App.getMyLat(), App.getMyLng());
        } else if (event.getType() == ALXmppEventType.THROWAWAYBALL && event.getResponseCode() == 0) {
            // A successful kick clears the text and hides both buttons, while pickedBall and
            // thrower keep their values.
            pickedText.setText("");
            answerButton.setVisibility(View.GONE);
            kickButton.setVisibility(View.GONE);
        } else if (event.getType() == ALXmppEventType.GET_BAll_RECORD_LIST && event.getResponseCode() == 0) {
            // Records are replaced, not appended. Each time is parsed with 0 as the fallback, and
            // each content string is kept as sent.
            records.clear();
            for (HashMap<String, String> item : (ArrayList<HashMap<String, String>>) event.getData()) {
                BallRecordItem record = new BallRecordItem();
                record.setTime(SafeParser.parseLongOrDefault(item.get("time"), 0));
                record.setContent(item.get("content"));
                records.add(record);
            }
            recordAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared before super, so the flag is already false while the base teardown runs.
        isAlive = false;
        super.onDestroy();
    }
}
