/*
 * Declares an empty class with no fields or methods.
 */
package com.belritor.lyt.chat.bean.message;

public class LYTUseUpdateBeanInfo {
}
