package com.elvavan.cnmeach.common.util.alutils.color;

public class ColorResolver {
}
