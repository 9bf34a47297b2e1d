/*
 * Runs an interactive session as a JUnit test, so that Robolectric's runner can set up the Android
 * environment first. main runs this class through JUnitCore. The test copies the kept data folder
 * into the app's files folder, starts the device and applies one standard-input line at a time.
 * When the loop ends it copies the files back. Each accepted command is followed by a screen dump
 * and, when the launcher started another activity, that intent's data.
 */
package com.almera.android;

import static org.robolectric.Shadows.shadowOf;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the program under Robolectric, the device's stand-in, and runs it by typed commands, one a
 * line (README.md): {@code touch X Y}, {@code drag X1 Y1 X2 Y2}, {@code tap TEXT}, {@code back},
 * {@code wait MS}, {@code quit}. Points are window pixels, from the top left. After each command it
 * prints what the screen shows ({@link Device#screen()}). The app's files (options, players, the
 * saved game) are kept between runs in the folder the property almera.data names (~/.almera).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	public static void main (String[] args) {
		// JUnitCore honours the @RunWith runner, so the session runs inside Robolectric's sandbox;
		// the exit code is 0 only when no test failed.
		Result result = new JUnitCore().run(Start.class);
		for (Failure failure : result.getFailures()) System.err.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test public void session () throws IOException {
		// The almera.data property, when set, replaces the default folder under the user's home.
		File kept = new File(System.getProperty("almera.data", System.getProperty("user.home") + "/.almera"));
		File files = RuntimeEnvironment.getApplication().getFilesDir();
		// Copied before Device.start, so the kept files are already in place when the program
		// starts.
		copy(kept, files);
		Device device = Device.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		System.out.print(device.screen());
		// The loop ends on end of input, on quit, or once the launcher activity is finishing; in
		// each case the files are still copied back below.
		for (String line; !device.launcher().isFinishing() && (line = in.readLine()) != null;) {
			// An empty line gives one empty word, which the last branch ignores without printing
			// the usage.
			String[] w = line.trim().split("\\s+");
			if (w[0].equals("quit")) break;
			else if (w[0].equals("touch") && w.length == 3) device.touch(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
			else if (w[0].equals("drag") && w.length == 5)
				device.drag(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]), Float.parseFloat(w[4]));
			else if (w[0].equals("tap") && w.length > 1) {
				// The label is the rest of the trimmed line after "tap ", so it may hold spaces:
				// "tap New game" gives "New game".
				String text = line.trim().substring(4).trim();
				// An unknown label prints a note and, through continue, no screen dump.
				if (device.find(text) == null) {
					System.out.println("no label \"" + text + "\"");
					continue;
				}
				device.tap(text);
			} else if (w[0].equals("back")) device.back();
			else if (w[0].equals("wait") && w.length == 2) device.waitMs(Long.parseLong(w[1]));
			else {
				// Unknown or malformed commands, such as touch with one number, print the usage;
				// continue skips the screen dump.
				if (!w[0].isEmpty()) System.out.println("commands: touch X Y | drag X1 Y1 X2 Y2 | tap TEXT | back | wait MS | quit");
				continue;
			}
			System.out.print(device.screen());
			// A page the program opens in the browser (Help, the footer's links), as a device would show it.
			Intent opened = shadowOf(device.launcher()).getNextStartedActivity();
			// getNextStartedActivity takes the intent off the shadow's list, so each opened page
			// is reported once.
			if (opened != null) System.out.println("opens " + opened.getDataString());
		}
		device.quit();
		// Copied back after quit, so the next run starts from what this one left.
		copy(files, kept);
	}

	/** Copies the files of one folder into another. */
	private static void copy (File from, File to) throws IOException {
		File[] list = from.listFiles();
		// A kept folder that does not exist yet gives null from listFiles, and then nothing is
		// copied.
		if (list == null) return;
		to.mkdirs();
		// Only plain files are copied; subfolders are skipped.
		for (File f : list)
			if (f.isFile()) Files.copy(f.toPath(), new File(to, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
