package com.elvavan.cnmeach.common.view.wheel.widget;

public class WheelView {
}
