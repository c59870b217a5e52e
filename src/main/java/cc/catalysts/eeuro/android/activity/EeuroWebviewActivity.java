/*
 * Base for screens that show a local web page and take commands from it. Links with the eeuro
 * scheme are intercepted and turned into doAction calls. Any other link loads normally in the
 * WebView. Subclasses supply the start page through getUrl.
 */
package cc.catalysts.eeuro.android.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Arrays;
import java.util.Objects;

import cc.catalysts.eeuro.android.EeuroApplication;
import cc.catalysts.eeuro.android.R;
import cc.catalysts.eeuro.android.view.TitleBar;

/**
 * A link eeuro://ACTION?name=value... calls doAction(ACTION, values of paramNames present).
 */
public abstract class EeuroWebviewActivity extends Activity {

	protected EeuroApplication app;
	protected TitleBar title;

	/**
	 * Subclasses call this from onCreate in place of super.onCreate, which it calls first. Pass -1
	 * as titleRes to keep the layout's own title.
	 */
	protected void create(Bundle savedInstanceState, int titleRes, final String[] paramNames) {
		super.onCreate(savedInstanceState);
		app = (EeuroApplication) getApplication();
		setContentView(R.layout.activity_webview);
		title = findViewById(R.id.webview_titlebar);
		if (titleRes != -1) {
			title.setTitleText(titleRes);
		}
		WebView webView = findViewById(R.id.webview);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Uri uri = Uri.parse(url);
				if (!"eeuro".equals(uri.getScheme())) {
					return false;
				}
				doAction(uri.getHost(), Arrays.stream(paramNames).map(uri::getQueryParameter).filter(Objects::nonNull)
						.toArray(String[]::new));
				// Returning true keeps the WebView from trying to load the custom-scheme link
				// itself.
				return true;
			}
		});
		webView.loadUrl(getUrl());
	}

	public abstract void doAction(String action, String... params);

	protected abstract String getUrl();
}
