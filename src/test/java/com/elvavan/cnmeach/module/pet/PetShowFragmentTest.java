package com.elvavan.cnmeach.module.pet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.chat.ChatMain;
import com.elvavan.cnmeach.module.chat.ChatMainTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandinServer;

/** The pet shown in a chat (getShowPet): bob's pet takes taps once the stand-in names it; without one its layer is hidden. */
@RunWith(RobolectricTestRunner.class)
public class PetShowFragmentTest {

    @After
    public void stop() throws Exception {
        ChatMainTest.stop();
    }

    ChatMain openChatWithBob() throws Exception {
        ChatMainTest.bobSays("hi alice");
        ChatMainTest.waitFor(() -> App.getDatingRecordFromTaskList("bob@mk") != null);
        return Robolectric.buildActivity(ChatMain.class,
                new Intent().putExtra("info", App.getDatingRecordFromTaskList("bob@mk"))).setup().get();
    }

    @Test
    public void theChatShowsBobsPet() throws Exception {
        ChatMainTest.signIn();
        StandinServer.store().get("bob").profile.put("pet.id", "3");
        StandinServer.store().get("bob").profile.put("pet.eat", "1");
        ViewGroup left = openChatWithBob().findViewById(R.id.pet_left);
        ChatMainTest.waitFor(() -> left.findViewById(R.id.iv_pet) != null && left.findViewById(R.id.iv_pet).isClickable());
        assertEquals(View.VISIBLE, left.getChildAt(0).getVisibility());
    }

    @Test
    public void withoutAPetItsLayerIsHiddenAndThePetTakesNoTaps() throws Exception {
        ChatMainTest.signIn();
        ChatMain chat = openChatWithBob();
        View layer = chat.findViewById(R.id.pet_out_click_layout);
        ChatMainTest.waitFor(() -> layer.getVisibility() == View.INVISIBLE);
        assertFalse(chat.findViewById(R.id.pet_left).findViewById(R.id.iv_pet).isClickable());
    }
}
