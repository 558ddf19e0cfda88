/*
 * Relays dialog item clicks to the creator's item-click listener, passing along the clicked index.
 */
package com.elvavan.cnmeach.common.dialog;

import android.content.DialogInterface;

class AlertDialogItemClickAdapter implements DialogInterface.OnClickListener {

  final AlertDialogCreator creator;

  AlertDialogItemClickAdapter(AlertDialogCreator creator){
    this.creator = creator;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The listener is read on each click, so when it is null the click is ignored.
    if(creator.mItemClickListener != null) {
      creator.mItemClickListener.onItemClick(which);
    }
  }
}
