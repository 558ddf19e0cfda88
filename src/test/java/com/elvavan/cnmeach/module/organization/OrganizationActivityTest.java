/*
 * Checks OrganizationActivity: a ViewPager with the hot organizations, the recommended ones and,
 * on page 1, the user's own organization. start seeds Gamers (type 1, no members) and Tigers (type
 * 4, two members), both owned by 20002. Each test signs in through the service first, because the
 * screen's lists and TalreraService.instance.myOrganization come from the server after login.
 * Joining or opening an organization fills myOrganization, which decides the page the screen opens
 * on.
 */
package com.elvavan.cnmeach.module.organization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import net.calnovan.TalreraService;
import net.calnovan.XmppAdapter;
import net.dalrira.RecommendOrgInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandinServer;
import standin.server.Store;

/** The organizations screen: the hot ones of each type, and my organization (the recommended ones while I have none). */
@RunWith(RobolectricTestRunner.class)
public class OrganizationActivityTest {

    Store store;

    @Before
    public void start() throws Exception {
        PeopleNearbyActivityTest.freeEventBus();
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        store = StandinServer.store();
        store.create("20001", "secret1");
        store.create("20002", "secret1");
        // Members are given as a comma-separated list, and an empty string means none.
        org("1", "Gamers", "1", "");
        org("2", "Tigers", "4", "20003,20004");
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    void org(String id, String name, String type, String members) {
        // A ConcurrentHashMap, because the server adds members on a join while the test may read
        // the map.
        Map<String, String> org = new ConcurrentHashMap<>();
        org.put("id", id);
        org.put("name", name);
        org.put("owner", "20002");
        org.put("orgtype", type);
        org.put("members", members);
        store.orgs.put(id, org);
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.call());
    }

    /**
     * Every item is cast to RecommendOrgInfo, so a list holding anything else throws
     * ClassCastException. An empty adapter gives "".
     */
    static String names(ListAdapter list) {
        String names = "";
        for (int i = 0; i < list.getCount(); i++) names += ((RecommendOrgInfo) list.getItem(i)).getOrgName() + ";";
        return names;
    }

    void signIn(String name) throws Exception {
        Robolectric.setupService(TalreraService.class);
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", name).putExtra("pwd", "secret1"));
        waitFor(() -> TalreraService.adapter.xmppCheckLoginState() == XmppAdapter.STATE_LOGGED_IN);
    }

    @Test
    public void oneWithoutAnOrganizationSeesTheHotOnesAndTheRecommendedOnes() throws Exception {
        signIn("20001");
        OrganizationActivity page = Robolectric.buildActivity(OrganizationActivity.class).setup().get();
        ListView hot = page.findViewById(R.id.plain_list);
        waitFor(() -> hot.getAdapter().getCount() == 2);
        // The hot list keeps Gamers first.
        assertEquals("Gamers;Tigers;", names(hot.getAdapter()));
        ListView recommended = page.findViewById(R.id.lv_recommend_org);
        waitFor(() -> recommended.getAdapter().getCount() == 2);
        // The recommended list puts Tigers, the one with two members, first.
        assertEquals("Tigers;Gamers;", names(recommended.getAdapter()));
    }

    @Test
    public void joiningARecommendedOneMakesItMyOrganization() throws Exception {
        signIn("20001");
        OrganizationActivity page = Robolectric.buildActivity(OrganizationActivity.class).setup().get();
        ListView recommended = page.findViewById(R.id.lv_recommend_org);
        waitFor(() -> recommended.getAdapter().getCount() == 2);
        // Position 1 of the recommended list is Gamers, per the previous test's order; its join
        // button is tapped.
        recommended.getAdapter().getView(1, null, recommended).findViewById(R.id.tuijian_org_join_org_btn).performClick();
        // The join completes at once. The service's organization becomes id 1, and the profile on
        // the server gets the same orgid.
        waitFor(() -> TalreraService.instance.myOrganization != null && "1".equals(TalreraService.instance.myOrganization.getId()));
        assertEquals("1", store.get("20001").profile.get("orgid"));
        ((ViewPager) page.findViewById(R.id.vp_content)).setCurrentItem(1);
        // Page 1 creates its fragment view lazily, so tv_org_name can be null until the pager has
        // built it.
        waitFor(() -> page.findViewById(R.id.tv_org_name) != null
                && "Gamers".equals(((TextView) page.findViewById(R.id.tv_org_name)).getText().toString()));
    }

    @Test
    public void aMemberOpensOnHisOwnOrganization() throws Exception {
        signIn("20002");
        // Opening the detail of Tigers (id 2), which 20002 owns, fills myOrganization before the
        // main screen is built.
        Robolectric.buildActivity(OrganizationDetailActivity.class,
                new Intent(App.ctx, OrganizationDetailActivity.class).putExtra("id", "2")).setup();
        waitFor(() -> TalreraService.instance.myOrganization != null);
        OrganizationActivity page = Robolectric.buildActivity(OrganizationActivity.class).setup().get();
        // With an organization known, the screen opens on page 1.
        assertEquals(1, ((ViewPager) page.findViewById(R.id.vp_content)).getCurrentItem());
        android.support.v4.app.Fragment mine = null;
        // Finds the MyOrgFragment among the attached fragments. If none were attached, mine would
        // stay null and the next line would throw.
        for (android.support.v4.app.Fragment f : page.getSupportFragmentManager().getFragments()) if (f instanceof MyOrgFragment) mine = f;
        TextView name = mine.getView().findViewById(R.id.tv_org_name);
        waitFor(() -> "Tigers".equals(name.getText().toString()));
    }
}
