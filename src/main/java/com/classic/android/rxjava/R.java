package com.classic.android.rxjava;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
	
    public static final class string {
    	
    	/**Get it from strings.xml*/
        public static final int app_name=0x7f070029;
    }
}
