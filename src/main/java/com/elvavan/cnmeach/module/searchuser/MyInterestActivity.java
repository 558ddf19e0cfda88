/*
 * Edits the current user's interests as free text. onCreate joins the stored names with spaces
 * into the field. Saving splits the text, keeps ids for names seen before and writes the new list
 * to App.myVcard. It then either opens a hobby search on the first interest or returns the list as
 * the result.
 */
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
import com.elvavan.cnmeach.module.searchuser.entity.Interest;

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
        // Names are joined with a trailing space each. The trim below removes the last one, so "a
        // b " shows as "a b".
        StringBuilder names = new StringBuilder();
        if (App.myVcard.getInterests() != null) {
            for (Interest interest : App.myVcard.getInterests()) {
                names.append(interest.getInterest_name()).append(' ');
            }
        }
        interestEdit.setText(names.toString().trim());
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first, and only the save button continues past the
        // check.
        super.onClick(v);
        if (v.getId() != R.id.btn_my_interest_save) {
            return;
        }
        ArrayList<Interest> interests = new ArrayList<Interest>();
        // The regex splits on runs of whitespace, ASCII commas or full-width commas, so "a, b，，c"
        // gives a, b, c. A leading separator yields an empty first token, which the check skips.
        for (String s : interestEdit.getText().toString().split("[\\s,，]+")) {
            if (!TextUtils.isEmpty(s)) {
                // An interest kept from before keeps its id; a new one has none yet.
                Interest interest = new Interest();
                // idOf reads the list stored on the card, so it has to run before setInterests
                // below replaces that list. A duplicated name is kept twice, and both copies get
                // the same id.
                interest.setInterest_id(idOf(s));
                interest.setInterest_name(s);
                interests.add(interest);
            }
        }
        // Input made only of separators leaves the list empty. Nothing is saved and the screen
        // stays open.
        if (interests.isEmpty()) {
            ToastUtil.getInstance().showCenterToast("请至少填写一个兴趣");
            return;
        }
        // The card is updated in both branches below, before the search or the result.
        App.myVcard.setInterests(interests);
        if (getIntent().getBooleanExtra("search", false)) {
            Intent intent = new Intent(this, SearchResultActivity.class);
            intent.putExtra("searchType", SearchResultActivity.TYPE_HOBBY);
            // Only the first interest in typed order becomes the search key; the others are saved
            // but not searched.
            intent.putExtra("hobby", interests.get(0).getInterest_name());
            startMyActivity(intent);
        } else {
            // The result is set only when not in search mode. In search mode the caller gets no
            // RESULT_OK.
            setResult(RESULT_OK, new Intent().putExtra("interests", interests));
        }
        finish();
    }

    /**
     * Looks up a name by exact, case-sensitive match against the stored interests and returns the
     * first match's id.
     */
    private String idOf(String name) {
        if (App.myVcard.getInterests() != null) {
            for (Interest interest : App.myVcard.getInterests()) {
                if (name.equals(interest.getInterest_name())) {
                    return interest.getInterest_id();
                }
            }
        }
        // This is also what comes back when the card holds no interests at all.
        return "";
    }
}
