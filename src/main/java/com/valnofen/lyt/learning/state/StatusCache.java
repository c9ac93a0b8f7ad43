/*
 * Declares two private static fields, a cached key and a StatusCache instance, both starting as
 * null.
 */
package com.valnofen.lyt.learning.state;

public class StatusCache {
	private static String cachedKey = null;
	private static StatusCache instance = null;
}
