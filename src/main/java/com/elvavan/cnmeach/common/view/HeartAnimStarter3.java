/*
 * Plays the owner's heart-1 animation set on owner.heartView3, and does nothing when that view is
 * null.
 */
package com.elvavan.cnmeach.common.view;

/**
 * Starts the bobbing run of heartView3.
 */
class HeartAnimStarter3 implements Runnable {

	final AnimOgle owner;

	HeartAnimStarter3(AnimOgle owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.heartView3 != null) {
			owner.playAnimation(owner.heartView3, owner.getHeart1AnimSet());
		}
	}
}
