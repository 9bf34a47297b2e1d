// Stand-in for libGDX's Android backend (see README.md): the real one needs OpenGL ES and a GL thread.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.os.SystemClock;
import android.util.DisplayMetrics;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.GLVersion;

/** The activity window's size and density, the frame time, and the GL20 stand-in. */
public class AndroidGraphics extends MockGraphics {
	private final Activity activity;
	private final GL20 gl = AndroidGL20.create();
	private final GLVersion version = new GLVersion(ApplicationType.Android, "OpenGL ES 2.0", "stand-in", "stand-in");
	private int width, height;
	private float ppiX, ppiY, density;
	private long frameId, lastMillis = SystemClock.uptimeMillis();
	private float deltaTime;

	public AndroidGraphics (Activity activity) {
		this.activity = activity;
		updateSize();
	}

	/** Reads the window's size and density; true when the size changed. */
	boolean updateSize () {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		boolean changed = metrics.widthPixels != width || metrics.heightPixels != height;
		width = metrics.widthPixels;
		height = metrics.heightPixels;
		ppiX = metrics.xdpi;
		ppiY = metrics.ydpi;
		density = metrics.density;
		return changed;
	}

	/** Starts a frame: the time since the last one (the main looper's clock), and the frame id. */
	void startFrame () {
		long now = SystemClock.uptimeMillis();
		// The delta comes from the uptime clock that Robolectric's looper advances, so frames
		// idled 16 ms apart see 0.016 s.
		deltaTime = (now - lastMillis) / 1000f;
		lastMillis = now;
		frameId++;
	}

	/** Restarts the frame timer, so that a pause does not count as a frame. */
	void resetTime () {
		lastMillis = SystemClock.uptimeMillis();
	}

	@Override public GL20 getGL20 () { return gl; }
	@Override public GLVersion getGLVersion () { return version; }
	@Override public GraphicsType getType () { return GraphicsType.AndroidGL; }
	@Override public int getWidth () { return width; }
	@Override public int getHeight () { return height; }
	@Override public int getBackBufferWidth () { return width; }
	@Override public int getBackBufferHeight () { return height; }
	@Override public long getFrameId () { return frameId; }
	@Override public float getDeltaTime () { return deltaTime; }
	@Override public float getRawDeltaTime () { return deltaTime; }
	@Override public float getPpiX () { return ppiX; }
	@Override public float getPpiY () { return ppiY; }
	@Override public float getPpcX () { return ppiX / 2.54f; }
	@Override public float getPpcY () { return ppiY / 2.54f; }
	@Override public float getDensity () { return density; }
	/**
	 * Always 60 Hz and 32 bits per pixel, unlike libGDX, which reads the display's mode.
	 */
	@Override public DisplayMode getDisplayMode () { return new DisplayMode(width, height, 60, 32) {}; }
	@Override public DisplayMode[] getDisplayModes () { return new DisplayMode[] {getDisplayMode()}; }
}
