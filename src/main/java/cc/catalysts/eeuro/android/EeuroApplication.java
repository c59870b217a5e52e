/*
 * Holds app-wide state created once at startup: the preferences wrapper, and the asset-backed
 * repository registered with RepositoryFactory. That repository must be registered before any
 * screen asks the factory for one. Screens also get partner icons and fixed asset locations from
 * here.
 */
package cc.catalysts.eeuro.android;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

import cc.catalysts.eeuro.android.core.repository.AssetRepository;
import cc.catalysts.eeuro.android.core.repository.RepositoryFactory;

public class EeuroApplication extends Application {

	private EeuroPreferences preferences;
	private Activity currentActivity;

	@Override
	public void onCreate() {
		super.onCreate();
		preferences = new EeuroPreferences(this);
		RepositoryFactory.init(new AssetRepository(getAssets()));
	}

	public EeuroPreferences getPreferences() {
		return preferences;
	}

	public int getIssuerColor() {
		return getResources().getColor(R.color.issuer);
	}

	public Drawable getPartnerIcon(Long partnerId) {
		// Icons are looked up as icons/<id>.png. A missing file returns null, so callers must
		// handle a partner without an icon.
		try (InputStream in = getAssets().open("icons/" + partnerId + ".png")) {
			return Drawable.createFromStream(in, null);
		} catch (IOException e) {
			return null;
		}
	}

	public String getManualQrPageUrl() {
		return "file:///android_asset/manual_qr.html";
	}

	public void onActivityResume(Activity activity) {
		currentActivity = activity;
	}
}
