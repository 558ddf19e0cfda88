/*
 * When clicked, this posts an ALXmppEvent of type SHOW_NEI_PAGER on the default EventBus and
 * finishes the activity. Subscribers to that event decide what to show.
 */
package com.elvavan.cnmeach.module.setting;

import android.view.View;

import de.greenrobot.event.EventBus;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;

class SystemSettingActivityNeiPagerClickListener implements View.OnClickListener {
        final SystemSettingActivity activity;

        SystemSettingActivityNeiPagerClickListener(SystemSettingActivity activity1) {
            this.activity = activity1;
        }

        @Override
        public void onClick(View view) {
            ALXmppEvent xmppEvent = new ALXmppEvent();
            xmppEvent.setType(ALXmppEventType.SHOW_NEI_PAGER);
            EventBus.getDefault().post(xmppEvent);
            activity.finish();
        }
    }
