package com.torrinor.lytmobile.apn;

/** apn changed callback interface
 * 
 */
public interface ApnChangeListener {
   /**
    * Called after a confirmed edit has actually changed an APN setting.
    */
   public void onChanged();
}
