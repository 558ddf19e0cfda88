/*
 * search types into SearchUserActivity and clicks search. results takes the activity that click
 * started and builds SearchResultActivity from it, which queries the server. The tests cover a
 * partial nick match, paging by twenty with a footer, digits matching only ids, and blank input
 * refused on the first screen.
 */
package com.elvavan.cnmeach.module.searchuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.time.Duration;
import java.util.concurrent.Callable;

import net.calnovan.TalreraService;
import net.calnovan.XmppAdapter;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandinServer;
import standin.server.Store;

/** Search users: a nickname typed in the box finds the user on the result screen; an empty box asks for one. */
@RunWith(RobolectricTestRunner.class)
public class SearchUserActivityTest {

    Store store;

    @Before
    public void signIn() throws Exception {
        freeEventBus();
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        store = StandinServer.store();
        store.create("alice", "pw");
        store.create("bob", "pw").profile.put("nick", "Bobby");
        App.myAccount.setUsername("alice");
        App.myAccount.setPassword("pw");
        Robolectric.buildService(TalreraService.class).create();
        waitFor(() -> TalreraService.adapter.xmppCheckLoginState() == XmppAdapter.STATE_LOGGED_IN);
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }

    SearchUserActivity search(String text) {
        SearchUserActivity screen = Robolectric.buildActivity(SearchUserActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_search_user)).setText(text);
        screen.findViewById(R.id.btn_search_user).performClick();
        return screen;
    }

    SearchResultActivity results(String text) {
        // This intent is null when the search screen refuses the input, so results is only used
        // with text that starts a search.
        Intent next = shadowOf(search(text)).getNextStartedActivity();
        return Robolectric.buildActivity(SearchResultActivity.class, next).setup().get();
    }

    @Test
    public void aNicknameFindsTheUser() throws Exception {
        // "Bob" finds the nick "Bobby", so nicks are matched by part, and alice is not returned.
        SearchResultActivity results = results("Bob");
        ListView list = results.findViewById(R.id.lv_search_result);
        waitFor(() -> results.resultList.size() == 1);
        assertEquals("Bobby", ((User) list.getItemAtPosition(0)).getNick());
    }

    /** Twenty a page: the footer asks for the rest and goes once there is no more. */
    @Test
    public void theFooterLoadsTheNextPage() throws Exception {
        // With bob this makes 21 nicks containing "Bob". The first page holds 20 and shows the
        // footer; clicking it brings the 21st.
        for (int i = 0; i < 20; i++) store.create("bob" + i, "pw").profile.put("nick", "Bob" + i);
        SearchResultActivity results = results("Bob");
        waitFor(() -> results.resultList.size() == 20 && results.loadMoreView.getVisibility() == View.VISIBLE);
        results.loadMoreView.performClick();
        waitFor(() -> results.resultList.size() == 21);
        // The footer is removed, not just hidden, once the last page has come.
        assertEquals(0, results.resultListView.getFooterViewsCount());
    }

    /** Digits look up that id, not the nicknames that hold them. */
    @Test
    public void digitsFindTheIdOnly() throws Exception {
        store.create("12345", "pw").profile.put("nick", "Carol");
        store.create("dave", "pw").profile.put("nick", "Dave12345");
        SearchResultActivity results = results("12345");
        // The wait only needs some result. The assert then demands exactly one, so "Dave12345",
        // whose nick holds the digits, would fail it.
        waitFor(() -> results.resultList.size() > 0);
        assertEquals(1, results.resultList.size());
        assertEquals("Carol", ((User) results.resultList.get(0)).getNick());
    }

    @Test
    public void anEmptyBoxAsksForAnIdOrNickname() {
        // Two spaces count as empty, so the input is trimmed before the check. The toast appears
        // and no result screen is started.
        SearchUserActivity screen = search("  ");
        assertEquals("请输入对方的ID或昵称", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
