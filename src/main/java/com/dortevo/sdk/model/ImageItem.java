package com.dortevo.sdk.model;

/**
 * Only fields, no accessors, so it is filled and read only through reflection-based mapping.
 */
public class ImageItem {
    /*
    fileName: 大图地址
    size: 图片大小
    thumb: 缩略图地址
     */
    private long size;
    private String thumb;
    private String fileName;
}
