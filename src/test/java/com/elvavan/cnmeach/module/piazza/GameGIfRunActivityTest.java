/*
 * Builds GameGIfRunActivity for a dice game of type 1 in organization 7 and checks the outcome in
 * StandinServer's store. With 500 gold credited, a throw posts a face from 1 to 6 and charges 200.
 * With no gold, the screen finishes with the not-enough-gold toast and nothing is posted. signIn
 * before each test and StandinServer.stop after it give every test a fresh server.
 */
package com.elvavan.cnmeach.module.piazza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.about.AboutActivityTest;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandinServer;

/** The dice thrown in an organization's plaza: the result is posted there for the plaza price; without the gold the throw is refused. */
@RunWith(RobolectricTestRunner.class)
public class GameGIfRunActivityTest {

    @Before
    public void signIn() throws Exception {
        AboutActivityTest.signIn();
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    GameGIfRunActivity throwDice() {
        // The type and org extras must come back as the post's gametype and orgid.
        return Robolectric.buildActivity(GameGIfRunActivity.class,
                new Intent().putExtra("type", "1").putExtra("group", "1").putExtra("org", "7")).setup().get();
    }

    @Test
    public void theDiceResultIsPostedToTheOrganizationsPlaza() throws Exception {
        // 500 credited; the toast names a cost of 200, which leaves the 300 asserted at the end.
        StandinServer.store().credit("20001", 500);
        GameGIfRunActivity game = throwDice();
        String paid = String.format(game.getString(R.string.string_plaza_send_success), String.format(game.getString(R.string.string_plaza_send_consume_gold_tip), "200"));
        // The toast text is built from the app's own format strings, so the wait matches whatever
        // wording the resources hold.
        AboutActivityTest.waitFor(() -> paid.equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> post = StandinServer.store().posts.get(0);
        assertEquals("1", post.get("gametype"));
        assertEquals("7", post.get("orgid"));
        // The face is random, so only its 1..6 range is checked.
        int face = Integer.parseInt(post.get("gamearg"));
        assertTrue(face >= 1 && face <= 6);
        assertEquals(300, StandinServer.store().get("20001").gold);
    }

    @Test
    public void withoutTheGoldTheThrowIsRefusedAndTheScreenCloses() throws Exception {
        // No credit is given in this test, so the account has no gold for the throw.
        GameGIfRunActivity game = throwDice();
        AboutActivityTest.waitFor(game::isFinishing);
        assertEquals(game.getString(R.string.string_plaza_send_notenough_gold), ShadowToast.getTextOfLatestToast());
        assertTrue(StandinServer.store().posts.isEmpty());
    }
}
