/*
 * Runnable that smoothly scrolls a SecretaryMsgUtil's scroll view down to the end of its content
 * container.
 */
package com.elvavan.cnmeach.common.util;

class ScrollToBottomRunnable implements Runnable {
	final SecretaryMsgUtil util;
	
	ScrollToBottomRunnable(SecretaryMsgUtil util){
		this.util = util;
	}

	@Override
	public void run() {
		// Relies on the container having been measured. Example: container 1500 and viewport 800
		// give 1500 - 800 + 100 = 800.
		int offset = util.container.getMeasuredHeight()
				- util.scrollView.getHeight() + 100;
        // When the content plus 100 fits in the viewport, the offset is zero or less and no scroll
        // happens.
        if (offset > 0) {
        	util.scrollView.smoothScrollTo(0, offset);
        }
	}

}
