/*
 * Opens the marriage gift popup through GiftPopupManager over a bare activity, with one recent
 * couple and empty rank and gift adapters. It then checks both halves of the popup in one pass.
 * Clicking the couple's image must start NewFriendInfo for the husband, and invoking the rank tab
 * listener must show the ranking layout under the guest-ranking title.
 */
package com.elvavan.cnmeach.common.view.gift;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.GiftPopupManager;
import com.elvavan.cnmeach.module.about.AboutActivityTest;
import com.elvavan.cnmeach.module.gift.GifeListAdapter;
import com.elvavan.cnmeach.module.marry.GiftRankAdapter;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;
import java.util.Collections;

import net.dalrira.MarryInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wedding gift popup: recent couples lead to the husband's profile; the rank tab shows the guests' ranking. */
@RunWith(RobolectricTestRunner.class)
public class GiftRankActivityTest {

    @Test
    public void aRecentCoupleOpensTheHusbandsProfileAndTheRankTabShowsTheRanking() throws Exception {
        // The viewer's jid differs from the couple's husband, so the profile opened below can only
        // come from the couple.
        App.myVcard.setJid("20001@mk");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MarryInfo pair = new MarryInfo();
        pair.setLoveName("A&B");
        pair.setHusbandJid("20005@mk");
        pair.setWifeAvatar("");
        // One couple in the list, so only the first of the popup's two image slots gets filled.
        GiftRankActivity popup = GiftPopupManager.getInstance().showMarryGiftPopup(host, host.getWindow().getDecorView(), "t",
                new User("20001@mk"), new User("20002@mk"), new ArrayList<>(Collections.singletonList(pair)),
                new GiftRankAdapter(host, new ArrayList<User>()), new GifeListAdapter(host, new ArrayList<>()));
        // The images are set up after showing, so the test polls until the first slot's parent
        // becomes visible.
        AboutActivityTest.waitFor(() -> ((View) popup.marryImage1.getParent()).getVisibility() == View.VISIBLE);
        // With a single couple, the second slot's parent stays hidden.
        assertEquals(View.GONE, ((View) popup.marryImage2.getParent()).getVisibility());
        popup.marryImage1.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(NewFriendInfo.class.getName(), next.getComponent().getClassName());
        // The husband travels as a serializable User under the extra "user", carrying the jid
        // taken from the couple.
        assertEquals("20005@mk", ((User) next.getSerializableExtra("user")).getJid());
        // The tab listener is called directly with a null view, so its onClick has to work without
        // one.
        new RankTabClickListener(popup).onClick(null);
        assertEquals(View.VISIBLE, popup.rankLayout.getVisibility());
        // Switching to the rank tab also changes the popup's title to the guest gift ranking
        // string.
        assertEquals(App.ctx.getString(R.string.string_guest_send_gift_rank), popup.titleView.getText().toString());
    }
}
