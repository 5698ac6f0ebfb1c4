package io.dranezo.unity.android;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
