/*
 * Reads values from the app's private preference file named eeuro.
 */
package cc.catalysts.eeuro.android;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;

public class EeuroPreferences {

	private final SharedPreferences prefs;

	public EeuroPreferences(Context context) {
		prefs = context.getSharedPreferences("eeuro", Context.MODE_PRIVATE);
	}

	public long[] getRedeemedPartnerVoucherIds() {
		String value = prefs.getString("redeemed_partner_voucher_ids", "");
		// The ids are stored as comma-separated text, so "4,1" gives {4, 1} and an unset key gives
		// an empty array. A space or a non-digit makes parseLong throw.
		return value.isEmpty() ? new long[0] : Arrays.stream(value.split(",")).mapToLong(Long::parseLong).toArray();
	}
}
