package com.elvavan.cnmeach.common.util.alutils.compat;

public class ColorResolver {
}
