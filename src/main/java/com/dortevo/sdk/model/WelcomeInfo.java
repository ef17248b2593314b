/*
 * Adds a list of Salutatory entries, each an id and a content string, to ResponseItem's result and
 * errorCode.
 */
package com.dortevo.sdk.model;

import java.util.List;

/*
参考数据：
{"result":1,"salutatories":[{"salutatoryId":"1","content":"您好，有什么我可以帮助您的吗？"}]}
*/
@SuppressWarnings("unused, WeakerAccess")
public class WelcomeInfo extends ResponseItem {
    /**
     * Null until set and possibly empty, so check both before taking the first entry.
     */
    private List<Salutatory> salutatories;

    public List<Salutatory> getSalutatories() {
        return salutatories;
    }

    public void setSalutatories(List<Salutatory> salutatories) {
        this.salutatories = salutatories;
    }

    public static final class Salutatory {
        /**
         * The id is a String, so compare ids with equals, not ==.
         */
        private String salutatoryId;
        private String content;

        public final String getContent() {
            return this.content;
        }

        public final String getSalutatoryId() {
            return this.salutatoryId;
        }

        public final void setContent(String content) {
            this.content = content;
        }

        public final void setSalutatoryId(String salutatoryId) {
            this.salutatoryId = salutatoryId;
        }
    }
}
