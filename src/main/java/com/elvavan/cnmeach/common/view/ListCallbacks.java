package com.elvavan.cnmeach.common.view;

public class ListCallbacks {

    public interface ItemClickListener {
    }
}
