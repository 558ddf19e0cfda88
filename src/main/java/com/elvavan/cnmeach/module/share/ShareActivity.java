/*
 * Hosts a share dialog over an otherwise empty layout. The dialog takes all its input from the
 * launching intent's extras. When it is dismissed, ShareDismissListener finishes the activity, so
 * the screen lasts only as long as the dialog. initView registers the screen with App and sets the
 * layout before the delayed start.
 */
package com.elvavan.cnmeach.module.share;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.share.ShareDialog;
import com.elvavan.cnmeach.module.personalinfo.User;

import net.dalrira.ShareInfo;

public class ShareActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView(null);
        // The dialog opens one second after creation, through ShareStartTask, rather than directly
        // in onCreate, and not at all if the screen is finishing by then.
        Handler handler = new Handler();
        handler.postDelayed(new ShareStartTask(ShareActivity.this), 1000);
    }

    final void showShareDialog() {
        // share_from picks the dialog mode, and a missing extra gives -1, which takes the general
        // branch below. Only the value 12 uses the share_info object and the share_list string.
        // Every other value uses the image path, user, task id and URL, and each of these is null
        // if it was not sent.
        int from = getIntent().getIntExtra("share_from", -1);

        String imgPath = getIntent().getStringExtra("image_path");
        User user = (User) getIntent().getSerializableExtra("user");
        String taskid = getIntent().getStringExtra("task_id");
        String shareUrl = getIntent().getStringExtra("share_url");
        String shareList = getIntent().getStringExtra("share_list");
        ShareInfo shareInfo = (ShareInfo) getIntent().getSerializableExtra("share_info");

        ShareDialog dialog = new ShareDialog(ShareActivity.this,
                R.style.MyDialog);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        if (from == 12) {
            dialog.setShareInfoParams(from, shareInfo, shareList);
        } else {
            dialog.setShareParams(from, imgPath, user, taskid, shareUrl);
        }
        dialog.setOnDismissListener(new ShareDismissListener(
                ShareActivity.this));
        dialog.show();
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        super.overridePendingTransition(0, 0);
    }

    @Override
    protected void initView(View parentView) {
        super.initView(parentView);
        App.registerActivity(this, this.getClass().getSimpleName());
        setContentView(R.layout.activity_share);
    }

    @Override
    public void onActivityFinished() {
        super.onActivityFinished();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

}
