// Stand-in for libGDX's Android backend (see README.md): the real one needs OpenGL ES and a GL thread.
package com.badlogic.gdx.backends.android;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import android.content.res.AssetManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

/** A file handle whose internal files are read from the app's assets and whose local files are in its files folder. */
public class AndroidFileHandle extends FileHandle {
	private final AssetManager assets;

	AndroidFileHandle (AssetManager assets, File file, FileType type) {
		super(file, type);
		this.assets = assets;
	}

	private String assetPath () {
		return file.getPath().replace('\\', '/');
	}

	@Override public FileHandle child (String name) {
		return new AndroidFileHandle(assets, file.getPath().isEmpty() ? new File(name) : new File(file, name), type);
	}

	@Override public FileHandle sibling (String name) {
		if (file.getPath().isEmpty()) throw new GdxRuntimeException("Cannot get the sibling of the root.");
		return new AndroidFileHandle(assets, new File(file.getParent(), name), type);
	}

	@Override public FileHandle parent () {
		File parent = file.getParentFile();
		if (parent == null) parent = new File(type == FileType.Absolute ? "/" : "");
		return new AndroidFileHandle(assets, parent, type);
	}

	@Override public InputStream read () {
		if (type != FileType.Internal) return super.read();
		try {
			return assets.open(assetPath());
		} catch (IOException ex) {
			throw new GdxRuntimeException("Error reading file: " + file + " (Internal)", ex);
		}
	}

	@Override public boolean exists () {
		if (type != FileType.Internal) return super.exists();
		try {
			assets.open(assetPath()).close();
			return true;
		} catch (IOException ex) {
			return isDirectory();
		}
	}

	@Override public boolean isDirectory () {
		if (type != FileType.Internal) return super.isDirectory();
		try {
			return assets.list(assetPath()).length > 0;
		} catch (IOException ex) {
			return false;
		}
	}

	@Override public FileHandle[] list () {
		if (type != FileType.Internal) return super.list();
		try {
			String[] names = assets.list(assetPath());
			FileHandle[] handles = new FileHandle[names.length];
			for (int i = 0; i < names.length; i++) handles[i] = child(names[i]);
			return handles;
		} catch (IOException ex) {
			throw new GdxRuntimeException("Error listing children: " + file + " (Internal)", ex);
		}
	}

	@Override public File file () {
		if (type == FileType.Local) return new File(Gdx.files.getLocalStoragePath(), file.getPath());
		return super.file();
	}
}
