package com.elvavan.cnmeach.common.view;

public class FlowerAnimStarter2 {
}
