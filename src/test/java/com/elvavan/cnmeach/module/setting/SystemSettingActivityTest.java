package com.elvavan.cnmeach.module.setting;

import static com.elvavan.cnmeach.module.about.AboutActivityTest.signIn;
import static com.elvavan.cnmeach.module.about.AboutActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandinServer;

/** Settings kept on the server: the privacy switches (hide my distance) and the voice broadcast of follows. */
@RunWith(RobolectricTestRunner.class)
public class SystemSettingActivityTest {

    Map<String, String> profile;

    @Before
    public void start() throws Exception {
        signIn();
        profile = StandinServer.store().get("20001").profile;
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    @Test
    public void hidingTheDistanceIsReadFromAndKeptOnTheServer() throws Exception {
        profile.put("privacy.showdis", "0");
        App.sysSettings.setShowDistanceState(true);
        SystemSettingActivity screen = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        waitFor(() -> !App.sysSettings.isShowDistance());
        screen.findViewById(R.id.btn_view_hide_loc).performClick();
        waitFor(() -> "1".equals(profile.get("privacy.showdis")));
        assertTrue(App.sysSettings.isShowDistance());
    }

    @Test
    public void voiceBroadcastSwitchFlipsOnlyWhenTheServerAgrees() throws Exception {
        App.sysSettings.setNewvoice(true);
        VoiceBroadCastSettingActivity screen = Robolectric.buildActivity(VoiceBroadCastSettingActivity.class).setup().get();
        screen.findViewById(R.id.voice_broadcast_attention_layout).performClick();
        assertTrue(App.sysSettings.isNewvoice());
        waitFor(() -> !App.sysSettings.isNewvoice());
        assertEquals("0", profile.get("privacy.shownewvoice"));
    }
}
