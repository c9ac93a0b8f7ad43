package com.b.nest.device;

import com.torrinor.lytmobile.R;
import com.valnofen.lyt.utilities.Language;
import com.valnofen.lyt.utilities.LocaleHelper;

import java.util.Locale;

/**
 * Class used as enumeration Device action types
 *
 */
public enum DeviceAction {
	
	NONE(-1,R.string.none,"none"),	
	SET_VALUE(0,R.string.value_setting,"Set Value");
		
	public final int code;
	public final int resourceId;
	public final String label;

	
	DeviceAction(int code, int resourceId, String label) {
		this.code = code;
		this.resourceId = resourceId;
		this.label = label;
	}
	
	
	
	/**
	 * Method to get the localized string for a resource id
	 * @return Returns the string in the default locale's language,
	 *         or the label if that language is not supported
	 */
	public String localizedName(int resourceId) {
		// The lookup uses the resourceId argument, not this constant's own id. Only English,
		// French and Italian are resolved; any other default language gets this constant's fixed
		// label.
		if (Locale.getDefault().getLanguage().equals("en")) {
			return LocaleHelper.getLocalizedString(Language.ENGLISH,resourceId);
		} else if (Locale.getDefault().getLanguage().equals("fr")) {
			return LocaleHelper.getLocalizedString(Language.FRENCH,resourceId);
		} else if (Locale.getDefault().getLanguage().equals("it")) {
			return LocaleHelper.getLocalizedString(Language.ITALIAN,resourceId);
		}
		return this.label;

	}
	
}
