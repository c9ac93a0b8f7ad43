/*
 * Keeps navigation inside the browser activity by loading every requested URL in the same WebView.
 */
package com.torrinor.lytmobile.activities;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class BrowserWebViewClient extends WebViewClient
{
  final LytBrowserActivity browser;


  BrowserWebViewClient(LytBrowserActivity browser)   { this.browser = browser; }


  @Override
  public boolean shouldOverrideUrlLoading(WebView wview, String url) {
    wview.loadUrl(url);
    // Returning true tells WebView that this method has handled the load itself.
    return true;
  }
}
