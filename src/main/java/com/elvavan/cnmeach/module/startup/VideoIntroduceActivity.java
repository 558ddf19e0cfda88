/*
 * Plays the intro video whose path comes from VideoIntroduceManager, then routes to the next
 * startup screen. The end of playback, the skip button, a missing file and any activity result all
 * lead to goNext. When opened with from_about, goNext only closes the screen. Otherwise it chooses
 * among UpgradeDataActivity, GetAccountActivity, GuideActivity and MainActivity from App's global
 * flags. onDestroy always asks the manager to save.
 */
package com.elvavan.cnmeach.module.startup;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.VideoView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.Mylog2;
import com.elvavan.cnmeach.common.util.VideoIntroduceManager;
import com.elvavan.cnmeach.module.account.GetAccountActivity;
import com.elvavan.cnmeach.module.home.MainActivity;

public class VideoIntroduceActivity extends BaseActivity implements
        View.OnClickListener {
    private Button skipButton;
    private VideoView videoView;
    /**
     * Read from the from_about extra; when true, goNext closes this screen instead of routing
     * onward.
     */
    private boolean fromAbout = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentRes(R.layout.activity_audio_introduce);

        Mylog2.logError("test VideoIntroduceActivity");

        fromAbout = getIntent().getBooleanExtra("from_about", false);

        skipButton = (Button) findViewById(R.id.btn_skip);
        skipButton.setOnClickListener(this);

        videoView = (VideoView) findViewById(R.id.vv_intro);
        final String filePath = VideoIntroduceManager.getInstance()
                .getResFilePath();

        // With no file path there is nothing to play, so routing starts straight from onCreate.
        if (!TextUtils.isEmpty(filePath)) {
            videoView.setVideoPath(filePath);
            videoView
                    .setOnCompletionListener(new VideoCompletionListener(this));
            videoView.start();
        } else {
            goNext();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_skip:
                /**
                 * 跳过介绍视频，直接进入下一步
                 */
                goNext();
                break;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // videoView is assigned in onCreate before any early exit, so it is set by the time
        // onPause runs.
        videoView.pause();
    }

    final void goNext() {
        if (fromAbout) {
            finish();
            return;
        }

    	Intent i = new Intent();
    	// Priority order is a pending database upgrade, then a logged-off user, then a known
    	// username, and otherwise account selection. Example: with a username set, isFirstUse true
    	// and isShowGuideActivity false, the result is MainActivity with first=true.
    	if (App.isDatabaseUpdate) {
    		i.setClass(this, UpgradeDataActivity.class);
    	} else if (App.isUserLogoff) {
    		i.setClass(this, GetAccountActivity.class);
    	} else if (App.myAccount.getUsername() != null) {
    		if (!App.isFirstUse) {
    			i.setClass(VideoIntroduceActivity.this, MainActivity.class);
    			i.putExtra("first", true);
    		} else if (App.isShowGuideActivity) {
    			i.setClass(VideoIntroduceActivity.this, GuideActivity.class);
    		} else {
    			i.setClass(VideoIntroduceActivity.this, MainActivity.class);
    			i.putExtra("first", true);
    		}
    	} else {
    		i.setClass(this, GetAccountActivity.class);
    	}
    	startMyActivity(i);
    	finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning child activity, whatever its result code, moves straight on to the next
        // screen.
        goNext();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, whichever path closed the screen.
        VideoIntroduceManager.getInstance().save();
    }
}
