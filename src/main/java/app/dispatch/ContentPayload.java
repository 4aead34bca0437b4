/*
 * Exposes committed content's URIs, description, raw info and permission request.
 */
package app.dispatch;

import android.content.ClipDescription;
import android.net.Uri;

public interface ContentPayload {

	Uri getContentUri();

	ClipDescription getDescription();

	Uri getLinkUri();

	Object getInfo();

	void requestPermission();
}
