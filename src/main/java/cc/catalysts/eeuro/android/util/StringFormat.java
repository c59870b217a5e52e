/*
 * Formats a distance in km: under 1 km as rounded metres, so 0.66 gives "660 m"; otherwise with
 * one decimal and a dot, so 28.84 gives "28.8 km".
 */
package cc.catalysts.eeuro.android.util;

import java.util.Locale;

public final class StringFormat {

	public static String formatDistance(double km) {
		return km < 1 ? String.format(Locale.US, "%d m", Math.round(km * 1000)) : String.format(Locale.US, "%.1f km", km);
	}
}
