/*
 * Shows a progress screen while chat history is prepared after a database upgrade, then routes to
 * the next screen. startUpgrade launches UpgradeDataTask and starts UpgradeProgressHandler
 * ticking. The task sets dataReady, and the handler raises progress. Each checks the other's
 * condition, and the one that finds progress at 100 with dataReady set calls proceedAfterUpgrade,
 * which sends a route code to UpgradeFinishHandler.
 */
package com.elvavan.cnmeach.module.startup;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.image.ImageLoadTask;
import com.elvavan.cnmeach.common.util.image.ImageTaskCallback;

public class UpgradeDataActivity extends TitleBarActivity {

	ProgressBar progressBar;
	TextView progressText;
	/**
	 * Percent shown on the bar, from 0 to 100; both UpgradeProgressHandler and UpgradeDataTask
	 * read it to decide whether to continue.
	 */
	int progress = 0;
	private final int maxProgress = 100;
	private final int stepDelay = 1000;
	private final int splashDelay = 4000;
	private final int finalDelay = 1000;
	boolean dataReady = false;

	private ImageTaskCallback upgradeTask = new UpgradeDataTask(this);

	private Handler finishHandler = new UpgradeFinishHandler(this);

	Handler progressHandler = new UpgradeProgressHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, getClass().getSimpleName());
		initViews(null);
		startUpgrade();
		setConfig(SligConfig.NON);
	}

	@Override
	protected void initViews(View parentView) {
		super.initViews(parentView);
		setContentLayout(R.layout.upgrade_layout);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		progressText = (TextView) findViewById(R.id.progress);
		hideTitleBar();

		progressBar.setProgress(0);
	}

	@Override
	public void onBackPressed() {
		// Back press is ignored during the upgrade.
	}

	final void loadChatHistory() {
		// Synchronizes on the shared list itself; loading only while it is empty avoids adding the
		// stored history a second time.
		synchronized (App.myDatingTask) {
			if (App.myDatingTask.size() == 0) {
				App.myDatingTask.addAll(App.dbUtil.loadAllChatHistory());
			}
		}
	}

	private void startUpgrade() {
		new ImageLoadTask(upgradeTask).execute("");
		// The first tick comes after 100 ms; the code 1000 is only a tag, because
		// UpgradeProgressHandler never reads msg.what.
		progressHandler.sendEmptyMessageDelayed(1000, 100L);
	}

	final void proceedAfterUpgrade() {
		// Clearing the flag keeps VideoIntroduceActivity.goNext from routing back to this screen
		// later.
		App.isDatabaseUpdate = false;
		if (App.isUserLogoff) {
			finishHandler.sendEmptyMessage(3);
			return;
		}
		if (App.myAccount.getUsername() != null) {
			if (App.isFirstUse) {
				// The value 4000 of splashDelay serves as the message code that
				// UpgradeFinishHandler routes to GuideActivity or MainActivity.
				finishHandler.sendEmptyMessage(splashDelay);
			} else {
				finishHandler.sendEmptyMessage(0);
			}
		} else {
			finishHandler.sendEmptyMessage(3);
		}
	}
}
