package com.dortevo.sdk.chatview.widgets.emotion.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of emotions laid out rows by columns per page, with an optional delete cell.
 */
public class EmotionGroup {
    public int rows;
    public int columns;
    public List<Emotion> emotions = new ArrayList<>();
    /**
     * Null means no delete cell.
     */
    public Emotion deleteEmotion;
    public String tag;
}
