package com.elvavan.cnmeach.common.util;

public class ChatMsgUtil {

    public interface ViewHolder {
    }
}
