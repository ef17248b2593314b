package com.dortevo.sdk.chatview.widgets.emotion.model;

/**
 * One cell of an emotion panel: an emoji drawable, a picture by uri, or the delete action.
 */
public class Emotion {
    public enum Type {
        DELETE, EMOJI, PICTURE
    }

    private final Type type;
    private final String code;
    /**
     * 0 when ChatInputFragment found no drawable for the code.
     */
    private final int resourceId;
    /**
     * Any non-null value on the first emotion makes EmotionView page by uri.
     */
    private final Object uri;

    public Emotion(Type type, String code, int resourceId, Object uri) {
        this.type = type;
        this.code = code;
        this.resourceId = resourceId;
        this.uri = uri;
    }

    public Type getType() {
        return type;
    }

    /**
     * Text inserted for this emotion, e.g. "[1f600]".
     */
    public String getCode() {
        return code;
    }

    public int getResourceId() {
        return resourceId;
    }

    public Object getUri() {
        return uri;
    }
}
