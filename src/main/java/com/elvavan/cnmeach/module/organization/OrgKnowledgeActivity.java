/*
 * Runs a timed three-option quiz for an organization over XMPP IQ requests. The start button sends
 * an info request, and a success reply loads the question list. showQuestion then starts a
 * one-second countdown driven by nextQuestionRunnable on the shared handler. Either a tap on A, B
 * or C or the countdown reaching zero calls showAnswerResult, which marks the options and, for a
 * correct pick, reports it so that the server reply sets the running totals and schedules
 * resultDelayRunnable. resultDelayRunnable advances currentIndex until the list runs out and then
 * shows the result popup; finishing the activity cancels both runnables, resets counters and sends
 * an exit request.
 */
package com.elvavan.cnmeach.module.organization;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;

import java.util.ArrayList;

import net.dalrira.TiMuInfo;
import net.dalrira.TiMuRightInfo;
import net.calnovan.ALXmppEvent;
import net.calnovan.IqChild;
import net.calnovan.IqPacketSender;
import net.calnovan.XmppNamespaces;

public class OrgKnowledgeActivity extends BaseActivity implements View.OnClickListener {

    private String orgId;
    /**
     * Seconds left for the current question; nextQuestionRunnable counts it down, and only
     * resultDelayRunnable resets it to App.knowledgeOneTime, so the first question relies on the
     * value set in onCreate.
     */
    int oneTimeLimit;
    private TextView playMethodText;
    private TextView rewardText;
    private TextView startButton;
    private TextView timuText;
    private TextView answerAText;
    private TextView answerBText;
    private TextView answerCText;
    private RelativeLayout answerLayoutA;
    private RelativeLayout answerLayoutB;
    private RelativeLayout answerLayoutC;
    private ImageView answerAImage; // 正确或错误图片
    private ImageView answerBImage;
    private ImageView answerCImage;

    TextView timeText; // 倒计时
    private TextView scoreText; // 题目总数，答对答错
    private TextView jindouText; // 金豆
    private TextView goldKeyText; // 金钥匙
    private TextView jindouKeyText; // 银钥匙

    private FrameLayout popLayout; // 结果显示Popup
    private TextView popTitleText;
    private TextView popJindouText; // 金豆
    private TextView popGoldKeyText; // 金钥匙
    private TextView popJindouKeyText; // 银钥匙
    private TextView enterButton;
    private ImageView closeButton;
    /**
     * Questions from the start reply; replaced as a whole on a successful start response and
     * indexed by currentIndex.
     */
    ArrayList<TiMuInfo> timuList = new ArrayList<TiMuInfo>();
    /**
     * Taken from the server's right-answer reply rather than incremented here.
     */
    private int rightCount = 0; // 答对次数
    /**
     * Derived in showAnswerResult from the question's timuNum minus rightCount, not counted tap by
     * tap.
     */
    private int wrongCount = 0; // 答错次数
    /**
     * These four totals are overwritten, not summed, from each successful right-answer reply, so
     * they hold whatever the latest reply carried.
     */
    private int rewardJindou = 0; // 所有题目奖励金豆数
    private int rewardGoldKey = 0; // 所有题目奖励金钥匙个数
    private int rewardJindouKey = 0; // 所有题目奖励银钥匙
    private int rewardGlory = 0; // 所有题目奖励荣誉

    int currentIndex = 0; // 当前题目Index
    /**
     * 0 means no pick, which is also the timeout case; 1, 2 and 3 stand for A, B and C and are
     * compared directly with TiMuInfo.answer.
     */
    int selectedOption = 0; // 用户选择的选项

