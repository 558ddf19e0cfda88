package com.elvavan.cnmeach.module.searchuser;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.util.ToastUtil;

import java.util.ArrayList;

/**
 * My interests, separated by spaces or commas. Saving stores them on my card and returns them
 * ("interests") to the caller; opened from the search screen ("search"), the first interest
 * becomes a search for users who share it.
 */
public class MyInterestActivity extends TitleBarActivity {

    private EditText interestEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "MyInterestActivity");
        setTitleBarContentView(R.layout.activity_my_interest);
        setCenterTextViewMessage("我的兴趣");
        leftUseImageButton(false);
        hideRightButton(true);
        interestEdit = (EditText) findViewById(R.id.et_my_interest);
        findViewById(R.id.btn_my_interest_save).setOnClickListener(this);
        ArrayList<String> interests = App.myVcard.getInterests();
        if (interests != null) {
            interestEdit.setText(TextUtils.join(" ", interests));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() != R.id.btn_my_interest_save) {
            return;
        }
        ArrayList<String> interests = new ArrayList<String>();
        for (String s : interestEdit.getText().toString().split("[\\s,，]+")) {
            if (!TextUtils.isEmpty(s)) {
                interests.add(s);
            }
        }
        if (interests.isEmpty()) {
            ToastUtil.getInstance().showCenterToast("请至少填写一个兴趣");
            return;
        }
        App.myVcard.setInterests(interests);
        if (getIntent().getBooleanExtra("search", false)) {
            Intent intent = new Intent(this, SearchResultActivity.class);
            intent.putExtra("searchType", SearchResultActivity.TYPE_HOBBY);
            intent.putExtra("hobby", interests.get(0));
            startMyActivity(intent);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("interests", interests));
        }
        finish();
    }
}
