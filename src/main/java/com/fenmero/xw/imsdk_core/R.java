package com.fenmero.xw.imsdk_core;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 0x7f100062;

        private string() {
        }
    }
}
