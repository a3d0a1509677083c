package com.example.clanguage;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
