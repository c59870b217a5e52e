/*
 * Screen for typing a QR code by hand: a web view page with four named code fields, whose
 * "continue" action parses the entered values and continues with the matching partner branch or
 * shows a toast.
 */
package cc.catalysts.eeuro.android.activity.qr;

import android.os.Bundle;
import android.util.Log;

import cc.catalysts.cp.android.util.MiscUtils;
import cc.catalysts.eeuro.android.R;
import cc.catalysts.eeuro.android.activity.EeuroWebviewActivity;
import cc.catalysts.eeuro.android.util.EeuroUtils;
import cc.catalysts.eeuro.android.util.PartnerBranch;

public class ManualQRInputActivity extends EeuroWebviewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// PARAM_NAMES names the four page fields whose values reach doAction as params.
		super.create(savedInstanceState, -1, PARAM_NAMES);
		title.setTitleText(R.string.textQrScanManual);
	}

	@Override
	public void doAction(String action, String... params) {
		if ("continue".equals(action) && params.length >= 1) {
			// Parsing is tried only with at least three values; fewer values, a parse exception or
			// a null result all end in the invalid-code toast.
			if (params.length >= 3) {
				PartnerBranch lookup = null;
				try {
					lookup = EeuroUtils.parseQrCodeData(params, false);
				} catch (Exception e) {
					Log.d(getClass().getSimpleName(), "QR code parse exception: " + e.toString());
				}
				if (lookup != null) {
					// A successful lookup returns here so the toast is skipped.
					EeuroUtils.checkQrAndFinishWithBranch(this, lookup);
					return;
				}
			}
			MiscUtils.toast(getApplicationContext(), R.string.qr_code_manual_invalid);
		}
	}

	@Override
	protected String getUrl() {
		return app.getManualQrPageUrl();
	}

	private static final String[] PARAM_NAMES = new String[]{
	         "code1",
	         "code2",
	         "code3",
	         "code4"
	};
}
