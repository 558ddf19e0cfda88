/*
 * Edits the message attached to a custom gift: shows the gift's name and picture, reads the text,
 * and returns the gift, the trimmed text and an empty "fileid" to the caller with RESULT_OK. With
 * no "gift" extra the screen finishes at once, before any view is bound, and leaving with the back
 * key returns no result.
 */
package com.elvavan.cnmeach.module.gift;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import net.dalrira.Gifts;

/**
 * 定制礼物编辑: 写给对方的话; "送出" 把礼物和文字交回调用方 (RESULT_OK, extras "gift", "txt", "fileid"),
 * 由调用方发出送礼请求.
 */
public class EditGiftAcitivty extends TitleBarActivity {
    private Gifts gift;
    private EditText textInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "EditGiftAcitivty");
        setContentLayout(R.layout.edit_gift);
        setCenterTextViewMessage("定制礼物");
        leftUseImageButton(false);
        hideRightButton(true);
        gift = (Gifts) getIntent().getSerializableExtra("gift");
        // Returning here keeps the rest of onCreate from reading a null gift.
        if (gift == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_edit_gift_name)).setText(gift.getName());
        ((NetworkedCacheableImageView) findViewById(R.id.iv_edit_gift)).loadImage(App.getBareFileId(gift.getFileId()), true);
        textInput = (EditText) findViewById(R.id.et_edit_gift_text);
        findViewById(R.id.btn_edit_gift_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String txt = textInput.getText().toString().trim();
                // Trimmed first, so text of only spaces is refused with a toast and the screen
                // stays open.
                if (TextUtils.isEmpty(txt)) {
                    ToastUtil.getInstance().showCenterToast("请写下想对TA说的话");
                    return;
                }
                Intent data = new Intent();
                data.putExtra("gift", gift);
                data.putExtra("txt", txt);
                data.putExtra("fileid", "");
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
