/*
 * Plays the owner's heart-1 animation set on owner.heartView1, and does nothing when that view is
 * null.
 */
package com.elvavan.cnmeach.common.view;

/**
 * Starts the bobbing run of heartView1.
 */
class HeartAnimStarter1 implements Runnable {

	final AnimOgle owner;

	HeartAnimStarter1(AnimOgle owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.heartView1 != null) {
			owner.playAnimation(owner.heartView1, owner.getHeart1AnimSet());
		}
	}
}
