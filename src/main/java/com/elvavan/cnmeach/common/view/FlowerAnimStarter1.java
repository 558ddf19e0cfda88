/*
 * Runnable that hands owner.flowerView1 and the set from getHeart1AnimSet to owner.playAnimation.
 */
package com.elvavan.cnmeach.common.view;

/**
 * Starts the bobbing run of flowerView1.
 */
class FlowerAnimStarter1 implements Runnable {

	final AnimOgleFlower owner;

	FlowerAnimStarter1(AnimOgleFlower owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// The field is read when the runnable runs, not when it is built; a null view at that
		// point skips the call.
		if (owner.flowerView1 != null) {
			owner.playAnimation(owner.flowerView1, owner.getHeart1AnimSet());
		}
	}
}
