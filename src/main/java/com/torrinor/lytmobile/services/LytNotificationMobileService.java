/*
 * Specializes NotificationService by returning MainActivity from getActivityClass, the only hook
 * it overrides.
 */
package com.torrinor.lytmobile.services;

import com.torrinor.lytmobile.activities.MainActivity;
import com.valnofen.lytmobile.service.NotificationService;

public class LytNotificationMobileService extends NotificationService {
	@Override
	protected Class getActivityClass() {
		return MainActivity.class;
	}
}
