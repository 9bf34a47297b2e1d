/*
 * Reads the dictionary server's reply to a definition request on the network callback and leaves
 * the result in WordSelectionController.definitionText, which the definition view polls. Only a
 * 2xx reply whose body looks like one JSON object is kept; every other outcome stores the
 * translated disconnection message. requestPending is cleared last on each path, after
 * definitionText holds its final value.
 */
package app.ui.summary;

import com.badlogic.gdx.utils.StreamUtils;

import com.badlogic.gdx.Net;
import app.text.MessageKey;
import app.text.Translations;
import app.util.MathUtils;

import java.io.IOException;
import java.io.InputStream;

public final class DefinitionResponseHandler implements Net.HttpResponseListener {
	@Override
	public void failed(Throwable t) {
		WordSelectionController.definitionText = Translations.translateOrFallback(MessageKey.DEFINITION_DISCONNECTION);
		WordSelectionController.requestPending = false;
	}
	@Override
	public void handleHttpResponse(Net.HttpResponse response) {
		// Clears the earlier answer so a failed read below cannot leave it in place.
		WordSelectionController.definitionText = null;
		InputStream iStream = null;
		int status = response.getStatus().getStatusCode();
		boolean success = !MathUtils.isOutside(status, 200, 299);
		if (success) {
			// The result stream falls back to the error stream by itself.
			iStream = response.getResultAsStream();
			if (iStream != null) {
				try {
					// Reads the whole body as UTF-8 through a 512-character buffer; a read error
					// leaves null, which the check below turns into the message.
					WordSelectionController.definitionText = StreamUtils.copyStreamToString(iStream, 512, "UTF-8");
				} catch (IOException e) {
					WordSelectionController.definitionText = null;
				} finally {
					StreamUtils.closeQuietly(iStream);
				}
			}
			final String definitionText = WordSelectionController.definitionText;
			// The null and length tests come before the charAt calls, so an empty or missing body
			// never reaches them; a 6000-character body is rejected by length alone.
			if (definitionText == null || MathUtils.isOutside(definitionText.length(), 1, 5000)
						|| definitionText.charAt(0) != '{' || definitionText.charAt(definitionText.length()-1) != '}') {
				WordSelectionController.definitionText = Translations.translateOrFallback(MessageKey.DEFINITION_DISCONNECTION);
			}
		} else {
			WordSelectionController.definitionText = Translations.translateOrFallback(MessageKey.DEFINITION_DISCONNECTION);
		}
		WordSelectionController.requestPending = false;
	}
	/** A cancelled request ends as a failed one. */
	@Override
	public void cancelled() {
		failed(null);
	}
}
