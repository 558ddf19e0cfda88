/*
 * Makes the interaction layout and the plaza_main view visible on click. When the interaction
 * layout is already visible nothing changes, including plaza_main.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;

import com.elvavan.cnmeach.R;

class ShowPlazaMainListener implements View.OnClickListener {
    final PlazaFragment fragment;

    ShowPlazaMainListener(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.hudongLayout.getVisibility() != View.VISIBLE) {
            fragment.hudongLayout.setVisibility(View.VISIBLE);
            fragment.findViewById(R.id.plaza_main).setVisibility(View.VISIBLE);
        }
    }
}
