/*
 * Click handler for one row of the receive-gift settings list: unless the bean's is_set value is
 * exactly "true", it sends a set-chat-gift request with the bean's id and prop id.
 */
package com.elvavan.cnmeach.module.setting;

import android.view.View;

import net.dalrira.ReceiveGiftSettingBean;
import net.calnovan.IqRequests;

class ReceiveGiftClickListener implements View.OnClickListener{

    final ReceiveGiftSettingAdapter adapter;

    final ReceiveGiftSettingBean bean;

    ReceiveGiftClickListener(ReceiveGiftSettingAdapter adapter, ReceiveGiftSettingBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {

        if (!"true".equals(bean.getIs_set())) {//仅当该礼物尚未设置时发送请求
            IqRequests.setChatGift(bean.getId(), bean.getProp_id());
        }

    }
}
