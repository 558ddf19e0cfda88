package com.elvavan.cnmeach.common.view;

public class LotteryWheelView {

    public interface OnCompleteListener {
    }
}
