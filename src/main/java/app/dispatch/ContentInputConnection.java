/*
 * Passes content that a keyboard commits, such as an image, to the host view as a clip.
 * commitContent reads the incoming info through a ContentPayload. It may request read permission,
 * builds a ClipData and sends it through a dispatch. The wrapped connection is called only when
 * that dispatch returns non-null or the permission request throws.
 */
package app.dispatch;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import i0.e_2;
import i0.f_2;
import i0.t0_2;

public final class ContentInputConnection extends InputConnectionWrapper {

	public final DispatchTask host;

	public ContentInputConnection(InputConnection connection, DispatchTask dispatchTask) {
		super(connection, false);
		this.host = dispatchTask;
	}

	@Override
	public final boolean commitContent(InputContentInfo info, int flags, Bundle bundle) {
		c.a_2 holder;
		if (info == null) {
			holder = null;
		} else {
			holder = new c.a_2(10, new y6.c_2(info));
		}
		View view = (View) this.host.target;
		boolean handled = true;
		int failed = 0;
		Bundle extras;
		// Bit 1 is the platform's grant-read-URI-permission flag. Permission is requested first,
		// and the payload's info is then put into a copy of the caller's extras.
		if ((flags & 1) != 0) {
			try {
				((ContentPayload) holder.t).requestPermission();
			} catch (Exception e) {
				// failed is still 0 here, so a failed permission request falls back to the wrapped
				// connection with the original arguments.
				return failed == 0 ? super.commitContent(info, flags, bundle) : handled;
			}
			InputContentInfo contentInfo = (InputContentInfo) ((ContentPayload) holder.t).getInfo();
			if (bundle == null) {
				extras = new Bundle();
			} else {
				extras = new Bundle(bundle);
			}
			extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo);
		} else {
			extras = bundle;
		}
		ClipData data = new ClipData(((ContentPayload) holder.t).getDescription(),
				new ClipData.Item(((ContentPayload) holder.t).getContentUri()));
		e_2 builder;
		// API 31 and newer use a different builder; both get the same clip, link URI and extras.
		if (Build.VERSION.SDK_INT >= 31) {
			builder = new i0.d_2(data, 2);
		} else {
			builder = new f_2(data, 2);
		}
		builder.b(((ContentPayload) holder.t).getLinkUri());
		builder.a(extras);
		// A null dispatch result sets failed, so true is returned without calling the wrapped
		// connection.
		if (t0_2.h(view, builder.build()) == null) {
			failed = 1;
		}
		return failed == 0 ? super.commitContent(info, flags, bundle) : handled;
	}

	@Override
	public final boolean performPrivateCommand(String action, Bundle bundle) {
		return super.performPrivateCommand(action, bundle);
	}
}
