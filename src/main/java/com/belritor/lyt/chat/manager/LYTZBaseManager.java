/*
 * Abstract base type for managers; it declares no members.
 */
package com.belritor.lyt.chat.manager;

public abstract class LYTZBaseManager {
}
