package com.elvavan.cnmeach.common.util;

import com.elvavan.cnmeach.common.util.roster.RosterListener;

/**
 * HTTP 请求的回调类型.
 */
public class RequestCallbacks {

    /** 好友列表请求的回调 */
    public interface RosterCallback extends RosterListener {
    }

    /** 带五个参数的列表请求的回调, 结果形式同好友列表 */
    public interface ResultCallback extends RosterCallback {
    }
}
