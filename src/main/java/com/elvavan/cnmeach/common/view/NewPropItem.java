/*
 * A vertical tile with an 80 dp network icon over the prop name, used for one prop in a shop.
 * setProp stores the prop as the view's tag and loads its icon with a loading listener that is
 * given this tile and the icon. A click on the tile goes to a PropClickListener built around the
 * tile. The selection callback can be set through the public propListener field or its setter.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import net.dalrira.Prop;

/**
 * 商城里的一个道具: 80dp 的图标和名称; 点击时把道具交给 propListener.
 */
public class NewPropItem extends LinearLayout {

    public interface OnPropSelectedListener {
        void onPropSelected(Prop prop);
    }

    public interface OnPropClickListener {
        void onPropClick(Prop prop);
    }

    /**
     * Public and also settable through setOnPropSelectedListener. Both write the same field, so
     * the last write wins.
     */
    public OnPropSelectedListener propListener;

    private final NetworkedCacheableImageView icon;
    private final TextView name;

    public NewPropItem(Context context) {
        this(context, null);
    }

    public NewPropItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        icon = new NetworkedCacheableImageView(context);
        addView(icon, new LayoutParams(App.dip2px(80.0F), App.dip2px(80.0F)));
        name = new TextView(context);
        addView(name);
        setOnClickListener(new PropClickListener(this));
    }

    public void setOnPropSelectedListener(OnPropSelectedListener listener) {
        propListener = listener;
    }

    public void setProp(Prop prop) {
        // The view tag is the only place this tile keeps the current prop, and the next setProp
        // call replaces it.
        setTag(prop);
        name.setText(prop.getPropName());
        icon.loadImageWithListener(App.getBareFileId(prop.getPropFileId()), 0f, true, App.normalImageDisplayOptions,
                null, new PropImageLoadingListener(this, icon));
    }
}
