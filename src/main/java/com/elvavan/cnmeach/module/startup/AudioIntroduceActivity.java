/*
 * Plays the intro video supplied by VideoIntroduceManager, and leaves the screen when playback
 * ends or the user skips. When started from the about page (from_about), it just finishes back to
 * its caller. Otherwise jumpToNext picks the next startup screen from App flags. With no video
 * path it moves on from onCreate without showing anything, and on destroy it asks the manager to
 * save.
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

public class AudioIntroduceActivity extends BaseActivity implements
        View.OnClickListener {

    private Button skipButton;

    private VideoView videoView;

    private boolean fromAbout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentRes(R.layout.activity_audio_introduce);
        Mylog2.logError("test AudioIntroduceActivity");

        fromAbout = getIntent().getBooleanExtra("from_about", false);

        skipButton = (Button) findViewById(R.id.btn_skip);
        skipButton.setOnClickListener(this);

        videoView = (VideoView) findViewById(R.id.vv_intro);

        String videoPath = VideoIntroduceManager.getInstance().getResFilePath();

        // An empty or null path means there is no video, so jumpToNext runs while onCreate is
        // still under way. The completion listener is attached only when playback has started.
        if (!TextUtils.isEmpty(videoPath)) {
            videoView.setVideoPath(videoPath);
            videoView.start();

            videoView.setOnCompletionListener(new AudioCompletionListener(this));
        } else {
            jumpToNext();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_skip:
            jumpToNext();
            break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing stops playback while the screen is hidden, and nothing here restarts it on
        // resume.
        videoView.pause();
    }

    /**
     * With from_about set, finish only closes this screen. Otherwise the order is a database
     * update, then a logged-off user, then no username, each sent to its own screen. A known user
     * goes to MainActivity with first set, unless it is first use and the guide is enabled, in
     * which case the user goes to GuideActivity. finish follows, so Back skips the intro.
     */
    final void jumpToNext() {

    	if (fromAbout) {
    		finish();
    	} else {
	        Intent intent = new Intent();
	        if (App.isDatabaseUpdate) {
	            intent.setClass(AudioIntroduceActivity.this,
	                    UpgradeDataActivity.class);
	        } else if (App.isUserLogoff) {
	            intent.setClass(AudioIntroduceActivity.this,
	                    GetAccountActivity.class);
	        } else {
	            if (App.myAccount.getUsername() != null) {
	                if (!App.isFirstUse) {
	                    intent.setClass(AudioIntroduceActivity.this,
	                            MainActivity.class);
	                    intent.putExtra("first", true);
	                } else {
	                    if (App.isShowGuideActivity) {
	                        intent.setClass(AudioIntroduceActivity.this,
	                                GuideActivity.class);
	                    } else {
	                        intent.setClass(AudioIntroduceActivity.this,
	                                MainActivity.class);
	                        intent.putExtra("first", true);
	                    }
	                }
	            } else {
	                intent.setClass(AudioIntroduceActivity.this,
	                        GetAccountActivity.class);
	            }
	        }
	        startMyActivity(intent);

	        finish();
    	}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any returned result, whatever its request or result code, moves on as if the user had
        // skipped.
        jumpToNext();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        VideoIntroduceManager.getInstance().save();
    }
}
