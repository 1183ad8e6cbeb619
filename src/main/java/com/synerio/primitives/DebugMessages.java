/*
 * Gates three console print methods behind one global static level. Each method prints only when
 * the level is at least its own, so the default of 1 shows errors only and 3 shows everything.
 * Errors go to stderr and the rest to stdout.
 */
package com.synerio.primitives;

/**
 * Console messages by level: errors are level 1, information level 2 and debugging level 3. A
 * message prints when its level is within the level set.
 */
public class DebugMessages {
	public static final int LEVEL_ERROR	= 1;
	public static final int LEVEL_INFORM	= 2;
	public static final int LEVEL_DEBUG	= 3;

	static int messageLevel=LEVEL_ERROR;

	public static void setMessageLevel(int level) {
		messageLevel=level;
	}

	public static void error(String text) {
		if (messageLevel>=LEVEL_ERROR) {
			System.err.println("ERROR: "+text);
		}
	}

	public static void inform(String text) {
		if (messageLevel>=LEVEL_INFORM) {
			System.out.println(text);
		}
	}

	public static void debug(String text) {
		if (messageLevel>=LEVEL_DEBUG) {
			System.out.println("DEBUG: "+text);
		}
	}
}
