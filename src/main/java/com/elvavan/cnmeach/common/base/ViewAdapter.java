/*
 * Gives list adapters a shared base: item ids equal to positions, a busy flag, an image worker and
 * image source set from outside, a recycle tag, and empty hooks for clearing data and creating or
 * recycling default bitmaps. The constructor calls initDefaultBitmap.
 */
package com.elvavan.cnmeach.common.base;

import android.widget.BaseAdapter;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.ImageWorkerManager;

/**
 * Base list adapter: a busy flag for scrolling, an image worker, a recycle tag, and hooks for the
 * default bitmaps a subclass keeps.
 */
public abstract class ViewAdapter extends BaseAdapter {

    protected static final String ICON_DOWNLOAD_SERVERLET = "/MediaServerMblove/servlet/Proxy/PhotoServlet/";
    protected static final String GIFT_DOWNLOAD_SERVERLET = "/MediaServerMblove/servlet/Proxy/PropsServlet/";

    /**
     * Defaults to true and is changed only through setShowImage.
     */
    protected boolean showImage = true;
    public boolean isBusy = false;
    public ImageWorkerManager mImageWorker;
    private String recyleTag;

    public ViewAdapter() {
        // The hook runs inside the superclass constructor, before a subclass's field initializers,
        // so any field the subclass initializes in its declaration overwrites what the hook
        // assigned.
        initDefaultBitmap();
    }

    @Override
    public long getItemId(int position) {
        // Because the id is just the position, an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    /** Drops what the adapter holds; subclasses clear their lists and bitmaps. */
    public void clear() {
    }

    public void setShowImage(boolean show) {
        this.showImage = show;
    }

    public void setImageWorker(ImageWorkerManager worker) {
        mImageWorker = worker;
    }

    public com.elvavan.cnmeach.common.util.image.ImageSource mImageSource;

    public void setImageWorkerParams(com.elvavan.cnmeach.common.util.image.ImageSource imageSource) {
        mImageSource = imageSource;
    }

    public void recycleBitmap() {
    }

    protected void initDefaultBitmap() {
    }

    protected void recycleDefaultBitmap() {
    }

    protected String getDownloadUrl(boolean isGiftIcon) {
        // The flag is inverted, so a gift icon asks App.getPicDownloadUrl for false and any other
        // icon for true.
        return App.getPicDownloadUrl(!isGiftIcon);
    }

    public String getRecyleTag() {
        return recyleTag;
    }

    public void setRecyleTag(String recyleTag) {
        this.recyleTag = recyleTag;
    }
}
