/*
 * Shows a web page in a WebView, taking its URL and title from the intent extras stored under
 * urlExtraKey and titleExtraKey. progressBar is set before the chrome and view clients are built
 * from this activity and attached, and JavaScript is turned on before the page loads.
 */
package com.torrinor.lytmobile.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.torrinor.lytmobile.R;
import com.valnofen.lytmobile.activities.BaseMenuActivity;

public class LytBrowserActivity extends BaseMenuActivity
{
	public static String urlExtraKey="TAG_URL";
	public static String titleExtraKey="TAG_TITLE";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView (R.layout.lyt_browser);

		Bundle extras=getIntent ().getExtras();
		setTitle(extras.getString(titleExtraKey));
		WebView webEngine=(WebView)findViewById (R.id.web_engine);
		progressBar=(ProgressBar)findViewById (R.id.progress_bar);
		webEngine.setWebChromeClient(new BrowserChromeClient(this));
		webEngine.setWebViewClient(new BrowserWebViewClient(this));

			String url=extras.getString (urlExtraKey);
			// Turned on before loadUrl so that scripts run on the first page loaded.
			webEngine.getSettings().setJavaScriptEnabled(true);
			webEngine.loadUrl(url);


	}

	ProgressBar progressBar;
}