    /**
     * Created while the activity is constructed on the main thread, so both runnables run there
     * and are posted and cancelled through this one instance.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, this.getClass().getSimpleName());

        loadIntentExtras();

        // Loaded before any question is shown, because showQuestion itself does not reset the
        // countdown.
        oneTimeLimit = App.knowledgeOneTime;

        setContentView(R.layout.org_knowledge_layout);
        bindViews();

        showView(R.id.window_layout);

    }

    @Override
    protected void loadIntentExtras() {
        super.loadIntentExtras();
        orgId = getIntent().getStringExtra("orgid");

    }

    private void bindViews() {
        playMethodText = (TextView) findViewById(R.id.play_method_txt);
        // Fills the rules text from App.knowledgeTimuNmu and App.knowledgeOneTime; the string
        // resource must take those two values in that order.
        String playMethodStr = String.format(getString(R.string.string_knowledge_play_method), App.knowledgeTimuNmu, App.knowledgeOneTime);
        playMethodText.setText(playMethodStr);

        rewardText = (TextView) findViewById(R.id.play_reward_txt);
        String rewardStr = String.format(getString(R.string.string_org_knowledge_jiangli1), App.knowledgeRewardJindou,
                App.knowledgeRewardGlory);
        rewardText.setText(rewardStr);

        startButton = (TextView) findViewById(R.id.start_but);
        startButton.setOnClickListener(this);

        timuText = (TextView) findViewById(R.id.timu_txt);

        answerLayoutA = (RelativeLayout) findViewById(R.id.answer_layout_a);
        answerLayoutB = (RelativeLayout) findViewById(R.id.answer_layout_b);
        answerLayoutC = (RelativeLayout) findViewById(R.id.answer_layout_c);
        answerLayoutA.setOnClickListener(this);
        answerLayoutB.setOnClickListener(this);
        answerLayoutC.setOnClickListener(this);

        answerAText = (TextView) findViewById(R.id.answer_a);
        answerBText = (TextView) findViewById(R.id.answer_b);
        answerCText = (TextView) findViewById(R.id.answer_c);

        answerAImage = (ImageView) findViewById(R.id.answer_a_img);
        answerBImage = (ImageView) findViewById(R.id.answer_b_img);
        answerCImage = (ImageView) findViewById(R.id.answer_c_img);

        timeText = (TextView) findViewById(R.id.time_txt);
        scoreText = (TextView) findViewById(R.id.score_txt);
        jindouText = (TextView) findViewById(R.id.jindou_txt);
        goldKeyText = (TextView) findViewById(R.id.gold_key_txt);
        jindouKeyText = (TextView) findViewById(R.id.jindou_key_txt);

        popLayout = (FrameLayout) findViewById(R.id.pop_layout);
        popTitleText = (TextView) findViewById(R.id.pop_title_txt);
        popJindouText = (TextView) findViewById(R.id.pop_jindou_txt);
        popGoldKeyText = (TextView) findViewById(R.id.pop_gold_key_txt);
        popJindouKeyText = (TextView) findViewById(R.id.pop_jindou_key_txt);

        enterButton = (TextView) findViewById(R.id.enter_but);
        enterButton.setOnClickListener(this);
        closeButton = (ImageView) findViewById(R.id.close);
        closeButton.setOnClickListener(this);

    }

    /**
     * Prepares the screen for the question at index and starts its countdown. Options are
     * re-enabled and result icons and highlights are cleared, so nothing from the previous
     * question carries over. With a null or empty list only the counters refresh, yet the
     * countdown still starts.
     */
    private void showQuestion(int index) {
        answerLayoutA.setEnabled(true);
        answerLayoutB.setEnabled(true);
        answerLayoutC.setEnabled(true);

        if (null != timuList && timuList.size() > 0) {
            TiMuInfo info = timuList.get(index);
            String timuStr = String.format(getString(R.string.string_org_knowledge_timu), info.timuNum + "", info.timuContent);
            timuText.setText(timuStr);

            String aStr = String.format(getString(R.string.string_answer_a), info.optionA);
            answerAText.setText(aStr);

            String bStr = String.format(getString(R.string.string_answer_b), info.optionB);
            answerBText.setText(bStr);

            String cStr = String.format(getString(R.string.string_answer_c), info.optionC);
            answerCText.setText(cStr);
        }

        // Shows rightCount and the wrongCount worked out in showAnswerResult, both passed as
        // strings.
        String scoreStr = String.format(getString(R.string.string_right_and_worng_num), rightCount + "", wrongCount + "");
        scoreText.setText(scoreStr);

        jindouText.setText(rewardJindou + "");
        goldKeyText.setText(rewardGoldKey + "");
        jindouKeyText.setText(rewardJindouKey + "");

        makeInvisible(R.id.answer_a_img);
        makeInvisible(R.id.answer_b_img);
        makeInvisible(R.id.answer_c_img);

        answerLayoutA.setBackgroundResource(0);
        answerLayoutB.setBackgroundResource(0);
        answerLayoutC.setBackgroundResource(0);

        // Starts the countdown one second later; each tick then reposts itself until oneTimeLimit
        // reaches zero.
        handler.postDelayed(nextQuestionRunnable, 1 * 1000);

    }

