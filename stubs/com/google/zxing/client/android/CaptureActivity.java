// Stand-in for the camera scanner (a device): opens no camera; decoded frames reach handleDecodeExternally.
package com.google.zxing.client.android;

import android.app.Activity;
import android.graphics.Bitmap;

import com.google.zxing.Result;

public class CaptureActivity extends Activity {

	protected void handleDecodeExternally(Result rawResult, Bitmap barcode) {
	}
}
