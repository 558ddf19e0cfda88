/*
 * A singleton that owns a Handler plus a RandomVisitTask and a NoopTask bound to it. stop clears
 * the running flag and removes any pending visitTask callbacks from the handler. The Handler
 * attaches to the Looper of the thread that first calls getInstance.
 */
package net.calnovan;

import android.os.Handler;

import java.util.Random;

public class RandomVisitScheduler {
	private Handler handler = new Handler();
	private final int retryLimit = 3;
	private final int intervalMillis = 1*60*1000;//1分钟
	private int count = 0;
	private final int maxAttempts = 3;
	private boolean running = false;
	private Runnable visitTask = new RandomVisitTask(this);
	private Runnable idleTask = new NoopTask(this);
	private Random random = new Random();
	public RandomVisitScheduler(){
		
	}
	
	private static RandomVisitScheduler instance;
	
	public static RandomVisitScheduler getInstance(){
		if(instance == null)
			instance = new RandomVisitScheduler();
		return instance;
	}
	
	public synchronized void stop(){
		running = false;
		handler.removeCallbacks(visitTask);
	}

}
