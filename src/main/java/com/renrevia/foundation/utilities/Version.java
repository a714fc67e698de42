package com.renrevia.foundation.utilities;

public class Version {
	/**
	 * Both getters return these constants as they are; the full and short values are currently the
	 * same.
	 */
	private static final String _versionNumber = "8.6.3";
	private static final String _shortVersionNumber = "8.6.3";

	/**
	 * @return Full Version number
	 */
	public static String versionNumber() {
		return _versionNumber;
	}

	/**
	 * @return Short Version number
	 */
	public static String shortVersionNmber() {
		return _shortVersionNumber;
	}
}
