/*
 * Shows one master or apprentice record as a single block of text. A "view_type" of 2 titles it as
 * an apprentice, and any other value, 1 by default, titles it as a master. The record itself is
 * always read from the "apprentice" extra.
 */
package com.elvavan.cnmeach.module.apprentice;

import android.os.Bundle;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;

import net.dalrira.MasterAndApprenticeInformation;

/**
 * The details of a master (view_type 1) or of an apprentice (view_type 2, the "apprentice" extra):
 * name and the progress to graduation.
 */
public class MasterAndApprenticeDetailsActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "MasterAndApprenticeDetailsActivity");
        setContentLayout(R.layout.plain_list_activity);
        boolean apprentice = getIntent().getIntExtra("view_type", 1) == 2;
        setCenterTextViewMessage(apprentice ? "徒弟详情" : "师父详情");
        MasterAndApprenticeInformation info = (MasterAndApprenticeInformation) getIntent().getSerializableExtra("apprentice");
        // Without a record the text keeps its layout value. Otherwise it reads, for example,
        // "A\n消费进度 40%  魅力进度 75%" plus a graduated line when isGraduate is true.
        if (info != null)
            ((TextView) findViewById(R.id.plain_text)).setText(info.getNickname() + "\n消费进度 " + info.getConsumeprecent()
                    + "%  魅力进度 " + info.getGlaprecent() + "%" + (info.isGraduate() ? "\n已出师" : ""));
    }
}
