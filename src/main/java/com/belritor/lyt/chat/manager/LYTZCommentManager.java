/*
 * Declares a manager class with no fields or methods.
 */
package com.belritor.lyt.chat.manager;

public class LYTZCommentManager {
}
