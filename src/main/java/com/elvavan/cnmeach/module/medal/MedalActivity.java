package com.elvavan.cnmeach.module.medal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.module.personalinfo.User;

/**
 * The medals of the user passed in as "user" (the current user when none is given).
 */
public class MedalActivity extends TitleBarActivity {

    User user;

    public static void start(Context context, User user) {
        Intent intent = new Intent(context, MedalActivity.class);
        intent.putExtra("user", user);
        if (!(context instanceof android.app.Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launch(Context context, User user) {
        start(context, user);
    }

    public static void showMedals(Context context, User user) {
        start(context, user);
    }

    public static void showUserMedals(Context context, User user) {
        start(context, user);
    }

    public static void startForUser(Context context, User user) {
        start(context, user);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "MedalActivity");
        setContentLayout(R.layout.plain_list_activity);
        setCenterTextViewMessage("勋章");
        user = (User) getIntent().getSerializableExtra("user");
        if (user == null)
            user = App.myVcard;
        ArrayList<String> medals = user.getMedals() == null ? new ArrayList<String>() : user.getMedals();
        ((TextView) findViewById(R.id.plain_text)).setText("勋章 " + user.getNumOfMedals());
        ((ListView) findViewById(R.id.plain_list)).setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, medals));
    }
}
