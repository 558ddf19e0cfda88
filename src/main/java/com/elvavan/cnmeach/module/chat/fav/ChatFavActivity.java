/*
 * Screen that lists the user's favorited chat messages. onCreate sets up the title bar and
 * requests the collect list, and the FavChatResponse delivered to onEventMainThread fills the
 * ListView through a new adapter. Forwarding an item returns through onActivityResult, which sends
 * the message the adapter prepared to the user that was picked.
 */
package com.elvavan.cnmeach.module.chat.fav;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.module.chat.ChatMain;
import com.elvavan.cnmeach.module.personalinfo.User;

import net.calnovan.IqRequests;

public class ChatFavActivity extends TitleBarActivity {

    ListView listView;
    FavChatActivityAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "TitleBarActivity");
        setTitleBarContentView(R.layout.chat_fav_layout);
        this.setCenterTextViewMessage(getString(R.string.string_favorite));
        this.showTitleBar();

        setSligConfig(SligConfig.NON);
        this.enableSlidFinish(false);
        leftUseImageButton(false);

        listView = (ListView) findViewById(R.id.lv);
        IqRequests.getCollectList("0", "100000");
    }

    /**
     * Each response builds a fresh adapter from the page's items, replacing any earlier one in the
     * ListView.
     */
    public void onEventMainThread(FavChatResponse response) {
        adapter = new FavChatActivityAdapter(this, response.getPage()
                .getItems());
        listView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Stops any voice playback and unregisters the adapter from EventBus. If no response
            // ever arrived, adapter is null and the exception is caught.
            adapter.rcycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result with data is handled the same way, whatever its requestCode.
        if (data != null && resultCode == Activity.RESULT_OK) {
            User user = (User) data.getSerializableExtra("user");
            try {
                ChatMain.sendMessageToOther(adapter.msgByItem, user);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
