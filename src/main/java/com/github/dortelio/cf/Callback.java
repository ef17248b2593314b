/*
 * Generic outcome callback: onComplete receives the typed result, onFailure receives a Result.
 */
package com.github.dortelio.cf;

public interface Callback<T> {
    void onComplete(T result);
    void onFailure(Result result);
}
