/*
 * Listener for a request outcome: success carries a result object, failure carries nothing.
 */
package com.github.dortelio.cf.sina;

public interface OnDataFinishedListener {
    /**
     * 请求成功
     */
    public void onDataSuccessfully(final Object obj);

    /**
     * 请求失败
     */
    public void onDataFailed();
}
