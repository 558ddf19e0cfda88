package com.elvavan.cnmeach.common.view.gifplayer;

public class TypegifView {

    public interface AnimEndListener {
    }
}
