// Stand-in for libGDX's Android backend (see README.md): the real one needs OpenGL ES and a GL thread.
package com.badlogic.gdx.backends.android;

import java.util.ArrayList;

import android.app.Activity;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.utils.Clipboard;
import com.badlogic.gdx.utils.GdxNativesLoader;

/**
 * An activity that runs a libGDX {@link ApplicationListener}: {@link #initialize} sets the {@code Gdx}
 * fields, calls create() and resize(), then render() once a frame from the main looper; pause(),
 * resume() and dispose() follow the activity's lifecycle. Nothing is drawn.
 */
public class AndroidApplication extends Activity implements Application {
	/** Milliseconds between frames. */
	public static final long FRAME_MILLIS = 16;

	protected AndroidGraphics graphics;
	protected AndroidInput input;
	protected AndroidFiles files;
	protected AndroidNet net;
	protected Audio audio;
	protected ApplicationListener listener;
	protected final Handler handler = new Handler(Looper.getMainLooper());
	private final ArrayList<Runnable> runnables = new ArrayList<>();
	private final ArrayList<LifecycleListener> lifecycleListeners = new ArrayList<>();
	private ApplicationLogger logger = new Logger();
	private int logLevel = LOG_INFO;
	private boolean running, firstResume = true;
	private String clipboard;

	private final Runnable frame = new Runnable() {
		@Override public void run () {
			if (!running) return;
			graphics.startFrame();
			ArrayList<Runnable> due;
			synchronized (runnables) {
				due = new ArrayList<>(runnables);
				runnables.clear();
			}
			for (Runnable r : due) r.run();
			input.processEvents();
			if (graphics.updateSize()) listener.resize(graphics.getWidth(), graphics.getHeight());
			listener.render();
			// Frames are re-posted on the main looper every 16 ms, so they run only as that looper
			// is advanced, not on a GL thread at the display's pace as in libGDX.
			if (running) handler.postDelayed(this, FRAME_MILLIS);
		}
	};

	/** Starts the listener: sets the {@code Gdx} fields, calls create() and resize(), and schedules the frames. */
	public void initialize (ApplicationListener listener, AndroidApplicationConfiguration config) {
		GdxNativesLoader.load();
		this.listener = listener;
		graphics = new AndroidGraphics(this);
		input = new AndroidInput();
		files = new AndroidFiles(this);
		net = new AndroidNet(this, config);
		// MockAudio stands in for sound, so nothing is played, unlike libGDX's Android audio.
		audio = new MockAudio();
		Gdx.app = this;
		Gdx.graphics = graphics;
		Gdx.input = input;
		Gdx.files = files;
		Gdx.net = net;
		Gdx.audio = audio;
		Gdx.gl = Gdx.gl20 = graphics.getGL20();
		Gdx.gl30 = null;
		setContentView(new View(this));
		listener.create();
		listener.resize(graphics.getWidth(), graphics.getHeight());
		startFrames();
	}

	private void startFrames () {
		graphics.resetTime();
		running = true;
		handler.removeCallbacks(frame);
		handler.postDelayed(frame, FRAME_MILLIS);
	}

	@Override protected void onPause () {
		super.onPause();
		if (listener == null || !running) return;
		running = false;
		handler.removeCallbacks(frame);
		synchronized (lifecycleListeners) {
			for (LifecycleListener l : lifecycleListeners) l.pause();
		}
		listener.pause();
	}

	@Override protected void onResume () {
		super.onResume();
		if (listener == null) return;
		if (firstResume) {
			firstResume = false;
			return;
		}
		if (running) return;
		synchronized (lifecycleListeners) {
			for (LifecycleListener l : lifecycleListeners) l.resume();
		}
		listener.resume();
		startFrames();
	}

	@Override protected void onDestroy () {
		super.onDestroy();
		if (listener == null) return;
		running = false;
		handler.removeCallbacks(frame);
		synchronized (lifecycleListeners) {
			for (LifecycleListener l : lifecycleListeners) l.dispose();
		}
		listener.dispose();
		listener = null;
	}

