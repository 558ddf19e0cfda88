/*
 * A click handler fixed to one row index; the phrase is looked up in wordList when the click
 * happens, not when the handler is built.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

// 点击 AlwaysUseWord 中的条目，取 wordList 中对应的常用语
class AlwaysUseWordItemClickListener implements View.OnClickListener {

	final int index;
	final AlwaysUseWord word;

    AlwaysUseWordItemClickListener(AlwaysUseWord alwaysUseWord, int index) {
        word = alwaysUseWord;
        this.index = index;
    }

	@Override
	public void onClick(View arg0) {
		word.selectWord(word.wordList.get(index));
	}
}
