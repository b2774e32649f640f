/*
 * String constants: an intent action name and extra keys for a URL and an encryption key.
 */
package com.mivebex.goodnesstv;

public class AppConstants {

	public static final String VIDEO_PLAY_ACTION = "com.ffmpegtest.VIDEO_PLAY_ACTION";
	public static final String VIDEO_PLAY_ACTION_EXTRA_URL = "url";
	public static final String VIDEO_PLAY_ACTION_EXTRA_ENCRYPTION_KEY = "encryption_key";
}
