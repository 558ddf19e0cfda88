/*
 * Click handler for one title row in PersonalTitleAdapter. It broadcasts
 * ACTION_NOTIFY_SET_TITLES_RESULT, carrying the title's id and a plaza flag, through the adapter's
 * context.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.entity.Events;

import net.dalrira.CustTitles;

class TitleClickListener implements View.OnClickListener {
    final PersonalTitleAdapter adapter;
    final CustTitles titles;

    TitleClickListener(PersonalTitleAdapter adapter, CustTitles titles) {
        this.adapter = adapter;
        this.titles = titles;
    }

    public void onClick(View paramAnonymousView) {
        Intent intent = new Intent(Events.ACTION_NOTIFY_SET_TITLES_RESULT);
        intent.putExtra("id", titles.getId());
        // The flag is the inverse of the stored value: a plaza of "1" sends false, and any other
        // string, such as "0", sends true.
        if (titles.getPlaza().equals("1"))
            intent.putExtra("plaza", false);
        else
            intent.putExtra("plaza", true);
        adapter.context.sendBroadcast(intent);
        return;
    }
}
