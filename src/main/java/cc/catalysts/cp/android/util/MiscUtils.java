/*
 * Shows a short toast for a string resource id.
 */
package cc.catalysts.cp.android.util;

import android.content.Context;
import android.widget.Toast;

public final class MiscUtils {

	public static void toast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}
}
