package app.ui.summary;

import b.b.a.g.s;

import b.b.a.h;
import app.text.MessageKey;
import app.text.Translations;
import app.util.MathUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Both callbacks clear requestPending on every path so a new request can be sent.
 */
public final class DefinitionResponseHandler implements h.c {
	@Override
	public void a(Throwable t) {
		WordSelectionController.definitionText = Translations.translateOrFallback(MessageKey.DEFINITION_DISCONNECTION);
		WordSelectionController.requestPending = false;
	}
	@Override
	public void a(h.b_2 response) {
		WordSelectionController.definitionText = null;
		InputStream iStream = null;
		final b.b.a.f.e.a_2 jsonResult = (b.b.a.f.e.a_2) response;
		int status = jsonResult.b.a;
		// Only a 2xx status is read. Any other status shows the disconnection message.
		boolean success = !MathUtils.isOutside(status, 200, 299);
		if (success) {
			try {
				iStream = jsonResult.a.getInputStream();
			} catch (IOException ioe) {
				// If the input stream throws, the error stream is read instead.
				iStream = jsonResult.a.getErrorStream();
			}
			if (iStream != null) {
				try {
					WordSelectionController.definitionText = s.a(iStream, 512, "UTF-8");
				} catch (IOException e) {
					WordSelectionController.definitionText = null;
				} finally {
					s.a(iStream);
				}
			}
			final String definitionText = WordSelectionController.definitionText;
			// The text is kept only if it has 1 to 5000 characters and starts with '{' and ends
			// with '}'. The length check comes first so charAt never runs on empty text.
			if (definitionText == null || MathUtils.isOutside(definitionText.length(), 1, 5000)
						|| definitionText.charAt(0) != '{' || definitionText.charAt(definitionText.length()-1) != '}') {
				WordSelectionController.definitionText = Translations.translateOrFallback(MessageKey.DEFINITION_DISCONNECTION);
			}
		} else {
			WordSelectionController.definitionText = Translations.translateOrFallback(MessageKey.DEFINITION_DISCONNECTION);
		}
		// Cleared only after definitionText holds its final value.
		WordSelectionController.requestPending = false;
	}
}
