/*
 * Hosts activity-style screen code inside a Fragment: the view root is an empty LinearLayout that
 * subclasses fill through inflateAndAddView, and the protected onCreate hook runs from
 * onActivityCreated, after the view exists. The fragment registers with EventBus before that hook
 * and unregisters in onDestroy, right after calling the finish hook. The remaining helpers forward
 * broadcasts, receivers, activity launches and loading-progress calls to the host activity, so
 * they need the fragment to be attached.
 */
package com.elvavan.cnmeach.module.piazza;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.Mylog2;

import de.greenrobot.event.EventBus;

import net.calnovan.ALXmppEvent;

public class ActivityToFragment extends Fragment {

    /**
     * These match the values of Activity.RESULT_CANCELED, RESULT_OK and RESULT_FIRST_USER, so
     * result-handling code moved from an activity keeps its comparisons.
     */
    public final static int RESULT_CANCELED	= 0;
    public final static int RESULT_OK = -1;
    public final static int RESULT_FIRST_USER = 1;

    /**
     * Subclass setup hook; by the time it runs, getView() already returns the LinearLayout root.
     */
    protected void onCreate() {

    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration happens here and unregistration in onDestroy; a fragment whose activity is
        // created twice without being destroyed keeps its existing registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        onCreate();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The plain LinearLayout root is what inflateAndAddView casts to ViewGroup and appends to.
        return new LinearLayout(getActivity());
    }

    /**
     * Each call appends the inflated layout below earlier ones; it must run after onCreateView, or
     * getView() is null.
     */
    protected void inflateAndAddView(int id){
        ViewGroup v = (ViewGroup)getView();
        v.addView(View.inflate(getActivity(),id,null));
    }

    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name; logging
     * happens only when App.isLogEnable() is true.
     */
    public void onEventMainThread(ALXmppEvent event) {
        if (App.isLogEnable()){
            Mylog2.logDebug("ActivityToFragment receive xmpp event: "+event.getType());
        }
        switch (event.getType()) {
        }
    }

    public void sendAppBroadcast(final Intent intent) {
        // 发送广播
        getActivity().sendBroadcast(intent);
    }

    protected void registerAppReceiver(final BroadcastReceiver receiver, final IntentFilter filter) {
        // 注册广播
        getActivity().registerReceiver(receiver, filter);
    }

    /**
     * Empty hook that subclasses override for cleanup; onDestroy calls it before unregistering
     * from EventBus.
     */
    public void finish(){}

    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
        EventBus.getDefault().unregister(this);
    }

    protected void unregisterAppReceiver(final BroadcastReceiver receiver) {
        // 取消广播
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * Searches only the fragment's own view tree, not the whole activity.
     */
    protected View findChildView(int id) {

        return getView().findViewById(id);
    }


    public void showLoadingProgress2() {
        // 显示滚动条

        ((BaseActivity)getActivity()).showLoadingProgress();
    }

    /**
     * Does nothing once the fragment is detached and getActivity() returns null.
     */
    public void hideLoadingProgress() {
        // 隐藏滚动条
        if(getActivity()!=null) ((BaseActivity)getActivity()).dismissLoadingProgress();
    }
    protected void launchActivityForResult(final Intent intent, int requestCode) {
        // 跳转activity for result
        getActivity().startActivityForResult(intent, requestCode);
    }
    public void launchActivity(Intent intent) {
        // 跳转activity
        getActivity().startActivity(intent);
    }

    /**
     * Ids that are not in the fragment's view are ignored, and no listener is set.
     */
    public void setViewOnclickListener(int resId, View.OnClickListener listener) {

        if (findChildView(resId) != null) {
            findChildView(resId).setOnClickListener(listener);
        }

    }


}
