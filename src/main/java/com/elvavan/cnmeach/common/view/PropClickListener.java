/*
 * Passes the Prop stored as the clicked view's tag to the owning NewPropItem's propListener.
 */
package com.elvavan.cnmeach.common.view;

import android.view.View;

import net.dalrira.Prop;

class PropClickListener implements View.OnClickListener {
    final NewPropItem item;

    PropClickListener(NewPropItem outer) {
        this.item = outer;
    }

    @Override
    public void onClick(View v) {
        if (item.propListener != null) {
            Prop tag = (Prop) v.getTag();
            // Views without a Prop tag, and items without a listener, produce no callback.
            if (tag != null) {
                item.propListener.onPropSelected(tag);
            }
        }
    }
}
