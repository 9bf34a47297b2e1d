// Stand-in for libGDX's Android backend (see README.md): the real one needs OpenGL ES and a GL thread.
package com.badlogic.gdx.backends.android;

import java.util.ArrayList;
import java.util.Arrays;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.utils.IntSet;

/**
 * Touch and key input fed by the activity's events. As on a device, events are queued as they come
 * and handed on at the start of the next frame, to the state here and to the input processor.
 */
public class AndroidInput extends MockInput {
	private static final int POINTERS = 20, KEYS = 256;
	private static final int TOUCH_DOWN = 0, TOUCH_UP = 1, TOUCH_DRAGGED = 2, KEY_DOWN = 3, KEY_UP = 4, KEY_TYPED = 5;
	private final ArrayList<int[]> queue = new ArrayList<>();
	private final int[] x = new int[POINTERS], y = new int[POINTERS], deltaX = new int[POINTERS], deltaY = new int[POINTERS];
	private final boolean[] touched = new boolean[POINTERS], pressedKeys = new boolean[KEYS], justPressedKeys = new boolean[KEYS];
	private final IntSet caughtKeys = new IntSet();
	private boolean justTouched, keyJustPressed;
	private long eventTime;
	private InputProcessor processor;

	/** Queues a touch event of the activity. */
	public void onTouch (MotionEvent event) {
		int action = event.getActionMasked(), index = event.getActionIndex();
		if (action == MotionEvent.ACTION_MOVE) {
			for (int i = 0; i < event.getPointerCount(); i++) queueTouch(TOUCH_DRAGGED, event, i);
		} else if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
			queueTouch(TOUCH_DOWN, event, index);
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_CANCEL) {
			queueTouch(TOUCH_UP, event, index);
		}
	}

	private void queueTouch (int kind, MotionEvent event, int index) {
		int pointer = event.getPointerId(index);
		if (pointer < POINTERS) queue.add(new int[] {kind, pointer, (int)event.getX(index), (int)event.getY(index)});
	}

	/** Queues a key event of the activity; libGDX key codes are Android's, Back is {@code Keys.BACK}. */
	public void onKey (KeyEvent event) {
		int key = event.getKeyCode();
		if (key < 0 || key >= KEYS) return;
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			queue.add(new int[] {KEY_DOWN, key});
			if (event.getUnicodeChar() != 0) queue.add(new int[] {KEY_TYPED, event.getUnicodeChar()});
		} else if (event.getAction() == KeyEvent.ACTION_UP) {
			queue.add(new int[] {KEY_UP, key});
		}
	}

	/** Hands the queued events on; called at the start of each frame. */
	void processEvents () {
		justTouched = false;
		if (keyJustPressed) Arrays.fill(justPressedKeys, false);
		keyJustPressed = false;
		Arrays.fill(deltaX, 0);
		Arrays.fill(deltaY, 0);
		ArrayList<int[]> events = new ArrayList<>(queue);
		queue.clear();
		for (int[] e : events) {
			// The time is taken when the frame hands the event on, unlike libGDX, which stamps
			// each event as it comes in.
			eventTime = System.nanoTime();
			InputProcessor p = processor;
			switch (e[0]) {
			case TOUCH_DOWN:
			case TOUCH_UP:
			case TOUCH_DRAGGED:
				int i = e[1];
				deltaX[i] = e[0] == TOUCH_DOWN ? 0 : e[2] - x[i];
				deltaY[i] = e[0] == TOUCH_DOWN ? 0 : e[3] - y[i];
				x[i] = e[2];
				y[i] = e[3];
				touched[i] = e[0] != TOUCH_UP;
				if (e[0] == TOUCH_DOWN) justTouched = true;
				if (p == null) break;
				// Every touch reaches the processor as button 0, whatever the event's button
				// state.
				if (e[0] == TOUCH_DOWN) p.touchDown(e[2], e[3], i, 0);
				else if (e[0] == TOUCH_UP) p.touchUp(e[2], e[3], i, 0);
				else p.touchDragged(e[2], e[3], i);
				break;
			case KEY_DOWN:
				if (!pressedKeys[e[1]]) keyJustPressed = justPressedKeys[e[1]] = true;
				pressedKeys[e[1]] = true;
				if (p != null) p.keyDown(e[1]);
				break;
			case KEY_UP:
				pressedKeys[e[1]] = false;
				if (p != null) p.keyUp(e[1]);
				break;
			case KEY_TYPED:
				if (p != null) p.keyTyped((char)e[1]);
				break;
			}
		}
	}

	@Override public int getMaxPointers () { return POINTERS; }
	@Override public int getX () { return x[0]; }
	@Override public int getX (int pointer) { return x[pointer]; }
	@Override public int getY () { return y[0]; }
	@Override public int getY (int pointer) { return y[pointer]; }
	@Override public int getDeltaX () { return deltaX[0]; }
	@Override public int getDeltaX (int pointer) { return deltaX[pointer]; }
	@Override public int getDeltaY () { return deltaY[0]; }
	@Override public int getDeltaY (int pointer) { return deltaY[pointer]; }
	@Override public boolean isTouched () { for (boolean t : touched) if (t) return true; return false; }
	@Override public boolean isTouched (int pointer) { return touched[pointer]; }
	@Override public boolean justTouched () { return justTouched; }
	@Override public float getPressure () { return getPressure(0); }
	/**
	 * Pressure is only 1 or 0 here, unlike libGDX, which reads the event's pressure.
	 */
	@Override public float getPressure (int pointer) { return touched[pointer] ? 1 : 0; }
	/**
	 * Only button 0 is known, unlike libGDX, which reports the event's mouse buttons.
	 */
	@Override public boolean isButtonPressed (int button) { return button == 0 && isTouched(); }
	@Override public boolean isButtonJustPressed (int button) { return button == 0 && justTouched; }
	@Override public boolean isKeyPressed (int key) { return key >= 0 && key < KEYS && pressedKeys[key]; }
	@Override public boolean isKeyJustPressed (int key) { return key >= 0 && key < KEYS && justPressedKeys[key]; }
	@Override public long getCurrentEventTime () { return eventTime; }
	@Override public void setCatchKey (int key, boolean catchKey) { if (catchKey) caughtKeys.add(key); else caughtKeys.remove(key); }
	@Override public boolean isCatchKey (int key) { return caughtKeys.contains(key); }
	@Override public void setCatchBackKey (boolean catchBack) { setCatchKey(Keys.BACK, catchBack); }
	@Override public boolean isCatchBackKey () { return isCatchKey(Keys.BACK); }
	@Override public void setCatchMenuKey (boolean catchMenu) { setCatchKey(Keys.MENU, catchMenu); }
	@Override public boolean isCatchMenuKey () { return isCatchKey(Keys.MENU); }
	@Override public void setInputProcessor (InputProcessor processor) { this.processor = processor; }
	@Override public InputProcessor getInputProcessor () { return processor; }
}
