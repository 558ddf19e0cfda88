/*
 * Runs on the main looper and handles the delayed 2005 message that verifyPhone posts.
 */
package cn.jiguang.verifysdk.config;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class TimeoutHandler extends Handler {

    final UnicomAuthHelper helper;

    TimeoutHandler(UnicomAuthHelper helper, Looper looper) {
        super(looper);
        this.helper = helper;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // 登录超时：通知监听并以 2005 结束本次校验
        if ((message.what == 2005) && helper.verifyCall != null) {
            // Under the helper lock the listener is notified once and cleared, so
            // LoginTokenListener cannot notify it again, and then the call finishes with 2005.
            synchronized (helper.lock) {
                if (helper.listener != null) {
                    helper.listener.onResult(0, "", "");
                    helper.listener = null;
                }

                if (helper.verifyCall != null) {
                    helper.verifyCall.finish(2005);
                }
            }
        }
    }
}
