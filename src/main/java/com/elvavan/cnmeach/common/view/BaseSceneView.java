package com.elvavan.cnmeach.common.view;

public class BaseSceneView {

    public interface SceneViewListener {
    }
}
