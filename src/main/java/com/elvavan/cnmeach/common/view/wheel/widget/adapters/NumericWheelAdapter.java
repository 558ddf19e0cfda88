package com.elvavan.cnmeach.common.view.wheel.widget.adapters;

public class NumericWheelAdapter {
}
