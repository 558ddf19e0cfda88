package com.elvavan.cnmeach.common.util.image;

public interface ImageTaskCallback {
}
