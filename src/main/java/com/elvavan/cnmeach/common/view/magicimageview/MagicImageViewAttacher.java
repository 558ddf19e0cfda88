package com.elvavan.cnmeach.common.view.magicimageview;

public class MagicImageViewAttacher {

    public interface OnViewTapListener {
    }
}
