/*
 * Lists chat-room scenes and decoration props and lets the user apply or buy a scene. Scenes are
 * SceneManager's built-in list plus those stored by App.dbUtil, and the stored part is replaced
 * when the GET_CHAT_SCENE_LIST reply arrives. refreshScene marks the scene matching
 * App.myVcard.chatsences and shows it at the top. applySceneById and purchaseScene show progress
 * and send a request; onEventMainThread closes the progress and updates the list when the reply
 * comes.
 */
package com.elvavan.cnmeach.module.personalitydecorate;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.chat.SceneManager;

import java.util.ArrayList;
import java.util.HashMap;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqRequests;
import net.dalrira.BaseScene;
import net.dalrira.Prop;
import net.dalrira.Props;

/**
 * 个性装扮: 上方是当前聊吧场景的大图, 下面是全部场景和装扮道具. 点场景弹出预览框, 可使用或购买.
 */
public class PersonalityDecorateActivity extends TitleBarActivity {
    /**
     * Order matters: the built-in scenes always come first and the stored or server scenes follow,
     * and SceneAdapter positions index straight into this list.
     */
    final ArrayList<BaseScene> sceneList = new ArrayList<>();
    final ArrayList<Prop> propList = new ArrayList<>();
    BaseScene selectedScene;
    boolean imagesLoaded = false;
    BaseAdapter adapter;
    /**
     * Holds at most one open preview; onSceneSelected dismisses the previous one and onDestroy
     * dismisses the last, so none outlives the activity.
     */
    Dialog dialog;
    private NetworkedCacheableImageView currentSceneView;
    private TextView currentSceneName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "PersonalityDecorateActivity");
        setContentLayout(R.layout.personality_decorate);
        setCenterTextViewMessage("个性装扮");
        leftUseImageButton(false);
        hideRightButton(true);
        currentSceneView = (NetworkedCacheableImageView) findViewById(R.id.iv_current_scene);
        currentSceneName = (TextView) findViewById(R.id.tv_current_scene);
        GridView sceneGrid = (GridView) findViewById(R.id.gv_scene);
        // The adapter must exist before refreshScene runs below, since refreshScene calls
        // notifyDataSetChanged on it.
        adapter = new SceneAdapter();
        sceneGrid.setAdapter(adapter);
        sceneGrid.setOnItemClickListener(new SceneItemClickListener(this));
        // 装扮道具: 商城道具里的主页特效和语音气泡
        for (Prop prop : App.dbUtil.getAllProps()) {
            // Only home-page and voice-bubble props go into the prop grid; all other stored props
            // are skipped.
            if (Props.mPorp_HOME_PAGE.equals(prop.getPropType()) || Props.mProp_VOICE_BUBBLE.equals(prop.getPropType())) {
                propList.add(prop);
            }
        }
        GridView propGrid = (GridView) findViewById(R.id.gv_prop);
        propGrid.setAdapter(new PropAdapter());
        propGrid.setOnItemClickListener(new PropItemClickListener(this));

        // The cached list is shown right away; the request at the end asks the server for the
        // current one, which onEventMainThread handles.
        sceneList.addAll(SceneManager.getInstance().getSceneList(this));
        sceneList.addAll(App.dbUtil.getAllScene());
        adapter.notifyDataSetChanged();
        refreshScene();
        IqRequests.getChatSceneList();
    }

    @Override
    protected void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /** 当前使用的场景 (App.myVcard.chatsences) 显示在上方 */
    void refreshScene() {
        // chatsences is an int, so it is turned into text to compare with item ids; for example 12
        // becomes "12" and matches only a scene whose getItemId() is "12".
        String current = String.valueOf(App.myVcard.chatsences);
        for (BaseScene scene : sceneList) {
            // Every scene's flag is rewritten on each pass, so a scene that was in use loses its
            // mark; a null item id never matches.
            scene.setSelected(current.equals(scene.getItemId()));
            // If no scene matches, the header keeps whatever name and picture it showed before.
            if (scene.isSelected()) {
                currentSceneName.setText(scene.getScenceName());
                showSceneImage(currentSceneView, scene, true);
                imagesLoaded = true;
            }
        }
        adapter.notifyDataSetChanged();
    }

    void showSceneImage(NetworkedCacheableImageView view, BaseScene scene, boolean large) {
        // A non-zero bundled resource wins; 0 means the picture has to be fetched by file id,
        // falling back to the general file id when the specific one is null.
        int res = large ? scene.getLargeRes() : scene.getSmallRes();
        if (res != 0) {
            view.setImageResource(res);
        } else {
            String fileId = large ? scene.getLargeFileid() : scene.getSmallRectPic();
            if (fileId == null) {
                fileId = scene.getFileid();
            }
            view.loadImageWithListener(App.getBareFileId(fileId), 0f, false, App.normalImageDisplayOptions,
                    ImageView.ScaleType.CENTER_CROP, new DecorateImageLoadingListener(this));
        }
    }

    /** 预览框: 场景大图, 说明和"使用"/"购买"按钮 */
    void onSceneSelected(BaseScene scene) {
        // Closing the old preview first keeps only one on screen and stops the field from dropping
        // a dialog that is still showing.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new Dialog(this);
        View content = getLayoutInflater().inflate(R.layout.personality_decorate_dialog, null);
        showSceneImage((NetworkedCacheableImageView) content.findViewById(R.id.iv_scene_preview), scene, true);
        ((TextView) content.findViewById(R.id.tv_scene_desc)).setText(scene.getDesc());
        TextView apply = (TextView) content.findViewById(R.id.btn_scene_apply);
        TextView purchase = (TextView) content.findViewById(R.id.btn_scene_purchase);
        apply.setOnClickListener(new SceneApplyClickListener(this, scene));
        purchase.setOnClickListener(new ScenePurchaseClickListener(this, scene));
        // 免费场景也走"购买"键: ScenePurchaseClickListener 在那里查 VIP/名人身份
        boolean owned = !"0".equals(scene.getScencePiece()) && scene.getPurchased() == 1;
        apply.setVisibility(owned ? View.VISIBLE : View.GONE);
        purchase.setVisibility(owned ? View.GONE : View.VISIBLE);
        dialog.setContentView(content);
        dialog.show();
    }

    void applyScene(BaseScene scene) {
        // Goes through applySceneById; the on-screen selection changes only after the
        // SET_DEFAULT_SCENE reply, not here.
        applySceneById(scene.getItemId());
    }

    /** "0" 取消场景 */
    void applySceneById(String id) {
        if (App.isSendDataEnable()) {
            showLoadingProgress();
            IqRequests.setDefaultChatScene(id);
        }
    }

    void purchaseScene(String id) {
        if (App.isSendDataEnable()) {
            showLoadingProgress();
            // The buy request leaves as a broadcast carrying the id under "sencesid"; its outcome
            // is expected back as a BUY_SCENE event.
            Intent intent = new Intent(Events.ACTION_REQUEST_TO_BUY_SCENE);
            intent.putExtra("sencesid", id);
            sendBroadcast(intent);
        }
    }

    @Override
    public void onEventMainThread(ALXmppEvent event) {
        super.onEventMainThread(event);
        // Only a successful list reply is used; a failed one leaves the current list and shows no
        // message.
        if (event.getType() == ALXmppEventType.GET_CHAT_SCENE_LIST && event.getResponseCode() == 0) {
            @SuppressWarnings("unchecked")
            ArrayList<BaseScene> scenes = (ArrayList<BaseScene>) event.getData();
            if (scenes != null) {
                // Clearing and re-adding the built-in scenes lets the server list replace the
                // stored one without duplicating the built-in entries.
                sceneList.clear();
                sceneList.addAll(SceneManager.getInstance().getSceneList(this));
                sceneList.addAll(scenes);
                refreshScene();
            }
        } else if (event.getType() == ALXmppEventType.SET_DEFAULT_SCENE) {
            dismissLoadingProgress();
            if (event.getResponseCode() == 0) {
                @SuppressWarnings("unchecked")
                ArrayList<HashMap<String, String>> items = (ArrayList<HashMap<String, String>>) event.getData();
                // The new id is read from the "id" entry of the first returned map; it must be
                // numeric text for parseInt.
                String id = items != null && items.size() > 0 ? items.get(0).get("id") : null;
                if (id != null) {
                    App.myVcard.chatsences = Integer.parseInt(id);
                }
                // Runs even when no id came back, re-marking the list against the unchanged
                // chatsences.
                refreshScene();
            } else {
                ToastUtil.getInstance().showCenterToast("设置失败" + event.getResponseCode());
            }
        } else if (event.getType() == ALXmppEventType.BUY_SCENE) {
            dismissLoadingProgress();
            if (event.getResponseCode() == 0) {
                for (BaseScene scene : sceneList) {
                    // The bought id arrives in getStrData1(); every scene with that id is marked
                    // purchased, and scenes with null ids are skipped.
                    if (scene.getItemId() != null && scene.getItemId().equals(event.getStrData1())) {
                        scene.setPurchased(1);
                    }
                }
                // After a purchase the package list is asked to reload and the grid is redrawn; an
                // open preview keeps its current keys.
                sendBroadcast(new Intent(Events.ACTION_REQUEST_RECHARGE_PACKAGE_LIST));
                adapter.notifyDataSetChanged();
            } else {
                ToastUtil.getInstance().showCenterToast(getString(R.string.string_buy_fail_dialog_title) + event.getResponseCode());
            }
        }
    }

    private class SceneAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return sceneList.size();
        }

        @Override
        public Object getItem(int position) {
            return sceneList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused, so every field is set again below, including the picture,
            // which would otherwise show another scene.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.personality_decorate_item, parent, false);
            }
            BaseScene scene = sceneList.get(position);
            showSceneImage((NetworkedCacheableImageView) convertView.findViewById(R.id.iv_item_icon), scene, false);
            TextView name = (TextView) convertView.findViewById(R.id.tv_item_name);
            // selected comes from refreshScene, so this suffix follows App.myVcard.chatsences
            // after each refresh.
            name.setText(scene.isSelected() ? scene.getScenceName() + "(使用中)" : scene.getScenceName());
            return convertView;
        }
    }

    private class PropAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return propList.size();
        }

        @Override
        public Object getItem(int position) {
            return propList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.personality_decorate_item, parent, false);
            }
            Prop prop = propList.get(position);
            ((NetworkedCacheableImageView) convertView.findViewById(R.id.iv_item_icon)).loadImage(App.getBareFileId(prop.getPropFileId()), true);
            ((TextView) convertView.findViewById(R.id.tv_item_name)).setText(prop.getPropName());
            return convertView;
        }
    }
}
