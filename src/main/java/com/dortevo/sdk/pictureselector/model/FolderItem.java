package com.dortevo.sdk.pictureselector.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of pictures, shown by its first picture.
 */
public class FolderItem {
    public String name;
    /**
     * Path of the picture that stands for the folder.
     */
    public String coverPath;
    /**
     * This is kept apart from pictures.size(), so the two must be changed together.
     */
    public int count;
    public List<ImageItem> pictures = new ArrayList<>();

    public FolderItem(String name) {
        this.name = name;
    }
}
