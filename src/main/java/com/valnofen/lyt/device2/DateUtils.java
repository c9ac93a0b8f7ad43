/*
 * Converts between Date and text in the fixed pattern day/month/year hours:minutes:seconds with
 * the US locale; a null argument gives a null result in both directions.
 */
package com.valnofen.lyt.device2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

	public static String formatDate(Date date) {
		String formattedDate = null;
		if (date != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US);
			formattedDate = sdf.format(date);
		}
		return formattedDate;
	}


	public static  Date parseDate(String date) throws ParseException {
		Date parsedDate = null;
		if (date != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US);
			// Text not matching the pattern makes parse throw ParseException to the caller; the
			// default time zone is used.
			parsedDate = sdf.parse(date);
		}
		return parsedDate;
	}
}
