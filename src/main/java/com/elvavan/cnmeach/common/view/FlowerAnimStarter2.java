/*
 * Runnable that hands owner.flowerView2 and the set from getHeart1AnimSet to owner.playAnimation.
 */
package com.elvavan.cnmeach.common.view;

/**
 * Starts the bobbing run of flowerView2.
 */
class FlowerAnimStarter2 implements Runnable {

	final AnimOgleFlower owner;

	FlowerAnimStarter2(AnimOgleFlower owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// The field is read when the runnable runs, not when it is built; a null view at that
		// point skips the call.
		if (owner.flowerView2 != null) {
			owner.playAnimation(owner.flowerView2, owner.getHeart1AnimSet());
		}
	}
}
