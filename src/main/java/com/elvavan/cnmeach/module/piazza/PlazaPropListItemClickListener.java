/*
 * A tap on the normal-prop list opens the buy dialog for the normalProps entry at the tapped
 * position, using the dialog's context and tweet, then dismisses the selection dialog.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;
import android.widget.AdapterView;

import net.dalrira.Prop;

class PlazaPropListItemClickListener implements AdapterView.OnItemClickListener {
    private final PlazaSendPropDialog dialog;

    PlazaPropListItemClickListener(PlazaSendPropDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
                            long id) {
        dialog.showBuyDialog(dialog.context, (Prop) dialog.normalProps.get(position), dialog.tweet);
        dialog.dismiss();
    }
}
