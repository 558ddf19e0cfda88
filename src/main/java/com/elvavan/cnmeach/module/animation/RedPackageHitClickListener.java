/*
 * On the first click only, requests a red-package hit: it registers hitRedPackageReceiver for the
 * result event, then broadcasts the package id in a request intent.
 */
package com.elvavan.cnmeach.module.animation;

import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.elvavan.cnmeach.common.entity.Events;

class RedPackageHitClickListener implements View.OnClickListener {
	final NewAnimationActivity activity;
	RedPackageHitClickListener(NewAnimationActivity a){ activity = a; }
	public void onClick(View view) {
		if(activity.firstTrigger){
			// The flag is cleared before the null and isForShow checks, so a missing or
			// display-only package also uses up the single attempt.
			activity.firstTrigger = false;
			if(activity.redPackage==null||activity.redPackage.isForShow) return;
			IntentFilter intentfilter = new IntentFilter(Events.NOTIFY_HIT_RED_PACKAGE_RESULT);
			// Registering before sending keeps a quick result broadcast from arriving unheard.
			activity.registerReceiver(activity.hitRedPackageReceiver, intentfilter);
			Intent intent = new Intent(Events.ACTION_REQUEST_HIT_RED_PACKAGE);
			intent.putExtra("id", activity.redPackage.getId());
			activity.sendBroadcast(intent);
		}
	}
};
