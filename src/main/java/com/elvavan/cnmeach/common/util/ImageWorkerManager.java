package com.elvavan.cnmeach.common.util;

public class ImageWorkerManager {

    public interface ImageWorkerCallback {
    }
}
