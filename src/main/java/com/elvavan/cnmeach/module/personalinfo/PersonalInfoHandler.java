/*
 * Message handler for the personal info screen that reacts only to what value 100. On that message
 * it binds the account through SinaShareHelper; any other code is ignored.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.os.Handler;
import android.os.Message;

import sina.SinaShareHelper;

class PersonalInfoHandler extends Handler {
    final PersonalInfo personalInfo;

    PersonalInfoHandler(PersonalInfo personalInfo) {
        this.personalInfo = personalInfo;
    }

    public void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            case 100:
                // weiboUid and weiboNick are read when the message is handled, so they must be set
                // on PersonalInfo before the message is sent.
                SinaShareHelper.getInstance().bindWeibo(personalInfo, personalInfo.weiboUid, personalInfo.weiboNick);
                break;
        }
    }
}
