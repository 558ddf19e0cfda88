/*
 * Collects a love message, lets smileys be inserted at the cursor from a panel built on demand,
 * and broadcasts the text with an optional picture file id. Two receivers are built with this
 * activity, one for the send result and one for an attachment upload success. Both are registered
 * in onCreate and dropped in onDestroy.
 */
package com.elvavan.cnmeach.module.marry;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.SmileLayoutInitUtil;
import com.elvavan.cnmeach.common.util.ToastUtil;

/**
 * Writes a love message to the spouse, with smileys; the love home shows it once sent.
 */
public class EditLoveMsgActivity extends TitleBarActivity {

    EditText loveMsgEdit;
    /**
     * Sent as the "fileid" extra; while nothing has assigned it, it is null and the message goes
     * without a picture.
     */
    String smallFileId;
    private final EditLoveMsgResultReceiver resultReceiver = new EditLoveMsgResultReceiver(this);
    private final EditLoveMsgFileReceiver fileReceiver = new EditLoveMsgFileReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "EditLoveMsgActivity");
        setContentLayout(R.layout.edit_love_msg_activity);
        setCenterTextViewMessage("写情话");
        loveMsgEdit = (EditText) findViewById(R.id.love_msg_edit);
        // The listener gets the smiley layout it fills and toggles, and this activity to insert
        // into.
        findViewById(R.id.love_msg_smile).setOnClickListener(new LoveMsgSmileListener(this, (ViewGroup) findViewById(R.id.love_msg_smile_layout)));
        // Handled in onClick below, after the base class has seen the click.
        findViewById(R.id.love_msg_send).setOnClickListener(this);
        registerReceiver(resultReceiver, new IntentFilter(Events.NOTIFY_UI_SEND_LOVE_MSG_RESULT));
        registerReceiver(fileReceiver, new IntentFilter(Events.NOTIFY_UI_ATTACHMENT_UPLOAD_SUCCESS));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.love_msg_send) {
            // Surrounding spaces are trimmed, so a message of only spaces counts as empty, shows
            // the prompt toast and is not sent.
            String text = loveMsgEdit.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                ToastUtil.getInstance().showCenterToast("说点什么吧");
                return;
            }
            sendLoveMsg(text, smallFileId);
        }
    }

    /** Sends the message (with the picture fileId, if any); the answer is NOTIFY_UI_SEND_LOVE_MSG_RESULT. */
    void sendLoveMsg(String text, String fileId) {
        // Set on every send attempt, before the broadcast and whatever the result turns out to be.
        LoveHomeActivity.resumeFromEdit = true;
        Intent intent = new Intent(Events.ACTION_REQUEST_SEND_LOVE_MSG);
        intent.putExtra("msg", text);
        intent.putExtra("fileid", fileId);
        sendBroadcast(intent);
    }

    /** Inserts the smiley of index smileId at the cursor. */
    void insertSmile(int smileId) {
        // Indices below the named count take their name from smilenames. Past it, k = smileId -
        // named becomes a braced code padded to two digits: with 20 named smileys, 23 gives "{03}"
        // and 35 gives "{15}".
        int named = SmileLayoutInitUtil.smilenames.length;
        String name = smileId < named ? SmileLayoutInitUtil.smilenames[smileId]
                : (smileId - named < 10 ? "{0" + (smileId - named) + "}" : "{" + (smileId - named) + "}");
        // Inserted at the selection start, so any selected text is kept and the smiley goes before
        // it.
        loveMsgEdit.getText().insert(loveMsgEdit.getSelectionStart(), App.smileyUtil.parseSmiley(name));
    }

    @Override
    protected void onDestroy() {
        // A failure while unregistering is only logged, so destroying always reaches
        // super.onDestroy.
        try {
            unregisterReceiver(resultReceiver);
            unregisterReceiver(fileReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
