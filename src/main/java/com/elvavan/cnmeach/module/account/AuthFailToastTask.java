/*
 * Runnable that shows a centered toast with the no-authorization login failure string, read from
 * the activity held by the given handler.
 */
package com.elvavan.cnmeach.module.account;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastUtil;

class AuthFailToastTask implements Runnable {
	final LoginFailureHandler task;
	AuthFailToastTask(LoginFailureHandler task){
		this.task = task;
	}
	public void run(){
		ToastUtil.getInstance().showCenterToast(
				task.activity.getString(R.string.string_login_fail_no_auth));	
	}
	}
