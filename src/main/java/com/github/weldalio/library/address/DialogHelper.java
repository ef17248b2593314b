/*
 * Empty public class in the address library package, declaring no members.
 */
package com.github.weldalio.library.address;

public class DialogHelper {
	
}
