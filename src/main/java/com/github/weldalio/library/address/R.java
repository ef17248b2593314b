package com.github.weldalio.library.address;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class drawable {
        public static final int wheel_bg=0x7f020201;
        public static final int wheel_val=0x7f020202;
    }
    public static final class id {
        public static final int addr_item_tv=0x7f0e00c2;
        public static final int addr_picker_btn_1=0x7f0e014e;
        public static final int addr_picker_btn_2=0x7f0e014f;
        public static final int addr_picker_city_view=0x7f0e00c5;
        public static final int addr_picker_district_view=0x7f0e00c6;
        public static final int addr_picker_provice_view=0x7f0e00c4;
        public static final int addr_picker_root=0x7f0e00c3;
    }
    public static final class layout {
        public static final int addr_item_layout=0x7f040035;
        public static final int addr_picker_layout=0x7f040036;
        public static final int dialog_addr_picker_layout=0x7f040062;
    }
    public static final class color {
    	public static final int province_line_border=0x7f0c007e;
    }
    public static final class string {
        public static final int addr_other=0x7f070027;
        /**Get it from strings.xml*/
        public static final int app_name=0x7f070029;
    }
}