    /**
     * Requests the question list for orgId as a get IQ; the reply arrives in handleReuqestDaTi.
     * The spinner appears only when the request is actually sent, so a disabled send leaves the
     * screen unchanged.
     */
    private void sendStartRequest() {
        if (App.isSendDataEnable()) {
            ArrayList<IqChild> arrList = new ArrayList<IqChild>();
            IqChild child = null;

            child = new IqChild("orgid");
            child.setValue(orgId);
            arrList.add(child);

            IqPacketSender.send(IqPacketSender.buildGetIq(arrList, XmppNamespaces.getInstance().getId("jabber:moblove:knowledgecontest:info"),
                    "jabber:moblove:knowledgecontest:info"));
            showLoadingProgress();
        }
    }

    // 上报答对的题目
    private void sendRightAnswerRequest(int index) {
        // Sends the tiMuId of the question at index as a set IQ; the result arrives in
        // handleDaTiRightReuquest, and only its success branch schedules the move to the next
        // question.
        if (App.isSendDataEnable()) {
            ArrayList<IqChild> arrList = new ArrayList<IqChild>();
            IqChild child = null;

            child = new IqChild("id");
            child.setValue(timuList.get(index).tiMuId + "");
            arrList.add(child);

            IqPacketSender
                    .send(IqPacketSender.buildSetIq(arrList, XmppNamespaces.getInstance().getId("jabber:moblove:knowledgecontest:right"), "jabber:moblove:knowledgecontest:right"));

        }
    }

    /**
     * Sends an exit set IQ with no child elements; its reply handler handleExitDaTi only defers to
     * the base class.
     */
    private void sendExitRequest() {
        if (App.isSendDataEnable()) {
            ArrayList<IqChild> arrList = new ArrayList<IqChild>();

            IqPacketSender
                    .send(IqPacketSender.buildSetIq(arrList, XmppNamespaces.getInstance().getId("jabber:moblove:knowledgecontest:exit"), "jabber:moblove:knowledgecontest:exit"));

        }
    }

    /**
     * Dismisses the spinner for every reply code. Code 0 swaps the start screen for the question
     * and timer panels, restarts at index 0 and shows the first question. Codes 830, 838 and 104
     * map to specific messages and any other code to a generic one, each through showErrorDialog,
     * which ends the activity.
     */
    @Override
    public void handleReuqestDaTi(ALXmppEvent event) {
        super.handleReuqestDaTi(event);
        int responseType = event.getResponseCode();

        dismissLoadingProgress();

        switch (responseType) {
            case 0:
                // Unchecked cast: the event data must be an ArrayList of TiMuInfo, or a
                // ClassCastException follows.
                timuList = (ArrayList<TiMuInfo>) event.getData();
                hideView(R.id.start_layout);
                showView(R.id.timu_layout);
                showView(R.id.time_layout);
                revealView(closeButton);

                currentIndex = 0;
                showQuestion(currentIndex);

                break;
            case 830:
                showErrorDialog(getString(R.string.string_already_answer_timu));
                break;
            case 838:
                showErrorDialog(getString(R.string.string_you_no_org));
                break;
            case 104:
                // Play game fail for limit.
                showErrorDialog(getString(R.string.TxtPlayGameFailForLimit));
                break;

            default:
                showErrorDialog(getString(R.string.string_serivce_cant_use));
                break;
        }
    }

