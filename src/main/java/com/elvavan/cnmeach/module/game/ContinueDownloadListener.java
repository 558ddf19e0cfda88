package com.elvavan.cnmeach.module.game;

import android.view.View;

//提示dialog继续下载的按钮
final class ContinueDownloadListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        GameDownloadDialogs.dialog.dismissDialog();
    }
}
