/*
 * Shows the browser activity's progress bar while a page loads and hides it again once progress
 * reaches 100.
 */
package com.torrinor.lytmobile.activities;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BrowserChromeClient extends WebChromeClient
{
  final LytBrowserActivity browser;

  BrowserChromeClient(LytBrowserActivity websiteActivity)   {
    this.browser = websiteActivity;
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    int progressVisibility = browser.progressBar.getVisibility();
    // Visibility is checked first so setVisibility runs only on a real change: progress 40 with
    // the bar GONE makes it VISIBLE, and a later 100 makes it GONE.
    if (newProgress < 100 && progressVisibility != View.VISIBLE) {
      browser.progressBar.setVisibility(View.VISIBLE);
    }
    else if (newProgress == 100 && progressVisibility != View.GONE) {
      browser.progressBar.setVisibility(View.GONE);
    }
  }
}