    /**
     * On code 0 the reply supplies the new totals and the right count, and the next question
     * follows 3 seconds later through resultDelayRunnable. Every other code cancels both runnables
     * so no tick or advance fires behind the dialog. The listed codes then show a message, while
     * an unlisted code shows nothing and leaves the quiz stopped on the current question.
     */
    @Override
    public void handleDaTiRightReuquest(ALXmppEvent event) {
        super.handleDaTiRightReuquest(event);
        int responseType = event.getResponseCode();

        switch (responseType) {
            case 0:
                TiMuRightInfo info = (TiMuRightInfo) event.getData();
                rewardGlory = info.rewardGlory;
                rewardJindou = info.rewardJindou;
                rewardGoldKey = info.rewardGoldKey;
                rewardJindouKey = info.rewardJindouKey;
                rightCount = info.rightTimuNum;
                handler.postDelayed(resultDelayRunnable, 3 * 1000);

                break;
            case 831:
                handler.removeCallbacks(resultDelayRunnable);
                handler.removeCallbacks(nextQuestionRunnable);
                showErrorDialog(getString(R.string.string_knowledge_not_start));
                break;
            case 832:
                handler.removeCallbacks(resultDelayRunnable);
                handler.removeCallbacks(nextQuestionRunnable);
                showErrorDialog(getString(R.string.string_knowledge_timeout));
                break;
            case 833:
                handler.removeCallbacks(resultDelayRunnable);
                handler.removeCallbacks(nextQuestionRunnable);
                showErrorDialog(getString(R.string.string_dati_error_833));
                break;
            case 834:
                handler.removeCallbacks(resultDelayRunnable);
                handler.removeCallbacks(nextQuestionRunnable);
                showErrorDialog(getString(R.string.string_dati_error_834));
                break;
            case 835:
                handler.removeCallbacks(resultDelayRunnable);
                handler.removeCallbacks(nextQuestionRunnable);
                showErrorDialog(getString(R.string.string_dati_error_835));
                break;
            case 836:
                handler.removeCallbacks(resultDelayRunnable);
                handler.removeCallbacks(nextQuestionRunnable);
                showErrorDialog(getString(R.string.string_dati_error_836));
                break;
            case 837:
                handler.removeCallbacks(resultDelayRunnable);
                handler.removeCallbacks(nextQuestionRunnable);
                showErrorDialog(getString(R.string.string_dati_error_837));
                break;
            case 104:
                handler.removeCallbacks(resultDelayRunnable);
                handler.removeCallbacks(nextQuestionRunnable);
                // Play game fail for limit.
                showErrorDialog(getString(R.string.TxtPlayGameFailForLimit));
                break;

            default:
                handler.removeCallbacks(resultDelayRunnable);
                handler.removeCallbacks(nextQuestionRunnable);
                break;
        }

    }

    @Override
    public void handleExitDaTi(ALXmppEvent event) {
        super.handleExitDaTi(event);

    }

    /**
     * Cancels both pending runnables before resetting state, so no tick or advance runs against a
     * finished screen, then tells the server the player left.
     */
    @Override
    public void onActivityFinished() {
        super.onActivityFinished();
        handler.removeCallbacks(nextQuestionRunnable);
        handler.removeCallbacks(resultDelayRunnable);

        rightCount = 0; // 答对次数
        wrongCount = 0; // 答错次数
        rewardJindou = 0; // 所有题目奖励金豆数
        rewardGoldKey = 0; // 所有题目奖励金钥匙个数
        rewardJindouKey = 0; // 所有题目奖励银钥匙
        rewardGlory = 0; // 所有题目奖励荣誉

        currentIndex = 0; // 当前题目Index
        selectedOption = 0; // 用户选择的选项

        sendExitRequest();

    }