	@Override public boolean dispatchTouchEvent (MotionEvent event) {
		if (input == null) return super.dispatchTouchEvent(event);
		input.onTouch(event);
		return true;
	}

	@Override public boolean dispatchKeyEvent (KeyEvent event) {
		if (input == null) return super.dispatchKeyEvent(event);
		input.onKey(event);
		return input.isCatchKey(event.getKeyCode()) || super.dispatchKeyEvent(event);
	}

	@Override public ApplicationListener getApplicationListener () { return listener; }
	@Override public Graphics getGraphics () { return graphics; }
	@Override public Audio getAudio () { return audio; }
	@Override public Input getInput () { return input; }
	@Override public Files getFiles () { return files; }
	@Override public Net getNet () { return net; }
	@Override public ApplicationType getType () { return ApplicationType.Android; }
	@Override public int getVersion () { return Build.VERSION.SDK_INT; }
	@Override public long getJavaHeap () { return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory(); }
	@Override public long getNativeHeap () { return Debug.getNativeHeapAllocatedSize(); }

	/** Preferences kept in the app's private files folder. */
	@Override public Preferences getPreferences (String name) {
		// Unlike libGDX, which keeps preferences in Android's SharedPreferences, this stub stores
		// them with HeadlessPreferences under .prefs in the local files folder.
		return new HeadlessPreferences(files.local(".prefs/" + name));
	}

	@Override public Clipboard getClipboard () {
		// The clipboard is only a field of this activity, unlike libGDX, which uses the system
		// clipboard; each call returns a new Clipboard, but all of them share that field.
		return new Clipboard() {
			@Override public boolean hasContents () { return clipboard != null && !clipboard.isEmpty(); }
			@Override public String getContents () { return clipboard; }
			@Override public void setContents (String contents) { clipboard = contents; }
		};
	}

	/** Runs the runnable at the start of the next frame. */
	@Override public void postRunnable (Runnable runnable) {
		synchronized (runnables) {
			runnables.add(runnable);
		}
	}

	/** Finishes the activity, as on a device. */
	@Override public void exit () {
		handler.post(this::finish);
	}

	@Override public void addLifecycleListener (LifecycleListener l) {
		synchronized (lifecycleListeners) {
			lifecycleListeners.add(l);
		}
	}

	@Override public void removeLifecycleListener (LifecycleListener l) {
		synchronized (lifecycleListeners) {
			lifecycleListeners.remove(l);
		}
	}

	@Override public void log (String tag, String message) { if (logLevel >= LOG_INFO) logger.log(tag, message); }
	@Override public void log (String tag, String message, Throwable t) { if (logLevel >= LOG_INFO) logger.log(tag, message, t); }
	@Override public void error (String tag, String message) { if (logLevel >= LOG_ERROR) logger.error(tag, message); }
	@Override public void error (String tag, String message, Throwable t) { if (logLevel >= LOG_ERROR) logger.error(tag, message, t); }
	@Override public void debug (String tag, String message) { if (logLevel >= LOG_DEBUG) logger.debug(tag, message); }
	@Override public void debug (String tag, String message, Throwable t) { if (logLevel >= LOG_DEBUG) logger.debug(tag, message, t); }
	@Override public void setLogLevel (int logLevel) { this.logLevel = logLevel; }
	@Override public int getLogLevel () { return logLevel; }
	@Override public void setApplicationLogger (ApplicationLogger logger) { this.logger = logger; }
	@Override public ApplicationLogger getApplicationLogger () { return logger; }

	/** Logs to Android's log, as on a device. */
	static class Logger implements ApplicationLogger {
		@Override public void log (String tag, String message) { Log.i(tag, message); }
		@Override public void log (String tag, String message, Throwable t) { Log.i(tag, message, t); }
		@Override public void error (String tag, String message) { Log.e(tag, message); }
		@Override public void error (String tag, String message, Throwable t) { Log.e(tag, message, t); }
		@Override public void debug (String tag, String message) { Log.d(tag, message); }
		@Override public void debug (String tag, String message, Throwable t) { Log.d(tag, message, t); }
	}
}
