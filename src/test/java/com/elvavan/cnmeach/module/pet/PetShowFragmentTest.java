/*
 * Tests PetShowFragment inside ChatMain, for bob's pet on the left and alice's own on the right.
 * Tests that need an animation seed bob's pet id and eat value, an animation entry whose eat range
 * covers that value, and a zip of frames on the media server. They then build MainActivity so
 * AniConfParser loads the animation config before the chat opens. openChatWithBob has bob send a
 * message so that a dating record exists to open the chat with, and it keeps the controller so
 * stop can tear the activity down. The remaining tests cover the hidden layer when there is no
 * pet, event-bus registration across detach and attach, and the mall entry shown for one's own
 * blank pet count.
 */
package com.elvavan.cnmeach.module.pet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.chat.ChatMain;
import com.elvavan.cnmeach.module.chat.ChatMainTest;
import com.elvavan.cnmeach.module.home.MainActivity;
import com.elvavan.cnmeach.module.mall.AllMallMainActivity;

import de.greenrobot.event.EventBus;

import net.calnovan.AniConfParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandinServer;
import standin.server.Store;

/** The pet shown in a chat (getShowPet): bob's pet plays its animation of the home screen's config and takes taps; without one its layer is hidden. */
@RunWith(RobolectricTestRunner.class)
public class PetShowFragmentTest {

    /**
     * Holds the chat a test opened so stop can destroy it. It stays null when a test opened none.
     */
    org.robolectric.android.controller.ActivityController<ChatMain> opened;

    @After
    public void stop() throws Exception {
        // off the event bus: a chat left open would load bob's pet again in the next test, on a screen of its own
        if (opened != null) opened.pause().stop().destroy();
        ChatMainTest.stop();
    }

    ChatMain openChatWithBob() throws Exception {
        // bob's message creates the dating record the chat intent carries. The wait makes sure it
        // exists before the record is fetched for the intent.
        ChatMainTest.bobSays("hi alice");
        ChatMainTest.waitFor(() -> App.getDatingRecordFromTaskList("bob@mk") != null);
        opened = Robolectric.buildActivity(ChatMain.class,
                new Intent().putExtra("info", App.getDatingRecordFromTaskList("bob@mk"))).setup();
        return opened.get();
    }

