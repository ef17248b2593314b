package com.norvevik.lyygame.presentation.view;

/**
 * A contract view that shows loading while its presenter works.
 */
public interface BaseLoadingView {
}
