/*
 * Plays a full-screen throw animation for a chat game, either dice (type "1") or morra (type "2"),
 * and picks a random outcome for it. onCreate reads the game settings from the intent extras,
 * draws the result, posts a GameResultRunnable carrying that result for 1.5 s later, and starts
 * the frame animation. A GameEventReceiver for ACTION_PLAZA_PUBLISH is registered for the life of
 * the activity. sendGameTweet broadcasts the publish request that carries the game result.
 */
package com.elvavan.cnmeach.module.piazza;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ChatMsgUtil;
import com.elvavan.cnmeach.common.view.RunGigImageView;
import com.elvavan.cnmeach.common.view.gifplayer.GifMovieView;

import java.util.Random;

import net.dalrira.TweetGame;

public class GameGIfRunActivity extends BaseActivity{
    private final String TAG = GameGIfRunActivity.class.getSimpleName();
    private GifMovieView gifView;
    private ImageView resultView;
    private String gameType;
    private boolean isTop;
    /**
     * Overwritten in onCreate by the "group" extra, which is null when the intent lacks it.
     */
    private String group = "1";
    private String org = null;
    private String gameResult;
    RunGigImageView runGifView;

    /**
     * Frame sequences handed to runGifView.init: four frames for dice, three for morra.
     */
    private int [] diceFrames = new int[]{R.drawable.chat_game_dice_flash_large_1,R.drawable.chat_game_dice_flash_large_2,
            R.drawable.chat_game_dice_flash_large_3,R.drawable.chat_game_dice_flash_large_4};

    private int [] morraFrames = new int[]{R.drawable.chat_game_morra_large_1,R.drawable.chat_game_morra_large_2,
            R.drawable.chat_game_morra_large_3};

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.translucent);
        this.setContentView(R.layout.gamegifrun);

        this.gameType = getIntent().getStringExtra("type");
        this.isTop = getIntent().getBooleanExtra("isTop", false);
        this.group = getIntent().getStringExtra("group");
        this.org = getIntent().getStringExtra("org");

        gifView = (GifMovieView) this.findViewById(R.id.gifView);
        resultView = (ImageView) this.findViewById(R.id.resultView);
        runGifView = (RunGigImageView)this.findViewById(R.id.runGamegifView);
        runGifView.setVisibility(View.VISIBLE);
        // Dice and any unknown type roll 1 to 6; type "2" (morra) draws 1 to 3.
        int total = 6;
        if(gameType.equals("1")){
            total = 6;
        }else if (gameType.equals("2")){
            total = 3;
        }else{
            total = 6;
        }

        Random random = new Random();
        // A random bound is drawn first, then a value below it, reduced to 1..total; e.g. inner
        // value 99 gives bound 100, a draw of 47 gives 47 % 6 + 1 = 6 for dice, or 47 % 3 + 1 = 3
        // for morra.
        int result = Math.abs(random.nextInt(Math.abs(random.nextInt()+1)))%total + 1;
        //摇一摇出结果阶段
        gameResult = result + "";

        Handler handler = new Handler();
        handler.postDelayed(new GameResultRunnable(this, result),1500);
        // The id ChatMsgUtil returns for this type and value becomes the last argument of
        // runGifView.init.
        int propId = ChatMsgUtil.getGamePropRidByIdAndValForLarge(gameType, gameResult);

        // For types other than "1" and "2", init is skipped but start() still runs.
        if(gameType.equals("1")){
            runGifView.init(6000, 200, diceFrames, propId);
        }else if (gameType.equals("2")){
            runGifView.init(6000, 200, morraFrames, propId);
        }
        runGifView.start();
        registerPublishReceiver();
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so that pairing must hold for the
     * receiver to stay registered exactly while the activity lives.
     */
    private BroadcastReceiver publishReceiver = new GameEventReceiver(this);
    private void registerPublishReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Events.ACTION_PLAZA_PUBLISH);
        registerReceiver(publishReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(publishReceiver);
    }
    /**
     * Package-private, so other classes in this package can call it; gameType must be numeric for
     * parseInt.
     */
    void sendGameTweet(int position){
        Intent i = new Intent();
        i.setAction(Events.ACTION_PLAZA_PUBLISH_REQ);
        TweetGame tg = new TweetGame();
        tg.setType(Integer.parseInt(gameType));
        tg.setArg1(position);
        i.putExtra("mTweetGame", tg);
        i.putExtra("istop", isTop);
        i.putExtra("group", group);
        // "org" is added only when it is non-empty, while "group" is sent even when null.
        if(!TextUtils.isEmpty(org)){
            i.putExtra("org", org);
        }
        sendBroadcast(i);
    }
    /**
     * A null view is ignored; DownAnimationListener receives the view together with this activity
     * for the game_over_up animation.
     */
    public void runDownAnimation(View v){
        if (v != null) {
            Animation animUp= AnimationUtils.loadAnimation(this,R.anim.game_over_up);
            animUp.setAnimationListener(new DownAnimationListener(this,v));
            v.startAnimation(animUp);
        }
    }
}
