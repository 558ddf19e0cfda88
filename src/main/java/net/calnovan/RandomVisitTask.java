/*
 * Each run builds a Message addressed to waiter.mk with type 9 and waiter_msg_type randomvisit. It
 * then broadcasts that message through App.ctx under the msg extra of an
 * Events.ACTION_REQUEST_SEND_MESSAGE intent.
 */
package net.calnovan;

import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;

import net.dalrira.Message;

class RandomVisitTask implements Runnable{
	final RandomVisitScheduler owner;
	RandomVisitTask(RandomVisitScheduler owner){
		this.owner = owner;
	}
	@Override
	public void run() { 
		Message msg = new Message();
		msg.setTo("waiter.mk");
		msg.setType(9);
		msg.setWaiter_msg_type("randomvisit");
		Intent it =  new Intent(Events.ACTION_REQUEST_SEND_MESSAGE);
		it.putExtra("msg", msg);
		App.ctx.sendBroadcast(it);
	}
}
