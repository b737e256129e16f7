package com.talnolia.client.android.user;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
