/*
 * Holds a PersonalInfo and starts a new SaveIconThread for each bitmap passed to upload, so every
 * upload runs on its own thread.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.graphics.Bitmap;

/**
 * 个人资料页上传头像图标：SaveIconThread 把图存好后交给服务上传
 */
class IconUploadHost {

    final PersonalInfo personalInfo;

    IconUploadHost(PersonalInfo personalInfo) {
        this.personalInfo = personalInfo;
    }

    void upload(Bitmap bitmap) {
        new SaveIconThread(this, bitmap).start();
    }
}
