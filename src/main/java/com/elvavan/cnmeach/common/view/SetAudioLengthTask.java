/*
 * Writes the captured text into the item's audio length label when run.
 */
package com.elvavan.cnmeach.common.view;

class SetAudioLengthTask implements Runnable {
	final PlazaSweetListItem item;
	final String text;
	SetAudioLengthTask(PlazaSweetListItem item, String text) {
		this.item = item;
		this.text = text;
	}
	@Override
	public void run() {
		item.audio_len.setText(text);
	}
}
