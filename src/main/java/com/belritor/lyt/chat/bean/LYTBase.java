/*
 * Generic base class that holds one wrapped object, which subclasses create and cast to its
 * concrete type.
 */
package com.belritor.lyt.chat.bean;

public class LYTBase<T> {
	
	protected T lytObject = null;

}
