/*
 * Mission detail screen that hosts NewMissionDetailFragment, passing the launching intent's extras
 * as its arguments. Sharing goes through handlePopupAction, which marks a screenshot as in
 * progress, shows loading and posts a ScreenshotShareTask to screenshotHandler. onScreenshotSaved
 * then opens the share screen with the saved image path and the "id" extra.
 */
package com.elvavan.cnmeach.module.task;

import android.os.Bundle;
import android.os.Handler;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.util.share.ShareHelper;

/**
 * The detail of one mission ("info", with "isNormal"), shown by NewMissionDetailFragment. The share
 * popup saves a screenshot of the screen and opens the share screen with it.
 */
public class NewMissionDetailActivity extends TitleBarActivity {

    int actionType;
    boolean isSavingScreenshot;
    final Handler screenshotHandler = new MissionDetailHandler(this);

    /** Saves a screenshot of the detail for the share of the given type, once at a time. */
    static void handlePopupAction(NewMissionDetailActivity activity, int type) {
        // Repeated taps are ignored while isSavingScreenshot is true.
        if (activity.isSavingScreenshot)
            return;
        activity.isSavingScreenshot = true;
        activity.showLoadingProgress();
        activity.screenshotHandler.post(new ScreenshotShareTask(activity, type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "NewMissionDetailActivity");
        setContentLayout(R.layout.new_mission_detail_activity);
        setCenterTextViewMessage("任务详情");
        // Added only on first creation; after recreation the fragment manager restores the
        // fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            NewMissionDetailFragment fragment = new NewMissionDetailFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.main_layout, fragment).commit();
        }
    }

    /** The screenshot is saved: opens the share screen with it. */
    void onScreenshotSaved(int type) {
        ShareHelper.openShareActivity(type, this, App.SHARE_IMAGE_SAVE_PATH, null,
                getIntent().getExtras() == null ? null : String.valueOf(getIntent().getExtras().get("id")));
    }
}
