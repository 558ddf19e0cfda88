/*
 * A tap on the super-prop grid opens the buy dialog for the superProps entry at the tapped
 * position, using the dialog's context and tweet, then dismisses the selection dialog.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;
import android.widget.AdapterView;

import net.dalrira.Prop;

class PlazaPropGridItemClickListener implements AdapterView.OnItemClickListener {
    private final PlazaSendPropDialog dialog;

    PlazaPropGridItemClickListener(PlazaSendPropDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
                            long id) {
        dialog.showBuyDialog(dialog.context, (Prop) dialog.superProps.get(position), dialog.tweet);
        dialog.dismiss();
    }
}
