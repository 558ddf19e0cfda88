/*
 * Wheel callback that copies the newly chosen wheel entry into PopUtil's static selection whenever
 * the wheel moves.
 */
package com.elvavan.cnmeach.common.util;

import com.elvavan.cnmeach.common.util.callback.WheelChangeCallback;
import com.elvavan.cnmeach.common.view.WheelView;

final class PopWheelChangeListener implements
		 WheelChangeCallback {

	@Override
	public void onChanged(WheelView wheelView, int oldValue, int newValue) {
		// The shared static field is overwritten on each change and oldValue is ignored; newValue
		// must be a valid index into wheelItems.
		PopUtil.selectedItem = PopUtil.wheelItems[newValue];
	}

}
