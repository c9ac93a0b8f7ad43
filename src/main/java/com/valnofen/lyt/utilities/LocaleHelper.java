/*
 * Looks up one string resource in a chosen language without changing the app's own locale.
 */
package com.valnofen.lyt.utilities;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.valnofen.lyt.LytApplication;

import java.util.Locale;

public class LocaleHelper {

	public LocaleHelper() {}

	public static String getLocalizedString(Language language, int resourceId) {

		Locale locale = null;
		// DEFAULT and any id not listed fall back to English.
		if (language.languageId == Language.ENGLISH.languageId) {
			locale = Locale.ENGLISH;
		} else if (language.languageId == Language.ITALIAN.languageId) {
			locale = Locale.ITALIAN;
		} else if (language.languageId == Language.FRENCH.languageId) {
			locale = Locale.FRENCH;
		} else {
			locale = Locale.ENGLISH;
		}
		final String result;
		// save default locale
		Configuration conf = new Configuration();
		conf.setToDefaults();
		Configuration newConfig = new Configuration();
		newConfig.locale = locale;
		// A separate Resources object over the app's assets, with only the locale set, resolves
		// the id in that language; a missing id throws from getString.
		Resources r = new Resources(LytApplication.getAppContext().getAssets(), null, newConfig);
		result = r.getString(resourceId);
		// restore default locale
		r = new Resources(LytApplication.getAppContext().getAssets(), null, conf);

		return result;

	}

}
