// Stand-in for libGDX's Android backend (see README.md): the real one needs OpenGL ES and a GL thread.
package com.badlogic.gdx.backends.android;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import com.badlogic.gdx.graphics.GL20;

/** A GL20 that draws nothing but answers queries, so that real SpriteBatch, Texture, TextureAtlas and BitmapFont work. */
public final class AndroidGL20 {
	private AndroidGL20 () {
	}

	/** A new GL20: every call is a no-op, ids count up from 1, shaders compile and link. */
	public static GL20 create () {
		int[] ids = {0};
		return (GL20)Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (proxy, method, args) -> {
			String name = method.getName();
			Class<?> type = method.getReturnType();
			if (name.equals("glGetIntegerv")) {
				int pname = (Integer)args[0];
				((IntBuffer)args[1]).put(((IntBuffer)args[1]).position(), pname == GL20.GL_MAX_TEXTURE_SIZE ? 4096 : 16);
			} else if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
				int pname = (Integer)args[1];
				boolean ok = pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS;
				((IntBuffer)args[2]).put(((IntBuffer)args[2]).position(), ok ? 1 : 0);
			} else if (name.startsWith("glGen") && args != null && args.length == 2) {
				IntBuffer out = (IntBuffer)args[1];
				for (int i = 0; i < (Integer)args[0]; i++) out.put(out.position() + i, ++ids[0]);
			} else if (name.equals("glCheckFramebufferStatus")) {
				return GL20.GL_FRAMEBUFFER_COMPLETE;
			} else if (name.equals("toString")) {
				return "AndroidGL20 stand-in";
			} else if (name.equals("hashCode")) {
				return System.identityHashCode(proxy);
			} else if (name.equals("equals")) {
				return proxy == args[0];
			}
			// glGen*, glCreate* and *Location calls share one counter, so ids and locations are
			// distinct and nonzero; other int results are 0.
			if (type == int.class) return name.startsWith("glGen") || name.startsWith("glCreate") || name.endsWith("Location") ? ++ids[0] : 0;
			if (type == boolean.class) return false;
			if (type == float.class) return 0f;
			if (type == String.class) return name.equals("glGetString") ? "OpenGL ES 2.0 stand-in" : "";
			return null;
		});
	}
}
