/*
 * Null-tolerant string checks: isNull also treats whitespace-only as empty, isNotNull is its exact
 * negation, and isCheckNull swaps null for "".
 */
package com.sollefen.utils;

/**
 * 字符串判空
 */
public class Sys {

	/**
	 * null, empty or only blanks
	 */
	public static boolean isNull(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotNull(String str) {
		return !isNull(str);
	}

	/**
	 * "" for null, otherwise the string itself
	 */
	public static String isCheckNull(String str) {
		return str == null ? "" : str;
	}
}
