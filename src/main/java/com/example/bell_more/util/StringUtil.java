/*
 * Blank checks in which whitespace-only text counts as empty, so "  " is blank.
 */
package com.example.bell_more.util;

public class StringUtil {

	// null 或只有空白
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}
}
