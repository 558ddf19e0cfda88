/*
 * Shows a list of Prop objects as grid cells, each with an image and the prop's name. The list is
 * kept by reference rather than copied, so changes the owner makes appear after
 * notifyDataSetChanged, and a null list counts as an empty grid.
 */
package com.elvavan.cnmeach.module.piazza;

import java.util.List;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import net.dalrira.Prop;

/**
 * 广场道具格子：每格道具图片和名称。列表由对话框持有，填好后 notifyDataSetChanged 即可显示。
 */
public class PlazaBuyPropGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<Prop> props;

    public PlazaBuyPropGridAdapter(Context context, List<Prop> props) {
        this.context = context;
        this.props = props;
    }

    @Override
    public int getCount() {
        // A null list reports zero cells, so the grid stays empty instead of failing before the
        // owner fills it in.
        return props == null ? 0 : props.size();
    }

    @Override
    public Object getItem(int position) {
        // With a null list getCount returns 0, so the grid never asks for a position here or in
        // getView.
        return props.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled cell is offered; a recycled cell keeps its old
            // contents, so everything below must be set again on every call.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_plaza_skill_gridview, null);
        }
        Prop prop = props.get(position);
        NetworkedCacheableImageView image = (NetworkedCacheableImageView) convertView.findViewById(R.id.iv_item);
        // A prop with no file id gets a fixed drawable, so a recycled cell never keeps the
        // previous prop's picture.
        if (!TextUtils.isEmpty(prop.getPropFileId())) {
            image.displayImage(App.getBareFileId(prop.getPropFileId()), App.normalImageDisplayOptions);
        } else {
            image.setImageResource(R.drawable.yuanliangwo);
        }
        ((TextView) convertView.findViewById(R.id.tv_item)).setText(prop.getPropName());
        return convertView;
    }
}
