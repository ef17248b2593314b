package com.github.dortelio.cf;

/**
 * Base of the share handlers; each one implements share and the activity events it needs.
 */
public abstract class SimpleShareHandler<T> implements ShareHandler<T> {
}
