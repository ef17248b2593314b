package com.dortevo.sdk.pictureselector.model;

/**
 * A picture on the device, by file path.
 */
public class ImageItem {
    /**
     * equals is not overridden, so two items with the same path are still different objects.
     */
    public String path;

    public ImageItem(String path) {
        this.path = path;
    }
}
