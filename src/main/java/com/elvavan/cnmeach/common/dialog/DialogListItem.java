/*
 * Compound row view for dialog lists. The constructor inflates dialog_list_item into the
 * RelativeLayout itself and exposes its two labels and its check box as public fields for callers
 * to fill.
 */
package com.elvavan.cnmeach.common.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;

public class DialogListItem extends RelativeLayout {
    public TextView mItemName;
    public CheckBox mItemBox;

    public TextView mItemName2;

    public DialogListItem(Context context) {
        super(context);
        // The inflater comes from the App.ctx context, not from the constructor's context
        // argument.
        LayoutInflater inflater = (LayoutInflater) App.ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.dialog_list_item, this);
        mItemName = (TextView) findViewById(R.id.item_text);
        mItemBox = (CheckBox) findViewById(R.id.item_box);

        mItemName2 = (TextView) findViewById(R.id.item_text2);
    }

}
