package com.elvavan.cnmeach.common.util.android;

public class AndroidFileUtil {
}
