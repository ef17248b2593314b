package com.norvevik.lyygame.presentation.view;

/**
 * Base of every contract's presenter.
 */
public interface BasePresenter {
}
