/*
 * Backs one grid page of chat faces over a shared face list, loading each face's image by its bare
 * file id. The range is fixed at construction: start = page * num, and count is num clipped to the
 * faces remaining, never below 0. Cells are recycled, and bindImage loads the image again each
 * time a cell is bound.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.ViewAdapter;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import net.dalrira.ChatFace;

import java.util.ArrayList;

/**
 * One grid page of the chat faces: the faces from page * num up to num of them.
 */
class ChatFaceAdapter extends ViewAdapter {
    final Context context;
    final ArrayList<ChatFace> faces;
    final int start;
    final int count;

    ChatFaceAdapter(Context context, ArrayList<ChatFace> faces, int page, int num) {
        this.context = context;
        this.faces = faces;
        start = page * num;
        // Example: with 50 faces and num 21, page 2 starts at 42 and holds min(21, 8) = 8 faces.
        count = Math.max(0, Math.min(num, faces.size() - start));
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return faces.get(start + position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.chat_face_item, null);
        }
        bindImage((NetworkedCacheableImageView) convertView.findViewById(R.id.face_image), (ChatFace) getItem(position));
        return convertView;
    }

    void bindImage(NetworkedCacheableImageView image, ChatFace face) {
        image.loadImage(App.getBareFileId(face.getFileid()), false, 0f, getRecyleTag(), false, true);
    }
}
