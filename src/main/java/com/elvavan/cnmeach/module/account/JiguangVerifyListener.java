/*
 * Handles the result of the one-tap phone authorisation.
 */
package com.elvavan.cnmeach.module.account;

import cn.jiguang.verifysdk.api.VerifyListener;

import com.elvavan.cnmeach.common.util.LogService;

class JiguangVerifyListener implements VerifyListener {
	final EnterPersonInfoActivity activity;
	
	JiguangVerifyListener(EnterPersonInfoActivity ac){
		activity = ac;
	}
	
	@Override
	public void onResult(int code, String content, String operator) {
		// The progress is dismissed before branching, so it closes even when code 6002 leaves
		// everything else untouched.
		activity.dismissLoadingProgress();
		LogService.appendLog(activity, "请求授权一键登录code=" + code + " ,operator=" + operator);
		System.out.println("jiguang：请求授权一键登录code=" + code + " ,operator=" + operator);
		// 6000 为成功；6002 时不做处理
		if (code == 6000) {
			// The returned content goes in as the third argument, with empty strings for the first
			// two.
			activity.sendRegisterRequest("", "", content);
		} else if (code != 6002) {
			activity.showRegisterFailed();
		}
	}
}
