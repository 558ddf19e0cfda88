/*
 * A Runnable bound to a RandomVisitScheduler whose run does nothing.
 */
package net.calnovan;

class NoopTask implements Runnable{
	final RandomVisitScheduler owner;
	NoopTask(RandomVisitScheduler owner){
		this.owner = owner;
	}
	@Override
	public void run() {
	}
}
