/*
 * Carries the splash advert's data as a nested, immutable pair of title and image address, both
 * fixed at construction and read back through getters.
 */
package com.norvevik.lyygame.data.net.protocol.update;

/**
 * The splash advert.
 */
public class ADInfoResp {

    public static class ADInfo {

        private final String title;
        private final String imgUrl;

        public ADInfo(String title, String imgUrl) {
            this.title = title;
            this.imgUrl = imgUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
