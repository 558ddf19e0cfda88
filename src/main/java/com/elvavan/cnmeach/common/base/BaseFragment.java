/*
 * Abstract fragment base whose subclasses supply their tag, setup steps, refresh request and
 * teardown, while it supplies view lookup and visibility helpers. Views are looked up in rootView
 * and navigation goes through mActivity, so subclasses must assign both before calling those
 * helpers, or a NullPointerException follows. onDestroy runs the framework teardown and then the
 * subclass's destroy.
 */
package com.elvavan.cnmeach.common.base;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elvavan.cnmeach.common.view.PullToRefreshBase;
import com.elvavan.cnmeach.module.home.MainActivity;

import net.calnovan.ALXmppEvent;

public abstract class BaseFragment extends Fragment implements
        View.OnClickListener, PullToRefreshBase.OnRefreshListener {
	/**
	 * Created with the fragment, so it posts to the Looper of the thread that constructed the
	 * fragment.
	 */
	public Handler handler=new Handler();
    public boolean isLoaded;
    public MainActivity mainActivity;
    public TitleBarActivity mActivity;
    protected View rootView;
    protected TextView newNumView;
	protected TextView newCountView;
   
    public abstract String getFragmentTag();

    public abstract void init();
    public void setActivity(){
    	
    }
    public abstract void initUI();

    public abstract void setListener();
    
    /**
     * Searches only inside rootView; ids outside that tree give null.
     */
    public View findViewById(int id) {
        return rootView.findViewById(id);
    }
    
    public void startMyActivity(Intent intent)
    {
    	mActivity.startMyActivity(intent);
    }
    public void startMyActivityForResult(Intent intent,int requestCode){
    	mActivity.startMyActivityForResult(intent, requestCode);
    	
    }
    public void startActivityNormal(Intent intent){
    	mActivity.startActivity(intent);
    }
    
    public abstract void onUpdateRequest();
    
    @Override
   	public void onDestroy() {
   		super.onDestroy();
   		// destroy runs after super.onDestroy, so subclass cleanup happens once the framework's own
   		// teardown is done.
   		destroy();
   	}
    
    public abstract void destroy();

	public void initRefreshNewNum() {

		// Hands both count views to the activity, which does the refresh work.
		mActivity.initRefreshNewNum(newNumView,newCountView);

	}
	
	public void setBackground(int id, BitmapDrawable drawable){
		// Each helper looks the id up twice, once for the null check and once to apply the change.
		// A missing id is silently ignored.
		if (findViewById(id) != null) {
			findViewById(id).setBackgroundDrawable(drawable);
		}
	}
	
	public void setBackground(int id, Drawable drawable){
		if (findViewById(id) != null) {
			findViewById(id).setBackgroundDrawable(drawable);
	      }
	}

    protected void showView(View view){
    	if(view != null)
			view.setVisibility(View.VISIBLE);
    };
    
    /**
     * INVISIBLE keeps the view's layout space, while the gone helpers below release it.
     */
    protected void hideView(View view) {
    	if(view != null)
    		view.setVisibility(View.INVISIBLE);
    }
    
    protected void goneView(View view) {
    	if(view != null)
    		view.setVisibility(View.GONE);
    }
    
    protected void goneViewById(int id) {
    	if(findViewById(id) != null)
    		findViewById(id).setVisibility(View.GONE);
    }
    
    protected void showViewById(int id) {
    	if(findViewById(id) != null)
    		findViewById(id).setVisibility(View.VISIBLE);
    }
    
    protected void goneViewByIdAlt(int id) {
    	if(findViewById(id) != null)
    		findViewById(id).setVisibility(View.GONE);
    }

	protected void invisibleViewById(int id) {
		if(findViewById(id) != null)
    		findViewById(id).setVisibility(View.INVISIBLE);
	}
	

	public void setBackgroundRes(int id, int res){
		if(findViewById(id) != null)
			findViewById(id).setBackgroundResource(res);
	}
	
	 public void setBackgroundRes(View view, int res){
	    	if(view != null)
	    		view.setBackgroundResource(res);
	    }
    
    protected void invisibleView(View view) {
    	if(view != null)
    		view.setVisibility(View.INVISIBLE);
    };
    
    public void onBackPress() {
    	if (mainActivity == null) {
    		return;
    	}
    }
    public void updateXmppEvent(ALXmppEvent event) {
	}
    /**
     * Keeps the part before the first @. For example, user1@host/res becomes user1, a jid with no
     * @ comes back unchanged, and null or empty input gives an empty string.
     */
    public String getBareJid(String jid) {
    	
    	if (TextUtils.isEmpty(jid)) {
    		return "";
    	}
    	
    	if (jid.contains("@")) {
    		if (jid == null || jid.length() <= 0) {
        		return "";
        	}
    		jid = jid.substring(0, jid.indexOf("@"));
    	}
    	return jid;
    }
    
    public void showPlaza(){
    	mActivity.gotoPlaza();
    }
	
	@Override
	public void onRefresh() {
		
	}

	
    
}
