package com.torrinor.lytmobile.connection;

import com.torrinor.lytmobile.services.LytMobileBinder;
import com.valnofen.lytmobile.settings.MobileApplication;

/**
 * client accessed through this class is the static field inherited from MobileApplication, the
 * same one LytListTask assigns.
 */
public class LYTApplicationContext extends MobileApplication {

    /**
     * Static, so one instance is shared across the whole process.
     */
    public static LytMobileBinder service;

}
