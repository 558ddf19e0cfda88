/*
 * Sleeps on its own thread, then hides a container either through the given handler or by posting
 * a task to the view.
 */
package net.dalrira;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

/**
 * 过 dismissTime 秒后隐藏聊天界面上的浮层; finish() 取消.
 * 有 handler 时把 container 作为消息 obj 交给它, 否则直接在界面线程隐藏.
 */
public class ChatDialogDismissThread extends Thread {

	private final ViewGroup container;
	private final Handler handler;
	private final int dismissTime;
	private volatile boolean finished;

	public ChatDialogDismissThread(ViewGroup container, Handler handler, int dismissTime) {
		this.container = container;
		this.handler = handler;
		this.dismissTime = dismissTime;
	}

	public void finish() {
		finished = true;
		interrupt();
	}

	@Override
	public void run() {
		try {
			// The multiplication is done as a long, so dismissTime 5 gives 5000 ms and large
			// values cannot overflow an int.
			Thread.sleep(dismissTime * 1000L);
		} catch (InterruptedException e) {
			return;
		}
		if (finished) {
			return;
		}
		if (handler != null) {
			handler.obtainMessage(0, container).sendToTarget();
		} else {
			container.post(new Runnable() {
				@Override
				public void run() {
					// The flag is checked again here because finish can run after the post but
					// before this task executes on the UI thread.
					if (!finished) {
						container.setVisibility(View.GONE);
					}
				}
			});
		}
	}
}
