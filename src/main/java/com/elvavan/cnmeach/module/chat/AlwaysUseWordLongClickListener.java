/*
 * Long-press handler for one row of an AlwaysUseWord list: it looks up the term at its fixed index
 * and asks the owner to show the delete dialog for it.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

import net.dalrira.MyApproachedTerms;

class AlwaysUseWordLongClickListener implements View.OnLongClickListener {
    
    final AlwaysUseWord owner;
    final int index;

    AlwaysUseWordLongClickListener(AlwaysUseWord owner, int index) {
        this.owner = owner;
        this.index = index;
    }

        @Override
        public boolean onLongClick(View view) {
            owner.showDeleteTermDialog((MyApproachedTerms)owner.approachedTerms.get(index));
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
}
