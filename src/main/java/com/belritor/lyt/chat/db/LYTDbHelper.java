/*
 * Lazily creates one shared LYTDbHelper; the synchronized getInstance gives concurrent first
 * callers the same object.
 */
package com.belritor.lyt.chat.db;

/**
 * 针对数据库的一层封装
 */
public class LYTDbHelper {
    private static LYTDbHelper instance = null;

    public static synchronized LYTDbHelper getInstance() {
        if (instance == null) {
            instance = new LYTDbHelper();
        }
        return instance;
    }
}
