// Stand-in for libGDX's Android backend (see README.md): the real one needs OpenGL ES and a GL thread.
package com.badlogic.gdx.backends.android;

/** The settings the launcher gives {@link AndroidApplication#initialize}. */
public class AndroidApplicationConfiguration {
	/** Milliseconds the UI thread sleeps after a touch event on a device; no effect here. */
	public int touchSleepTime = 0;
	/** Threads for HTTP requests. */
	public int maxNetThreads = Integer.MAX_VALUE;
}
