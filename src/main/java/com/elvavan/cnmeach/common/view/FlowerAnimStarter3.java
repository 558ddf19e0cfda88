/*
 * Runnable that hands owner.flowerView3 and the set from getHeart1AnimSet to owner.playAnimation.
 */
package com.elvavan.cnmeach.common.view;

/**
 * Starts the bobbing run of flowerView3.
 */
class FlowerAnimStarter3 implements Runnable {

	final AnimOgleFlower owner;

	FlowerAnimStarter3(AnimOgleFlower owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// The field is read when the runnable runs, not when it is built; a null view at that
		// point skips the call.
		if (owner.flowerView3 != null) {
			owner.playAnimation(owner.flowerView3, owner.getHeart1AnimSet());
		}
	}
}
