/*
 * Feeds the face panel's category strip. Each item is a map whose "icon" is either a String for a
 * remote image or an Integer drawable id. Every row gets a FaceCategoryClickListener bound to its
 * position, which jumps the pager to that category's first page.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;
import android.view.ViewGroup;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.shizhefei.view.indicator.Indicator;

import java.util.HashMap;
import java.util.List;

class FaceCategoryAdapter extends Indicator.IndicatorAdapter {
    final ChatInputClickListener parent;
    /**
     * Raw list of HashMap items as built by ChatInputClickListener; getView casts each element to
     * HashMap.
     */
    final List items;

    FaceCategoryAdapter(ChatInputClickListener parent, List items) {
        super();
        this.parent = parent;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        // convertView is never reused; a fresh row is inflated for every call.
        convertView = View.inflate(parent.chatMain, R.layout.item_face_categor, null);
        NetworkedCacheableImageView imageView = (NetworkedCacheableImageView) convertView.findViewById(R.id.icon);

        HashMap<String, Object> map = (HashMap<String, Object>) items.get(position);
        Object obj = map.get("icon");
        // String icons go through App.getBareFileId and load remotely; an empty string leaves the
        // image unset. Anything else must be an Integer drawable id, or the cast throws.
        if (obj instanceof String) {
            String str = String.valueOf(obj);
            if (!TextDateUtils.isEmpty(str))
                imageView.loadImage(App.getBareFileId(str), false, 0f, "", false, false);
        } else {
            imageView.setImageResource((Integer) obj);
        }

        View view = convertView.findViewById(R.id.layout_default);
        // The listener sits on the row's layout_default view and captures this row's index.
        view.setOnClickListener(new FaceCategoryClickListener(this, position));
        return convertView;
    }
}