    /** As ChatMainTest.waitFor, with room for the home screen, the download and the unzip on a loaded machine. */
    static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Makes up to 500 rounds of 20 ms real sleep and 20 ms of looper time, so at least 10 s of
        // real time pass. The condition is checked again after the loop.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        org.junit.Assert.assertTrue(done.call());
    }

    /** A zip of one 2x2 PNG frame, as the pet animations are kept on the media server. */
    static byte[] frames() throws Exception {
        // Builds the zip in memory. The try-with-resources closes the zip stream, which finishes
        // the archive before toByteArray reads it.
        java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
            out.putNextEntry(new java.util.zip.ZipEntry("1.png"));
            // A blank 2x2 RGB image written as PNG, so the archive holds exactly one frame.
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(2, 2, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
        }
        return zip.toByteArray();
    }

    @Test
    public void theChatShowsBobsPetAnimatedWithItsWords() throws Exception {
        ChatMainTest.signIn();
        Store store = StandinServer.store();
        store.get("bob").profile.put("pet.id", "3");
        store.get("bob").profile.put("pet.eat", "1");
        // The entry's eat range of 0 to 2 covers bob's eat value of 1 set above, and its fileid
        // names the zip stored next.
        store.petAnis.add(java.util.Map.of("pet_id", "3", "ani_type", "chat", "eat_min", "0", "eat_max", "2", "fileid", "pet3.zip"));
        store.media.put("pet3.zip", frames());
        // The key "1" is the same as bob's eat value; the test expects this text in the pet's
        // speech bubble.
        store.petMsgs.put("1", "主人, 我饿了");
        Robolectric.buildActivity(MainActivity.class).setup(); // the home screen loads the pet animations
        // The chat is opened only after the config holds at least one animation, so the pet lookup
        // has the entry to find.
        waitFor(() -> !AniConfParser.aniConfEvent.aniconf.pet_anis.pet_ani.isEmpty());
        ViewGroup left = openChatWithBob().findViewById(R.id.pet_left);
        // Waits for two things: the fragment to inflate iv_pet, then its background to become an
        // animation once the zip is downloaded and unpacked.
        waitFor(() -> left.findViewById(R.id.iv_pet) != null && left.findViewById(R.id.iv_pet).getBackground() instanceof AnimationDrawable);
        // One frame is expected because the zip holds a single PNG.
        assertEquals(1, ((AnimationDrawable) left.findViewById(R.id.iv_pet).getBackground()).getNumberOfFrames());
        assertEquals("主人, 我饿了", ((TextView) left.findViewById(R.id.tv_paopao)).getText().toString());
        assertEquals(View.VISIBLE, left.getChildAt(0).getVisibility());
    }

    @Test
    public void withoutAPetItsLayerIsHiddenAndThePetTakesNoTaps() throws Exception {
        ChatMainTest.signIn();
        ChatMain chat = openChatWithBob();
        // neither bob nor alice has a pet: both pets (bob's on the left, alice's own on the right) are hidden
        ViewGroup left = chat.findViewById(R.id.pet_left), right = chat.findViewById(R.id.pet_right);
        // Uses the shorter ChatMainTest.waitFor because there is nothing to download. INVISIBLE is
        // required, not GONE, and both layers must exist first.
        ChatMainTest.waitFor(() -> left.getChildCount() > 0 && left.getChildAt(0).getVisibility() == View.INVISIBLE
                && right.getChildCount() > 0 && right.getChildAt(0).getVisibility() == View.INVISIBLE);
        assertFalse(chat.findViewById(R.id.pet_left).findViewById(R.id.iv_pet).isClickable());
    }

    @Test
    public void aPetViewMadeAgainListensOnceAndOnlyWhileItIsThere() throws Exception {
        ChatMainTest.signIn();
        ChatMain chat = openChatWithBob();
        // The fragment is looked up only once the chat has attached it to pet_left.
        ChatMainTest.waitFor(() -> chat.getSupportFragmentManager().findFragmentById(R.id.pet_left) != null);
        android.support.v4.app.Fragment pet = chat.getSupportFragmentManager().findFragmentById(R.id.pet_left);
        // detach and attach: the view goes and is made again, as from the back stack, while the fragment stays
        chat.getSupportFragmentManager().beginTransaction().detach(pet).commitNow();
        // Once the view is gone, the fragment must no longer be on the default bus.
        assertFalse(EventBus.getDefault().isRegistered(pet));
        chat.getSupportFragmentManager().beginTransaction().attach(pet).commitNow();
        // Making the view again registers the fragment again.
        assertTrue(EventBus.getDefault().isRegistered(pet));
    }

    @Test
    public void myOwnPetWithABlankPetCountShowsTheEntryAndATapOpensTheMall() throws Exception {
        ChatMainTest.signIn();
        ChatMain chat = openChatWithBob();
        ChatMainTest.waitFor(() -> chat.getSupportFragmentManager().findFragmentById(R.id.pet_right) != null);
        // A fragment built directly replaces the one on the right, so the test can post the
        // server's reply to it itself.
        PetShowFragment mine = new PetShowFragment("alice", false, "me");
        chat.getSupportFragmentManager().beginTransaction().replace(R.id.pet_right, mine).commitNow();
        ShowPetBean reply = new ShowPetBean();
        reply.showpet.username = "alice";
        // The blank pet count is the case under test.
        reply.showpet.pet_num = "";
        reply.showpet.pet.pet_id = "3";
        // The assertion follows with no wait, so the reply must be handled during post on this
        // thread.
        EventBus.getDefault().post(reply);
        // getCreatedFromResId shows which drawable resource the background was loaded from.
        assertEquals(R.drawable.cw_wo_rukou_cwd, shadowOf(mine.petImage.getBackground()).getCreatedFromResId());
        // With this background in place, a tap on the pet must start the mall screen.
        mine.petImage.performClick();
        assertEquals(AllMallMainActivity.class.getName(),
                shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPetWithABlankEatValuePlaysItsFirstAnimation() throws Exception {
        ChatMainTest.signIn();
        Store store = StandinServer.store();
        store.get("bob").profile.put("pet.id", "3");
        store.get("bob").profile.put("pet.eat", ""); // not fed yet: no eat value
        store.petAnis.add(java.util.Map.of("pet_id", "3", "ani_type", "chat", "eat_min", "0", "eat_max", "2", "fileid", "pet3.zip"));
        store.media.put("pet3.zip", frames());
        // The home screen is built only to load the pet animation config the chat needs.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> !AniConfParser.aniConfEvent.aniconf.pet_anis.pet_ani.isEmpty());
        ViewGroup left = openChatWithBob().findViewById(R.id.pet_left);
        // The test ends with this wait as its check: a blank eat value still gives an animation
        // rather than none.
        waitFor(() -> left.findViewById(R.id.iv_pet) != null && left.findViewById(R.id.iv_pet).getBackground() instanceof AnimationDrawable);
    }
}
