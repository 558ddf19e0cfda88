/*
 * Checks OrganizationCreateActivity against StandinServer, which counts the gold and stores the
 * organization and its logo. open credits 20001, logs in and waits until both the balance and the
 * 300000 price from the login have reached the app; only then is the screen built, so its button
 * shows the price. uploadLogo sends a real PNG through the Qiniu SDK to the server's HTTP port.
 * fill adds the flag name and the name, then taps create, which brings up a confirm dialog or a
 * recharge dialog depending on the balance.
 */
package com.elvavan.cnmeach.module.organization;

import static com.elvavan.cnmeach.module.account.PageLoginTest.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import net.calnovan.TalreraService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandinServer;
import standin.server.Store;

/** Creating an organization: the fields' own messages, the gold it costs (checked on the phone and on the server). */
@RunWith(RobolectricTestRunner.class)
public class OrganizationCreateActivityTest {

    Store store;
    StandinServer.Ports ports;
    /**
     * Bytes of the uploaded PNG, compared later with what the server stored under the logo id.
     */
    byte[] picture;

    @Before
    public void start() throws Exception {
        com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus();
        System.setProperty("standin.des_key", "k8Test01");
        ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        store = StandinServer.store();
        store.create("20001", "secret1");
        store.create("20002", "secret1");
        // Clears any saved draft, so an earlier test's fields do not prefill this screen.
        OrgCreateDraft.clearDraft();
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    /**
     * Up to 500 rounds of 20 ms sleep plus 20 ms of looper clock; the final assertTrue fails the
     * test on timeout.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.call());
    }

    /** Signs in holding this much gold and opens the create screen; creating costs 300000 gold, as the server tells at login. */
    OrganizationCreateActivity open(long gold) throws Exception {
        store.credit("20001", gold);
        Robolectric.setupService(TalreraService.class);
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20001").putExtra("pwd", "secret1"));
        // The balance shown must equal what was credited before the screen reads it to decide
        // between confirm and recharge.
        waitFor(() -> String.valueOf(gold).equals(App.myVcard.getMyGold()));
        // the price and the level needed come with the login, from the server
        waitFor(() -> TalreraService.instance.mOrganizationInfor != null && "300000".equals(TalreraService.instance.mOrganizationInfor.getNormalpricejd()));
        OrganizationCreateActivity screen = Robolectric.buildActivity(OrganizationCreateActivity.class).setup().get();
        assertEquals("创建（30万金币）", ((android.widget.Button) screen.findViewById(R.id.create_btn)).getText().toString());
        return screen;
    }

    /** The cropped logo goes up through the Qiniu SDK to the stand-in, and the screen takes the id it answers. */
    void uploadLogo(OrganizationCreateActivity screen) throws Exception {
        com.qiniu.android.collect.Config.isRecord = false;
        // Plain HTTP and a fixed zone at the server's HTTP port send the upload to StandinServer.
        com.talrera.lib.upload.QiniuUpload.config = new com.qiniu.android.storage.Configuration.Builder().useHttps(false)
                .zone(new com.qiniu.android.common.FixedZone(new String[] {StandinServer.HOST + ":" + ports.http})).build();
        java.io.File cropped = java.io.File.createTempFile("logo", ".png");
        // A 2x2 RGB image written as PNG, just enough for a valid file.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(2, 2, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", cropped);
        picture = java.nio.file.Files.readAllBytes(cropped.toPath());
        screen.onActivityResult(7, android.app.Activity.RESULT_OK, new Intent(cropped.getPath())); // CropImage hands the file back
        // editRequest gets its logo id only when the upload's answer arrives, so the wait is
        // needed before a create.
        waitFor(() -> !screen.editRequest.getLogo().isEmpty());
    }

    /** Uploads the logo, fills the flag name and the name, and taps create. */
    void fill(OrganizationCreateActivity screen) throws Exception {
        uploadLogo(screen);
        ((EditText) screen.findViewById(R.id.edt_flag_name)).setText("12");
        ((EditText) screen.findViewById(R.id.name_et)).setText("Tigers");
        screen.findViewById(R.id.create_btn).performClick();
        // Idling lets the create tap's posted work show its dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void creatingPaysTheGoldAndOpensTheNewOrganization() throws Exception {
        // 300020 gold against a price of 300000 leaves 20 after the charge.
        OrganizationCreateActivity screen = open(300020);
        fill(screen);
        // The confirm dialog names the price taken from the login.
        assertEquals(String.format(App.ctx.getString(R.string.string_organization_create_sure), "300000"),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(screen::isFinishing);
        assertEquals(App.ctx.getString(R.string.string_organization_create_success_2), ShadowToast.getTextOfLatestToast());
        Map<String, String> org = store.orgs.values().iterator().next();
        assertEquals("Tigers", org.get("name"));
        assertEquals("12", org.get("flagname"));
        // The logo id saved with the organization leads to exactly the uploaded bytes.
        assertArrayEquals(picture, store.media.get(org.get("logo")));
        assertEquals(20, store.get("20001").gold);
        waitFor(() -> "20".equals(App.myVcard.getMyGold())); // the balance the app checks next follows the charge
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The detail screen opens on the id the server gave the new organization.
        assertEquals(OrganizationDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(org.get("id"), next.getStringExtra("id"));
    }

    @Test
    public void tooLittleGoldOffersARechargeAndSendsNothing() throws Exception {
        // With 0 gold, the recharge dialog appears in place of the confirm dialog, and no request
        // leaves the app.
        OrganizationCreateActivity screen = open(0);
        fill(screen);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(String.format(App.ctx.getString(R.string.string_organization_create_notgold), "300000"),
                shadowOf(d).getMessage().toString());
        assertTrue(store.orgs.isEmpty());
        assertEquals(0, store.get("20001").gold);
    }

    @Test
    public void anEmptyNameShowsItsOwnMessage() throws Exception {
        OrganizationCreateActivity screen = open(50);
        // With every field empty, the first message is error_1.
        screen.findViewById(R.id.create_btn).performClick();
        assertEquals(App.ctx.getString(R.string.string_organization_create_error_1), ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.edt_flag_name)).setText("12");
        uploadLogo(screen);
        screen.findViewById(R.id.create_btn).performClick();
        // With flag name and logo given, only the name is missing, and error_3 is its message.
        assertEquals(App.ctx.getString(R.string.string_organization_create_error_3), ShadowToast.getTextOfLatestToast());
        assertTrue(store.orgs.isEmpty());
    }

    @Test
    public void aJoinRequestWaitsWhenTheOrganizationWasCreatedAskingForApproval() throws Exception {
        // 300000 covers the price exactly, leaving 0.
        OrganizationCreateActivity screen = open(300000); // the join mode chosen by default: 需要验证
        fill(screen);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(screen::isFinishing);
        String id = shadowOf(screen).getNextStartedActivity().getStringExtra("id");

        // A second login broadcast switches the same service to 20002 without restarting it.
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20002").putExtra("pwd", "secret1"));
        waitFor(() -> App.myVcard.getJid() != null && App.myVcard.getJid().startsWith("20002@"));
        OrganizationDetailActivity page = Robolectric.buildActivity(OrganizationDetailActivity.class,
                new Intent(App.ctx, OrganizationDetailActivity.class).putExtra("id", id)).setup().get();
        waitFor(() -> "Tigers".equals(((android.widget.TextView) page.findViewById(R.id.tv_org_name)).getText().toString()));
        page.findViewById(R.id.add_btn).performClick();
        String waiting = String.format(App.ctx.getString(R.string.string_organization_req_add_suc), "Tigers");
        // The request-sent dialog is found by its text among all views of its window.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(waiting));
        // 20002 is not yet a member: the request waits in the organization's reqs.
        assertNull(store.get("20002").profile.get("orgid"));
        assertEquals("20002", store.orgs.get(id).get("reqs"));
    }
}
