package com.zenmelin.ltpushbase;

public final class R {
    private R() {
    }
}
