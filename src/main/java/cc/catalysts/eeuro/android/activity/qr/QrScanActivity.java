/*
 * Scans a QR code with the ZXing capture screen and finishes with the parsed partner branch, or
 * with RESULT_NO_BRANCH plus the error and raw text when parsing fails or finds nothing. A title
 * bar button opens ManualQRInputActivity for request code 49374, and a RESULT_OK answer from it is
 * passed to this activity's caller unchanged. The menu key is consumed so it does nothing here.
 */
package cc.catalysts.eeuro.android.activity.qr;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import cc.catalysts.eeuro.android.EeuroApplication;
import cc.catalysts.eeuro.android.R;
import cc.catalysts.eeuro.android.util.EeuroUtils;
import cc.catalysts.eeuro.android.util.PartnerBranch;
import cc.catalysts.eeuro.android.view.TitleBar;

import com.google.zxing.Result;
import com.google.zxing.client.android.CaptureActivity;

public class QrScanActivity extends CaptureActivity implements View.OnClickListener {
	/**
	 * Result code returned with the "error" and EXTRA_QRCODE_TEXT extras when a scanned code gives
	 * no branch.
	 */
	public static final int RESULT_NO_BRANCH = 463254;
	public static final boolean HAS_ISSUER_ID = false;
	public static final String EXTRA_QRCODE_TEXT = "qrcode_text";

	private EeuroApplication app;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		app = (EeuroApplication) getApplication();

		setContentView(R.layout.activity_qr_scan);
		final TitleBar title = findViewById(R.id.qrscan_titlebar);
		title.setLeftButton(2);
		title.setTitleText(R.string.textQrScan);
		title.setRightButton(7);
		title.getRightTextButton().setText(R.string.buttonQrScanManual);
		title.setButtonListener(this);
	}

	@Override
	protected void handleDecodeExternally(final Result rawResult, final Bitmap barcode) {
		// Receives the decoded barcode from CaptureActivity and handles only its text.
		decodeBarcodeText(rawResult.getText());
	}

	private void decodeBarcodeText(String text) {
		try {
			Log.d(getClass().getSimpleName(), "scanned barcode: " + text);
			PartnerBranch lookup = EeuroUtils.parseQrCodeData(text, HAS_ISSUER_ID);
			if (lookup == null) {
				// A null lookup is turned into an exception so it takes the same error path as a
				// parse failure.
				throw new RuntimeException("no branch found");
			}
			EeuroUtils.finishWithBranch(this, lookup);
		} catch (Exception e) {
			finishWithError(e, text);
		}
	}

	private void finishWithError(Exception e, String text) {
		Intent data = new Intent();
		data.putExtra("error", e);
		data.putExtra(EXTRA_QRCODE_TEXT, text);
		setResult(RESULT_NO_BRANCH, data);
		finish();
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_bar_text_btn_right:
				Intent manualQrInputIntent = new Intent(this.getApplicationContext(), ManualQRInputActivity.class);
				startActivityForResult(manualQrInputIntent, 49374);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful manual entry closes the scanner; any other result, such as backing out
		// of manual input, leaves scanning open.
		if (requestCode == 49374
				&& resultCode == RESULT_OK) {
			setResult(resultCode, data);
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		app.onActivityResume(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the menu key so the capture activity does not handle it.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
