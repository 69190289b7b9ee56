package com.sg.bribevia.ipspoofingdetector;

public final class BuildConfig {
public static final boolean DEBUG = true;
}
