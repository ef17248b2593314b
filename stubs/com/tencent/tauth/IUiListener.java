/*
 * Stand-in for the QQ SDK's com.tencent.tauth.IUiListener, which no registry serves; not the real SDK.
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
