package com.elvavan.cnmeach.common.base;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Activity that keeps a list of listeners to be notified when the Activity
 * is created/started/stopped/destroyed.
 */
public class MonitoredActivity extends BaseActivity {

	/**
	 * Interface to be notified on Activity lifecycle methods. Pass a
	 * LifeCycleListener to MonitoredActivity.addLifeCycleListener.
	 */
	public interface LifeCycleListener {
		public void onActivityCreated(MonitoredActivity activity);

		public void onActivityDestroyed(MonitoredActivity activity);

		public void onActivityStarted(MonitoredActivity activity);

		public void onActivityStopped(MonitoredActivity activity);
	}

	/**
	 * An implementation of MonitoredActivity.LifeCycleListener with empty
	 * methods. Use this class if you do not need to implement all the methods
	 * of the interface.
	 */
	public static class LifeCycleAdapter implements LifeCycleListener {
		@Override
		public void onActivityCreated(MonitoredActivity activity) {
		}

		@Override
		public void onActivityDestroyed(MonitoredActivity activity) {
		}

		@Override
		public void onActivityStarted(MonitoredActivity activity) {
		}

		@Override
		public void onActivityStopped(MonitoredActivity activity) {
		}
		
	}

	private final ArrayList<LifeCycleListener> mListeners = 
		new ArrayList<MonitoredActivity.LifeCycleListener>();

	/**
	 * Adding the same listener twice has no effect, so each one is told of each event once.
	 */
	public void addLifeCycleListener(LifeCycleListener listener) {
		if (mListeners.contains(listener))
			return;
		mListeners.add(listener);
	}

	/**
	 * Removing a listener from inside a callback throws ConcurrentModificationException, because
	 * the loops below use an iterator over this same list.
	 */
	public void removeLifeCycleListener(LifeCycleListener listener) {
		mListeners.remove(listener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Each callback runs after the matching super call, so listeners see the activity once
		// that lifecycle step has finished.
		super.onCreate(savedInstanceState);
		for (LifeCycleListener listener : mListeners) {
			listener.onActivityCreated(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		for (LifeCycleListener listener : mListeners) {
			listener.onActivityDestroyed(this);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		for (LifeCycleListener listener : mListeners) {
			listener.onActivityStarted(this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		for (LifeCycleListener listener : mListeners) {
			listener.onActivityStopped(this);
		}
	}
	
}
