/*
 * Carries the outcome of one share: the platform, a numeric result and a message, all set directly
 * through public fields.
 */
package com.talrera.common.share.core;

/**
 * result of a share, posted on the EventBus by the share channels.
 * code 1: shared, 2: cancelled, 3: failed
 */
public class ShareRespond {
	public ShareManager.SharePlatform sharePlatform;
	public int code;
	public String msg;

	@Override
	public String toString() {
		return "ShareRespond{" + "sharePlatform=" + sharePlatform + ", code=" + code + ", msg='" + msg + '\'' + '}';
	}
}
