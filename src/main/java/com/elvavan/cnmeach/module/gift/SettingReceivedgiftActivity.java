package com.elvavan.cnmeach.module.gift;

import com.elvavan.cnmeach.module.setting.ReceiveGiftSettingActivity;

/**
 * 收礼设置: 与设置页里的收礼设置是同一个界面, 由礼物、通知和跳转入口打开.
 */
public class SettingReceivedgiftActivity extends ReceiveGiftSettingActivity {
}
