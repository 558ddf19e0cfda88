/*
 * Toggles the fragment's hudong layout: VISIBLE becomes GONE, and any other state, including
 * INVISIBLE, becomes VISIBLE.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;

/**
 * 游戏按钮：打开或收起互动游戏区。
 */
class GameButtonClickListener implements View.OnClickListener {
    final PlazaFragment fragment;

    GameButtonClickListener(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.hudongLayout.getVisibility() == View.VISIBLE) {
            fragment.hudongLayout.setVisibility(View.GONE);
        } else {
            fragment.hudongLayout.setVisibility(View.VISIBLE);
        }
    }
}
