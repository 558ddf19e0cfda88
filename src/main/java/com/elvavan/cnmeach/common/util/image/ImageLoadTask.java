package com.elvavan.cnmeach.common.util.image;

public class ImageLoadTask {
}
