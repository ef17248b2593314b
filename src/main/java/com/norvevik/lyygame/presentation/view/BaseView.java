package com.norvevik.lyygame.presentation.view;

/**
 * Base of every contract's view; T is the contract's presenter.
 */
public interface BaseView<T> {
}
