/*
 * Reports the outcome of an invitation-code request to the adapter's eventListener as 1 for valid
 * or 0 otherwise; the start and finish callbacks do nothing.
 */
package net.calnovan;

import com.talrera.lib.http.TalreraResponse;
import com.talrera.lib.http.OnTalreraResponseListener;

/**
 * 检验邀请码是否有效
 *
 */
class CheckCodeListener implements OnTalreraResponseListener {
    final XmppAdapter adapter;

    CheckCodeListener(XmppAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onStart() {

    }

    /**
     * 当前操作执行完毕的时候回调
     */
    @Override
    public void onSucceed(TalreraResponse response) {
        String check_code = (String) response.get();
        // Only the exact, case-sensitive body "effective" counts as valid; every other string
        // reports 0.
        if (check_code.equals("effective")) {
            adapter.eventListener.onHttpGetCheckCodeValidEvent(1);
        } else {
            adapter.eventListener.onHttpGetCheckCodeValidEvent(0);
        }
    }

    /**
     * 当前连接失败的时候回调
     */
    @Override
    public void onFailed(Exception e, int i) {
        // A failed request reports 0, the same value as a rejected code.
        adapter.eventListener.onHttpGetCheckCodeValidEvent(0);
    }

    @Override
    public void onFinish() {

    }
}
