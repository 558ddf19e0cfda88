/*
 * Holds one package as read from its config.properties by EmotionManager; the text fields are
 * fixed after construction. Its face list is the one mutable part: getEmojis returns the list
 * itself, and EmotionManager clears and refills it on every face scan.
 */
package com.elvavan.cnmeach.module.chat;

import java.util.ArrayList;

/**
 * A downloaded emotion (gif face) package: id, name, description, tab icon and preview file ids,
 * and its faces.
 */
public class EmotionPackage {
    private String packageId;
    private String name;
    private String description;
    private String icon;
    private String maxFaceId;
    /**
     * Empty until EmotionManager lists the package's image files.
     */
    private final ArrayList<ChatEmoji> emojis = new ArrayList<ChatEmoji>();

    public EmotionPackage(String packageId, String name, String description, String icon, String maxFaceId) {
        this.packageId = packageId;
        this.name = name;
        this.description = description;
        this.icon = icon;
        this.maxFaceId = maxFaceId;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getMaxFaceId() {
        return maxFaceId;
    }

    public ArrayList<ChatEmoji> getEmojis() {
        return emojis;
    }
}
