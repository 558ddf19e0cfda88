package com.elvavan.cnmeach.common.util;

public class DensityUtil {
}
