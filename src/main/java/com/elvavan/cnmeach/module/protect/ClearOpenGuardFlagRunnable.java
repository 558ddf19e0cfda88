/*
 * Runs off the main thread and, if the app database holds a date record for the receiver's
 * activity jid, sets that chat's open-guard item to "0".
 */
package com.elvavan.cnmeach.module.protect;

import com.elvavan.cnmeach.App;

class ClearOpenGuardFlagRunnable implements Runnable {
	final OpenGuardReceiver receiver;

	ClearOpenGuardFlagRunnable(final OpenGuardReceiver receiver) {
		super();
		this.receiver = receiver;
	}

	@Override
	public void run() {
		if (App.dbUtil.getDateRecordByJid(receiver.activity.jid) != null) {
			App.dbUtil.updateChatIsOpenGuardItem(receiver.activity.jid, "0");
		}
	}
}
