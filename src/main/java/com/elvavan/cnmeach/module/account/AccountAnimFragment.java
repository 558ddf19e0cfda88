/*
 * Lifecycle base for the account intro pages: all six animation methods do nothing unless a page
 * overrides them.
 */
package com.elvavan.cnmeach.module.account;

import android.support.v4.app.Fragment;

/**
 * Base of the intro pages on the account screens. Each page overrides the start/stop pair it uses;
 * the pager starts a page's animations when it is shown and stops them when it leaves.
 */
public abstract class AccountAnimFragment extends Fragment {

    void startAnims() {
    }

    void stopAnims() {
    }

    void startAnimation() {
    }

    void stopAnimation() {
    }

    void prepareAnimations() {
    }

    void startAnimations() {
    }

    @Override
    public void onDestroyView() {
        // Animations keep running on detached views otherwise.
        try {
            // Both stop methods are called whichever pair a page uses. An exception is printed so
            // that super.onDestroyView still runs, though a throw from stopAnims skips
            // stopAnimation.
            stopAnims();
            stopAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }
}