    /**
     * Each answer tap cancels the countdown and any pending advance, highlights only the tapped
     * option and records it in selectedOption. It then disables all three options, so no further
     * tap is handled until showQuestion re-enables them.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish(); // 退出
                break;
            case R.id.start_but:
                sendStartRequest();
                break;
            case R.id.answer_layout_a: // A 答案
                handler.removeCallbacks(nextQuestionRunnable);
                handler.removeCallbacks(resultDelayRunnable);

                answerLayoutA.setBackgroundResource(R.drawable.games_guess_click);
                answerLayoutB.setBackgroundResource(0);
                answerLayoutC.setBackgroundResource(0);

                selectedOption = 1;

                answerLayoutA.setEnabled(false);
                answerLayoutB.setEnabled(false);
                answerLayoutC.setEnabled(false);

                showAnswerResult(currentIndex);

                break;
            case R.id.answer_layout_b: // B 答案
                handler.removeCallbacks(nextQuestionRunnable);
                handler.removeCallbacks(resultDelayRunnable);

                answerLayoutB.setBackgroundResource(R.drawable.games_guess_click);
                answerLayoutA.setBackgroundResource(0);
                answerLayoutC.setBackgroundResource(0);

                selectedOption = 2;

                answerLayoutA.setEnabled(false);
                answerLayoutB.setEnabled(false);
                answerLayoutC.setEnabled(false);

                showAnswerResult(currentIndex);

                break;
            case R.id.answer_layout_c: // C 答案
                handler.removeCallbacks(nextQuestionRunnable);
                handler.removeCallbacks(resultDelayRunnable);

                answerLayoutC.setBackgroundResource(R.drawable.games_guess_click);
                answerLayoutB.setBackgroundResource(0);
                answerLayoutA.setBackgroundResource(0);

                selectedOption = 3;

                answerLayoutA.setEnabled(false);
                answerLayoutB.setEnabled(false);
                answerLayoutC.setEnabled(false);

                showAnswerResult(currentIndex);

                break;
            case R.id.enter_but:
                finish();
                break;
        }

    }

    /**
     * Marks the correct option with games_guess_icon01 and the other two with games_guess_icon02,
     * or all three with icon02 when info.answer is outside 1 to 3. Does nothing when the list is
     * null or empty.
     */
    final void showAnswerResult(int index) { // 显示答对或答错结果，A，B，C答案图片
        if (null != timuList && timuList.size() > 0) {
            TiMuInfo info = timuList.get(index);
            int answerA = 0;
            int answerB = 0;
            int answerC = 0;

            switch (info.answer) {
                case 1: // answer A
                    answerA = R.drawable.games_guess_icon01;
                    answerB = R.drawable.games_guess_icon02;
                    answerC = R.drawable.games_guess_icon02;
                    break;
                case 2: // answer B
                    answerA = R.drawable.games_guess_icon02;
                    answerB = R.drawable.games_guess_icon01;
                    answerC = R.drawable.games_guess_icon02;
                    break;
                case 3: // answer c
                    answerA = R.drawable.games_guess_icon02;
                    answerB = R.drawable.games_guess_icon02;
                    answerC = R.drawable.games_guess_icon01;
                    break;
                default:
                    answerA = R.drawable.games_guess_icon02;
                    answerB = R.drawable.games_guess_icon02;
                    answerC = R.drawable.games_guess_icon02;
                    break;

            }

            answerAImage.setBackgroundResource(answerA);
            answerBImage.setBackgroundResource(answerB);
            answerCImage.setBackgroundResource(answerC);

            showView(R.id.answer_a_img);
            showView(R.id.answer_b_img);
            showView(R.id.answer_c_img);

            // A correct pick waits for the server reply to schedule the next step, while a timeout
            // or a wrong pick schedules resultDelayRunnable here after 3 seconds.
            if (selectedOption == info.answer) {
                sendRightAnswerRequest(index);

                // 答对
            } else if (selectedOption == 0) { // 超时未选择答案
                handler.postDelayed(resultDelayRunnable, 3 * 1000);
                // For example, timuNum 4 with rightCount 3 gives wrongCount 1.
                wrongCount = info.timuNum - rightCount;
            } else {
                wrongCount = info.timuNum - rightCount;
                // Removing first leaves a single pending advance even if one was already queued.
                handler.removeCallbacks(resultDelayRunnable);
                handler.postDelayed(resultDelayRunnable, 3 * 1000);

            }

        }

    }

