/*
 * Sets the shared static plaza state before calling gotoPlaza: plaza mode, reqtype 3, lastid -1
 * and a zeroed at-me counter. It then finishes at once without setting any content of its own.
 */
package com.elvavan.cnmeach.module.piazza;

import android.os.Bundle;

import com.elvavan.cnmeach.common.base.BaseActivity;

import net.calnovan.TalreraService;

/**
 * 消息列表里的“@我的”：打开广场，只看提到我的留言（reqtype 3），然后自己关掉。
 */
public class PlazaAtActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlazaFragment.SHOW_TYPE = PlazaFragment.TYPE_PLAZA;
        TalreraService.reqtype = 3;
        TalreraService.lastid = -1;
        TalreraService.PLAZA_OTHER_ANDME = 0;
        gotoPlaza();
        finish();
    }
}
