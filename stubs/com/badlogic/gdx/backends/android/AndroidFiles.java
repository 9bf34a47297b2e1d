// Stand-in for libGDX's Android backend (see README.md): the real one needs OpenGL ES and a GL thread.
package com.badlogic.gdx.backends.android;

import java.io.File;

import android.content.Context;
import android.content.res.AssetManager;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.files.FileHandle;

/** Files: internal = the app's assets, local = the app's private files folder, external = its external files folder. */
public class AndroidFiles implements Files {
	private final AssetManager assets;
	private final String localPath, externalPath;

	public AndroidFiles (Context context) {
		assets = context.getAssets();
		localPath = context.getFilesDir().getAbsolutePath() + "/";
		File external = context.getExternalFilesDir(null);
		externalPath = external == null ? localPath : external.getAbsolutePath() + "/";
	}

	@Override public FileHandle getFileHandle (String path, FileType type) { return new AndroidFileHandle(assets, new File(path), type); }
	@Override public FileHandle classpath (String path) { return getFileHandle(path, FileType.Classpath); }
	@Override public FileHandle internal (String path) { return getFileHandle(path, FileType.Internal); }
	@Override public FileHandle external (String path) { return getFileHandle(path, FileType.External); }
	@Override public FileHandle absolute (String path) { return getFileHandle(path, FileType.Absolute); }
	@Override public FileHandle local (String path) { return getFileHandle(path, FileType.Local); }
	@Override public String getExternalStoragePath () { return externalPath; }
	/**
	 * Always true here, unlike libGDX, which checks the external storage state.
	 */
	@Override public boolean isExternalStorageAvailable () { return true; }
	@Override public String getLocalStoragePath () { return localPath; }
	@Override public boolean isLocalStorageAvailable () { return true; }
}
