/*
 * Declares an empty utility class with no fields or methods.
 */
package com.norvevik.lyygame.presentation.utils;

public class SmartInstallUtil {
}
