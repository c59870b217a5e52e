package cc.catalysts.eeuro.android.activity.qr;

import static cc.catalysts.eeuro.android.EeuroConstants.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.google.zxing.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import cc.catalysts.eeuro.android.R;

@RunWith(RobolectricTestRunner.class)
public class QrScanActivityTest {

	private final QrScanActivity activity = Robolectric.buildActivity(QrScanActivity.class).setup().get();
	private final ShadowActivity shadow = shadowOf(activity);

	private Intent scan(String text) {
		// Every scan, valid or not, is expected to finish the activity. The result intent is read
		// back from the shadow.
		activity.handleDecodeExternally(new Result(text, null, null, BarcodeFormat.QR_CODE), null);
		assertTrue(activity.isFinishing());
		return shadow.getResultIntent();
	}

	private ManualQRInputActivity openManual() {
		activity.findViewById(R.id.title_bar_text_btn_right).performClick();
		// The manual screen is started for a result. Building it from that intent lets its result
		// be handed back later with receiveResult.
		Intent started = shadow.peekNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(ManualQRInputActivity.class, started).setup().get();
	}

	private static void tapContinue(Activity manual, String query) {
		WebView webView = manual.findViewById(R.id.webview);
		// Calls the client as a tapped link would, reaching EeuroWebviewActivity's eeuro-scheme
		// handling. The main looper is then idled to run work posted by the action.
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "eeuro://continue?" + query);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void decodedBranchFinishesWithIds() {
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
		// Three parts, so the code is read without an issuer id: partner 1, branch 11, zipcode
		// 1010.
		Intent data = scan("1-11-1010");
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		assertEquals(1L, data.getLongExtra(EXTRA_PARTNER_ID, 0));
		assertEquals(11L, data.getLongExtra(EXTRA_BRANCH_ID, 0));
	}

	@Test
	public void codeWithoutBranchFinishesWithText() {
		// a wrong zipcode, garbled text
		for (String text : new String[] {"1-11-1190", "hello"}) {
			assertEquals(text, scan(text).getStringExtra(QrScanActivity.EXTRA_QRCODE_TEXT));
			assertEquals(QrScanActivity.RESULT_NO_BRANCH, shadow.getResultCode());
		}
	}

	@Test
	public void confirmedManualEntryIsPassedOn() {
		ManualQRInputActivity manual = openManual();
		assertEquals("file:///android_asset/manual_qr.html", shadowOf((WebView) manual.findViewById(R.id.webview)).getLastLoadedUrl());
		// Codes 1 to 3 give partner 2, branch 20 and zipcode 1010. code4 is present but empty, and
		// the entry is still expected to be accepted.
		tapContinue(manual, "code1=2&code2=20&code3=1010&code4=");
		assertEquals("Redeem at Albertina?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Hands the manual screen's result back to the scanner, as the system would when that
		// screen finishes.
		shadow.receiveResult(manual.getIntent(), shadowOf(manual).getResultCode(), shadowOf(manual).getResultIntent());
		assertTrue(activity.isFinishing());
		assertEquals(20L, shadow.getResultIntent().getLongExtra(EXTRA_BRANCH_ID, 0));
	}

	@Test
	public void badManualEntryShowsToast() {
		ManualQRInputActivity manual = openManual();
		// empty, too few
		for (String query : new String[] {"code1=&code2=&code3=&code4=", "code1=2&code2=20"}) {
			// Reset so each assertion sees the toast from this query, not one left over from the
			// last.
			ShadowToast.reset();
			tapContinue(manual, query);
			assertEquals("Invalid code", ShadowToast.getTextOfLatestToast());
		}
		assertFalse(manual.isFinishing());
		// A cancelled manual entry must leave the scanner open.
		shadow.receiveResult(manual.getIntent(), Activity.RESULT_CANCELED, null);
		assertFalse(activity.isFinishing());
	}
}
