/*
 * Plays the owner's heart-1 animation set on owner.heartView2, and does nothing when that view is
 * null.
 */
package com.elvavan.cnmeach.common.view;

/**
 * Starts the bobbing run of heartView2.
 */
class HeartAnimStarter2 implements Runnable {

	final AnimOgle owner;

	HeartAnimStarter2(AnimOgle owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.heartView2 != null) {
			owner.playAnimation(owner.heartView2, owner.getHeart1AnimSet());
		}
	}
}
