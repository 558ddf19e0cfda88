/*
 * Base list adapter on QuickAdapter that fixes a single view type, leaves row binding to
 * subclasses, and adds image settings and a media download URL builder. convert binds nothing
 * here, so a subclass that does not override it shows unfilled rows. The bitmap hooks, getIcon and
 * getUrl are empty defaults until they are overridden.
 */
package com.elvavan.cnmeach.common.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.ImageWorkerManager;
import com.elvavan.cnmeach.common.util.image.ImageSource;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public abstract class NewViewAdapter extends QuickAdapter {

    protected static final String ICON_DOWNLOAD_SERVERLET = "/MediaServerMblove/servlet/Proxy/PhotoServlet/";
    protected static final String GIFT_DOWNLOAD_SERVERLET = "/MediaServerMblove/servlet/Proxy/PropsServlet/";
    protected final long NO_ROUDN_IMAGE_REQUEST = 0;
    protected final float ROUDN_IMAGE_ANGLE = 10;
    
    protected boolean showImage = true;
    public boolean isBusy = false;

    public ImageWorkerManager mImageWorker;
    
    protected ImageSource mParam;
    private String recyleTag;

    public NewViewAdapter() {
	// Falls back to the application-wide context App.ctx and layout id 0.
	super(App.ctx, 0);
    }

    public NewViewAdapter(Context context, int layoutResId) {
	super(context, layoutResId);
    }

    public NewViewAdapter(Context context, int layoutResId, List items) {
	super(context, layoutResId, items);
    }
    
    @Override
    public boolean isEnabled(int position) {
    	return true;
    }

	@Override
	public int getViewTypeCount() {
		// There is one view type, numbered 0, so any recycled row view can be reused for any
		// position.
		return 1;
	}
	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	protected void convert(BaseAdapterHelper helper, Object item) {
		
	}
    
    public void setShowImage(boolean show) {
	this.showImage = show;
    }

    public void setImageWorker(ImageWorkerManager worker) {
	mImageWorker = worker;
    }

    public void setImageWorkerParams(ImageSource param) {
	mParam = param;
    }

    public ImageSource getImageWorkerParams() {
	return mParam;
    }

    public View getIcon(int position) {
	return null;
    }

	public String getUrl(int position) {
		return null;
	}

    /**
     * Subclasses report their own count here; getCount still returns the base adapter's size.
     */
    public abstract int getRealCount();

    @Override
    public int getCount() {
	return super.getCount();
    }

    @Override
    public Object getItem(int position) {
	return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
	return super.getItemId(position);
    }

    @Override
    public void clear() {
	// Exceptions from the base clear are printed and swallowed, so callers never see a failure
	// here.
	try {
		super.clear();
	} catch (Exception e) {
		e.printStackTrace();
	}
    }

    public void recycleBitmap() {
    }

    protected void initDefaultBitmap() {
    }

    protected void recycleDefaultBitmap() {
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
	return super.getView(position, view, parent);
    }
    
    protected String getDownloadUrl(boolean isGiftIcon){
	String ip = "";
	String port = "";
	if (App.serverInfo == null) {
	    ip = "img1.media.example";
	    port = "8080";
	} else {
	    ip = App.serverInfo.getMediaServerIp();
	    port = App.serverInfo.getMediaServerPort();
	}

	return isGiftIcon ? "http://" + ip + ":" + port + ""
		+ GIFT_DOWNLOAD_SERVERLET : "http://" + ip + ":" + port + ""
		+ ICON_DOWNLOAD_SERVERLET;
    }

	public String getRecyleTag() {
		return recyleTag;
	}

	public void setRecyleTag(String recyleTag) {
		this.recyleTag = recyleTag;
	}
}
