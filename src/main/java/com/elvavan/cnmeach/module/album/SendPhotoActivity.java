/*
 * Previews a picture before it is sent in chat. The preview is decoded from the file_path extra,
 * and tapping send broadcasts that same path for the chat screen.
 */
package com.elvavan.cnmeach.module.album;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.BitmapUtil;

/**
 * 聊天发图前的预览：发送后由聊天页上传
 */
public class SendPhotoActivity extends BaseActivity implements View.OnClickListener {

    private String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_photo);
        filePath = getIntent().getStringExtra("file_path");
        // A decode failure only leaves the preview empty; send still broadcasts the path.
        try {
            ((ImageView) findViewById(R.id.iv_send_photo)).setImageBitmap(BitmapUtil.decodeFile(filePath, 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        findViewById(R.id.btn_send_photo).setOnClickListener(this);
        findViewById(R.id.btn_cancel_send_photo).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_send_photo) {
            Intent intent = new Intent(Events.NOTIFY_UI_TO_UPLOAD_PHOTO);
            intent.putExtra("file_path", filePath);
            sendBroadcast(intent);
        }
        // Every click, send or cancel, closes the preview.
        finish();
    }
}
