/*
 * Writes info-level log lines tagged with a class name and, where it can be found on the stack, a
 * method name. The constructor records the class name of the given object and searches the current
 * stack for a frame of that class. logInfo then builds its tag from whatever was found.
 */
package com.valnofen.lyt.utilities;

import android.util.Log;

public class TraceLogger {

	/**
	 * Starts with placeholder text and is overwritten by each non-null logInfo call.
	 */
	String message;

	private final String defaultTag = "default Tag";
	private String separator = ".";
	private String className;
	private String methodName;
	
	public TraceLogger(Object obj) {

		message = "This is a test message";

		// For a null object, className and methodName stay null, so tags fall back to defaultTag.
		if (obj!=null) {
			setClassName(obj.getClass().getSimpleName());
			resolveCaller();
		}

	}
	private void resolveCaller() {

		StackTraceElement[] stack = Thread.currentThread().getStackTrace();

		if (stack == null) return;

		// The first frame whose class name exactly equals className supplies the method name; if
		// none matches, methodName stays null.
		for (StackTraceElement s : stack) {
			if (s.getClassName().equals(getClassName())) {
				setMethodName(s.getMethodName());
				break;
			}
		}

	}
	public String getClassName() {

		return className;

	}
	public void setClassName(String className) {

		this.className = className;

	}
	public String getSimpleClassName() {

		// Keeps the text after the last dot; e.g. "a.b.Foo" gives "Foo", and a name without dots
		// is returned unchanged.
		String[] parts = className.split("\\.");
		return parts[parts.length-1];

	}
	public void setMethodName(String methodName) {

		this.methodName = methodName;

	}
	public String getMethodName() {

		return methodName;

	}
	public void setMessage(String message) {

		this.message = message;

	}
	/**
	 * Tag precedence is simple class name plus separator plus method, then the class name alone,
	 * then defaultTag. A null message logs nothing and leaves the stored message unchanged.
	 */
	public void logInfo(String message) {

		if (message != null) {
			setMessage(message);
			String TAG = defaultTag;
			if (getMethodName() != null) {
				TAG = getSimpleClassName()+separator+getMethodName();
			} else if (getClassName() != null) {
				TAG= getClassName();
			}
			Log.i(TAG, message);
		}

	}

}
