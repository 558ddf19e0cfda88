/*
 * Reads the jid extra, wraps it in a User that holds only that jid, and starts the gift screen
 * with it; then it closes itself.
 */
package com.elvavan.cnmeach.module.gift;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.module.personalinfo.User;

/**
 * 回礼: 从收礼明细点送礼人 ("jid") 进入, 直接打开送礼页, 收礼人是这位送礼人.
 */
public class PickContactActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String jid = getIntent().getStringExtra("jid");
        // With a missing or empty jid nothing is started, and the activity only closes.
        if (!TextUtils.isEmpty(jid)) {
            User user = new User();
            user.setJid(jid);
            Intent intent = new Intent(this, GiftCategoryActivity.class);
            // The User carries nothing but the jid, so the gift screen gets no other detail of the
            // receiver from here.
            intent.putExtra("user", user);
            intent.putExtra("close", true);
            startActivity(intent);
        }
        // Reached on both paths, so this activity never stays on the back stack.
        finish();
    }
}