    /**
     * Hides the quiz window and shows the popup with the final rightCount, rewardGlory and the
     * three reward totals; its enter button and the close button both finish the activity.
     */
    final void showResultPopup() { // 答完所有题目后，弹出结果Popup
        hideView(R.id.window_layout);
        revealView(popLayout);
        String titleText = String.format(getString(R.string.string_gongxi_dati), rightCount, rewardGlory);
        popTitleText.setText(titleText);
        popJindouText.setText(rewardJindou + "");
        popGoldKeyText.setText(rewardGoldKey + "");
        popJindouKeyText.setText(rewardJindouKey + "");

    }

    // 每秒倒计时，时间到按未作答处理
    Runnable nextQuestionRunnable = new Runnable() {
        // Shows the remaining seconds, then decrements and reposts every second. For example, with
        // oneTimeLimit 3 it shows 3, 2, 1 and 0, and on the 0 tick selectedOption is still 0 when
        // showAnswerResult runs.
        public void run() {
            timeText.setText(oneTimeLimit + "");
            if (oneTimeLimit > 0) {
                oneTimeLimit--;
                handler.postDelayed(this, 1000);
            } else {
                answerLayoutA.setEnabled(false);
                answerLayoutB.setEnabled(false);
                answerLayoutC.setEnabled(false);
                showAnswerResult(currentIndex);
            }

        }
    };

    // 显示结果后进入下一题，全部答完弹出结果
    private Runnable resultDelayRunnable = new Runnable() {
        // Clears the pick and restores the time limit before the pre-increment. For example, with
        // 5 questions and currentIndex 4, ++currentIndex gives 5, which is not below the size, so
        // the popup appears instead of a sixth question.
        public void run() {
            selectedOption = 0;
            oneTimeLimit = App.knowledgeOneTime;
            if (++currentIndex < timuList.size()) {
                showQuestion(currentIndex);
            } else {
                showResultPopup();
            }

        }
    };

    /**
     * Losing the connection ends the quiz through the same non-cancelable dialog.
     */
    @Override
    public void handleXmppConnectionLost() {
        super.handleXmppConnectionLost();
        showErrorDialog(getResources().getString(R.string.string_org_knowledge_timeout));
    }

    /**
     * Hides the quiz, the popup and the close button, then shows a one-button dialog that cannot
     * be cancelled, so the only way out is its button, which finishes the activity.
     */
    private void showErrorDialog(String error) {
        hideView(R.id.pop_layout);
        hideView(R.id.window_layout);
        hideView(R.id.close);
        AlertDialogCreator dialogCreator = AlertDialogCreator.createOneButtonNormalDialog(this, false);
        dialogCreator.setMessage(error);
        dialogCreator.setCenterKeyListener(new OnAlertSelectId() {

            @Override
            public void onClick(int which) {
                finish();

            }
        });
        dialogCreator.setCancelable(false);
        dialogCreator.showDialog();
    }
}
