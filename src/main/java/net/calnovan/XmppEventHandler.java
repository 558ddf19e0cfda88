/*
 * Delivers ALXmppEvent objects, sent in messages whose what is 10086, to the default EventBus on
 * the handler's looper; other what values are ignored. Before posting, a nonzero response code
 * shows a toast with the event type and code when App.mVersionConfig enables logging, so
 * App.mVersionConfig must be non-null by then.
 */
package net.calnovan;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.ToastUtil;

import de.greenrobot.event.EventBus;

/**
* 主UI线程通知事件
*
*/
class XmppEventHandler extends Handler {
    final XmppEventNotifier owner;


    XmppEventHandler(XmppEventNotifier owner, Looper mainLooper) {
        super(mainLooper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10086: {
                ALXmppEvent event = (ALXmppEvent) msg.obj;
                if (event.getResponseCode() != 0) {
                    if(App.mVersionConfig.isShowLog()) {//新增Release时屏蔽
                        ToastUtil.getInstance().showCenterCustomToast(event.getType()+" 出現錯誤 "+event.getResponseCode());
                    }
                }
                EventBus.getDefault().post(event);
                break;
            }
        }
    }
}
