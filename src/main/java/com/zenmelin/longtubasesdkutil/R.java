package com.zenmelin.longtubasesdkutil;

public final class R {
    private R() {}

    public static final class string {
        private string() {
        }

        public static final int lt_utils_permissions_def_title = 0x7f0e0073;
        public static final int lt_utils_permissions_def_content = 0x7f0e0071;
        public static final int lt_utils_permissions_def_ensure = 0x7f0e0072;
        public static final int lt_utils_permissions_def_cancel = 0x7f0e0070;
    }
}
