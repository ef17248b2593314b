/*
 * Adds one filter after the EditText's existing ones. The filter drops every character that is a
 * UTF-16 surrogate or in the OTHER_SYMBOL category. This covers emoji outside the Basic
 * Multilingual Plane as well as BMP symbols.
 */
package com.norvevik.lyygame.presentation.view.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

/**
 * An EditText that drops emoji from what is typed or pasted.
 */
public class ContainsEmojiEditText extends AppCompatEditText {

    private static final InputFilter NO_EMOJI = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));
                if (type != Character.SURROGATE && type != Character.OTHER_SYMBOL) {
                    kept.append(source.charAt(i));
                }
            }
            // Returning null keeps the input as it is, and the framework only takes the returned
            // text when something was dropped. For example, "ab" keeps 2 of 2 characters and gives
            // null, while "a" plus a surrogate pair gives "a".
            return kept.length() == end - start ? null : kept;
        }
    };

    public ContainsEmojiEditText(Context context) {
        this(context, null);
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.support.v7.appcompat.R.attr.editTextStyle);
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The existing filters, such as a maxLength from XML, are copied first so that appending
        // the emoji filter does not replace them.
        InputFilter[] filters = getFilters();
        InputFilter[] all = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, all, 0, filters.length);
        all[filters.length] = NO_EMOJI;
        setFilters(all);
    }
}
