/*
 * Callback contract for receiving a ShareRespond once a share finishes.
 */
package com.talrera.common.share.core;

public interface ShareListener {
	public void onShareResult(ShareRespond respond);
}
