/*
 * Passes a picked smiley to PlazaSendFragment.appendEmotion only when the inherited pagetype is 2;
 * any other pagetype ignores the pick.
 */
package com.elvavan.cnmeach.module.piazza;

import com.elvavan.cnmeach.common.util.SmileCallBack;

class PlazaSendSmileCallBack extends SmileCallBack {
    private final PlazaSendFragment fragment;

    PlazaSendSmileCallBack(PlazaSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getSmileID(int smileID) {
        switch (pagetype) {
            case 2:
                fragment.appendEmotion(smileID);
                break;

            default:
                break;
        }
    }
}
