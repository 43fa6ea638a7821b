/*
 * A static slot holding one AppWebView for the whole process, null until set.
 */
package app.billing.subscription;

import app.web.AppWebView;

public final class WebViewHolder {
   public static AppWebView webView;
}
