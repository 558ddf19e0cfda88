// Stand-in for the old Weibo SDK 3.x: an image to share, as bytes or a file path.
package com.sina.weibo.sdk.api;

public class ImageObject {
    public byte[] imageData;
    public String imagePath;
}
