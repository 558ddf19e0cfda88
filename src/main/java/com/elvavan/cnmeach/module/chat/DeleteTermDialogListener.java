/*
 * Callback for an action dialog on one saved phrase. Choice 0 deletes the phrase by its id and
 * reloads the AlwaysUseWord list. Every choice, including those without a case, then dismisses the
 * dialog.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.DialogCallbacks;

import net.dalrira.MyApproachedTerms;

class DeleteTermDialogListener implements DialogCallbacks {

	final AlwaysUseWord word;
	final MyApproachedTerms terms;
	final AlertDialogCreator creator;

    DeleteTermDialogListener(AlwaysUseWord alwaysUseWord, MyApproachedTerms myApproachedTerms, AlertDialogCreator alertDialog) {
        word = alwaysUseWord;
        terms = myApproachedTerms;
        creator = alertDialog;
    }

	@Override
	public void onItemClick(int which) {
		switch (which) {
		case 0:
			// 删除该常用语并刷新列表
			App.dbUtil.deleteApproachedTerms(terms.getId());
			word.refreshList();
			break;
		}
		creator.dismissDialog();
	}
}
