/*
 * Declares three queries an implementer answers: two boolean flags and a starting alpha.
 */
package com.norvevik.lyygame.presentation.view.immersive;

/**
 * 沉浸式接口
 */
public interface IImmersiveApply {
    boolean applyImmersive();
    boolean applyScroll();
    float initAlpha();
}
