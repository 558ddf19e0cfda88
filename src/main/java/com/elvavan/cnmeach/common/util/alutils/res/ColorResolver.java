package com.elvavan.cnmeach.common.util.alutils.res;

public class ColorResolver {
}
