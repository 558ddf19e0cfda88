/*
 * Backs one page of the scene picker grid over a shared scene list. For each scene it shows an
 * image, a name, a selected mark and download progress. The page range is fixed at construction.
 * Download percents are kept per url in a map: isUpdateObj tells whether a url belongs to this
 * page, setCurDownloadProgress stores a percent and redraws, and getView matches stored urls to
 * scenes by suffix.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.ViewAdapter;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import net.dalrira.BaseScene;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One page of the scene picker: scenes from page * num, num of them. A scene whose large image is
 * downloading shows its progress.
 */
public class ChangeSceneAdapter extends ViewAdapter {
    final Context context;
    final ArrayList<BaseScene> scenes;
    final int start;
    final int count;
    private final HashMap<String, Integer> progress = new HashMap<String, Integer>();

    public ChangeSceneAdapter(Context context, ArrayList<BaseScene> scenes, int page, int num) {
        this.context = context;
        this.scenes = scenes;
        // Example: with 23 scenes and num 8, page 2 starts at 16 and holds min(8, 7) = 7 scenes.
        // Page 3 starts at 24, and max(0, -1) gives 0 rows.
        start = page * num;
        // count is fixed here; growing or shrinking scenes later does not change it.
        count = Math.max(0, Math.min(num, scenes.size() - start));
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return scenes.get(start + position);
    }

    private static String urlOf(BaseScene scene) {
        // A scene with no large file id gets an empty id, and callers skip empty ids when
        // matching.
        return scene.getLargeFileid() == null ? "" : App.getBareFileId(scene.getLargeFileid());
    }

    /** True when url is the download of one of this page's scenes. */
    public boolean isUpdateObj(String url) {
        // Only this page's positions are checked, so a download for a scene on another page
        // returns false.
        for (int i = 0; i < count; i++) {
            String id = urlOf((BaseScene) getItem(i));
            if (!TextUtils.isEmpty(id) && url != null && url.endsWith(id)) {
                return true;
            }
        }
        return false;
    }

    public void setCurDownloadProgress(String url, int percent) {
        // Keyed by the full url, so each update for a download overwrites its earlier percent.
        progress.put(url, percent);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.chat_scene_item, null);
        }
        BaseScene scene = (BaseScene) getItem(position);
        NetworkedCacheableImageView image = (NetworkedCacheableImageView) convertView.findViewById(R.id.scene_image);
        // A nonzero local resource is used instead of loading the image by file id.
        if (scene.getSmallRes() != 0) {
            image.setImageResource(scene.getSmallRes());
        } else {
            image.loadImage(App.getBareFileId(scene.getFileid()), false, 0f, getRecyleTag(), false, true);
        }
        ((TextView) convertView.findViewById(R.id.scene_name)).setText(scene.getScenceName());
        convertView.findViewById(R.id.scene_selected).setVisibility(scene.isSelected() ? View.VISIBLE : View.GONE);
        ProgressBar bar = (ProgressBar) convertView.findViewById(R.id.scene_progress);
        Integer p = null;
        // Scans every tracked url. If several end with this scene's id, the last one visited wins,
        // and HashMap iteration order is unspecified.
        for (String url : progress.keySet()) {
            if (url.endsWith(urlOf(scene)) && !TextUtils.isEmpty(urlOf(scene))) {
                p = progress.get(url);
            }
        }
        // The bar shows only while a stored percent is below 100. With no entry it hides at 0; at
        // 100 or above it hides.
        bar.setVisibility(p != null && p < 100 ? View.VISIBLE : View.GONE);
        bar.setProgress(p == null ? 0 : p);
        return convertView;
    }
}
