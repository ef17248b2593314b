/*
 * Describes one game as an immutable Serializable value. All five fields are final and set only by
 * the constructor, so it can be passed in an Intent unchanged.
 */
package com.norvevik.lyygame.data.net.protocol.game;

import java.io.Serializable;

/**
 * A game of the game centre, downloaded from apkUrl and run as a nested app under packageName.
 */
public class GameBean implements Serializable {

    private final String name;
    private final String packageName;
    private final String description;
    /**
     * size is kept as the text given, not as a number.
     */
    private final String size;
    private final String apkUrl;

    public GameBean(String name, String packageName, String description, String size, String apkUrl) {
        this.name = name;
        this.packageName = packageName;
        this.description = description;
        this.size = size;
        this.apkUrl = apkUrl;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDescription() {
        return description;
    }

    public String getSize() {
        return size;
    }

    public String getApkUrl() {
        return apkUrl;
    }
}
