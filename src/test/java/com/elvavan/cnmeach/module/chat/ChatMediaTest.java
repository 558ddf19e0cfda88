/*
 * Signs alice in, points Qiniu uploads at StandinServer's HTTP port, and has bob write first so
 * that alice can open a chat with him and send a voice clip. The test then checks two things: the
 * chat message bob receives, and the bytes the server stored under the file id that message
 * carries.
 */
package com.elvavan.cnmeach.module.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.talrera.lib.upload.QiniuUpload;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandinServer;

/** Voice and pictures in a chat: the file goes up through the Qiniu SDK (pointed at the stand-in), then out by its file id. */
@RunWith(RobolectricTestRunner.class)
public class ChatMediaTest {

    @Before
    public void setUp() throws Exception {
        ChatMainTest.signIn();
        com.qiniu.android.collect.Config.isRecord = false; // no upload statistics for Qiniu's log host
        // With HTTPS off and a FixedZone holding a single host:port, the SDK sends the upload over
        // plain HTTP to StandinServer. QiniuUpload.config is static, so this setting holds for
        // every later upload in the run.
        QiniuUpload.config = new Configuration.Builder().useHttps(false)
                .zone(new FixedZone(new String[] {StandinServer.HOST + ":" + ChatMainTest.ports.http})).build();
    }

    @After
    public void tearDown() throws Exception {
        ChatMainTest.stop();
    }

    @Test
    public void myVoiceIsUploadedAndReachesBobByItsFileId() throws Exception {
        ChatMainTest.bobSays("hi alice");
        // ChatMain needs bob's dating record as its "info" extra, so the test waits until his
        // incoming message has created that record.
        ChatMainTest.waitFor(() -> App.getDatingRecordFromTaskList("bob@mk") != null);
        ChatMain screen = Robolectric.buildActivity(ChatMain.class,
                new Intent().putExtra("info", App.getDatingRecordFromTaskList("bob@mk"))).setup().get();
        // The directory is created first because Files.write fails when the parent is missing.
        // Five known bytes let the stored copy be compared exactly.
        File clip = new File(App.AUDIO_PATH, "mine.aac");
        clip.getParentFile().mkdirs();
        byte[] voice = {9, 8, 7, 6, 5};
        Files.write(clip.toPath(), voice);
        screen.sendAudioMessage(clip.getPath(), "5");
        ChatMainTest.waitFor(() -> StandinServer.store().messages.size() == 2); // bob's and mine
        // The outgoing stanza must be a msgtype '1' message whose fileid keeps the .aac extension.
        // The regex takes the id between single quotes so it can serve as the key into the
        // server's media map. The stanza is also the assertion message, so a failure shows what
        // bob got.
        String sent = ChatMainTest.bobReads("</message>");
        java.util.regex.Matcher id = java.util.regex.Pattern.compile("fileid='([^']+)'").matcher(sent);
        assertTrue(sent, sent.contains("msgtype='1'") && id.find() && id.group(1).endsWith(".aac"));
        assertArrayEquals(voice, StandinServer.store().media.get(id.group(1)));
    }
}
