package app.web;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

/**
 * A WebView that fills its parent and keeps page navigation inside itself.
 */
public final class AppWebView extends WebView {
	public AppWebView(Context context) {
		super(context);
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		WebSettings settings = getSettings();
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setAllowContentAccess(true);
		settings.setAllowFileAccess(true);
		settings.setLoadsImagesAutomatically(true);
		setFocusable(true);
		setFocusableInTouchMode(true);
		settings.setDatabaseEnabled(true);
		settings.setAppCacheEnabled(true);
		// A plain client makes clicked links load in this view.
		setWebViewClient(new WebViewClient());
		// Back key navigates the page history; other keys, and Back on the first page, pass on
		setOnKeyListener(new View.OnKeyListener() {
			@Override
			public final boolean onKey(View view, int keyCode, KeyEvent event) {
				boolean back = keyCode == KeyEvent.KEYCODE_BACK && canGoBack();
				if (back && event.getAction() == KeyEvent.ACTION_UP) {
					goBack();
				}
				return back;
			}
		});
	}

	@Override
	public void goBack() {
		// On the first page this does nothing; the key listener then leaves Back to the host.
		if (canGoBack()) {
			super.goBack();
		}
	}
}
