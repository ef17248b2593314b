/*
 * Stand-in for the QQ SDK's com.tencent.tauth.UiError, which no registry serves; not the real SDK.
 */
package com.tencent.tauth;

/**
 * Lacks the SDK's errorDetail field.
 */
public class UiError {

    public int errorCode;
    public String errorMessage;
}
