/*
 * Opens the prop purchase screen for a tapped row, passing the Prop at the same position in the
 * activity's propList as the "prop" extra.
 */
package com.elvavan.cnmeach.module.personalitydecorate;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elvavan.cnmeach.module.mall.PropsBuyPropActivity;

import net.dalrira.Prop;

/**
 * Click listener for prop items in PersonalityDecorateActivity.
 */
class PropItemClickListener implements AdapterView.OnItemClickListener {
    final PersonalityDecorateActivity activity;

    PropItemClickListener(PersonalityDecorateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position is used directly as an index into propList, so the list must stay
        // aligned with the adapter's rows.
        Prop prop = (Prop) activity.propList.get(position);
        Intent intent = new Intent(activity, PropsBuyPropActivity.class);
        intent.putExtra("prop", prop);
        activity.startMyActivity(intent);
    }
}
