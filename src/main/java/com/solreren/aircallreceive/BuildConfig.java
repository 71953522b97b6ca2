package com.solreren.aircallreceive;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
