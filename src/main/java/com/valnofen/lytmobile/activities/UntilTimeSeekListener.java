/*
 * Turns a seek bar position into a duration and an end time for the thermostat dialog. The
 * duration goes to the static remainingMinutes, the end time in epoch seconds to untilTime, and
 * the label shows that time as HH:mm. Both statics are shared with
 * NetatmoThermostatDialogActivity.
 */
package com.valnofen.lytmobile.activities;

import android.widget.SeekBar;

import com.valnofen.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class UntilTimeSeekListener implements SeekBar.OnSeekBarChangeListener {
  final NetatmoThermostatDialogActivity owner;

  UntilTimeSeekListener(NetatmoThermostatDialogActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Duration is minTemp + progress × tempStep; for example minTemp 30, tempStep 15 and progress
    // 2 give 60 minutes.
    NetatmoThermostatDialogActivity.remainingMinutes = owner.minTemp + progress * owner.tempStep;

    // Now modify the Until TextView: minutes are added to the current time
    long newUntil = (long) (System.currentTimeMillis() / 1000L + NetatmoThermostatDialogActivity.remainingMinutes * 60.0);
    Calendar c = Calendar.getInstance(Locale.ITALY);
    c.setTime(new Date(newUntil * 1000));
    NetatmoThermostatDialogActivity.untilTime = c.getTimeInMillis() / 1000;

    // Hours and minutes are zero-padded to two digits, so 9:05 shows as "09:05"; they follow the
    // default time zone, since the locale does not change it.
    String hoursString = c.get(Calendar.HOUR_OF_DAY) < 10 ? "0" + String.valueOf(c.get(Calendar.HOUR_OF_DAY))
        : String.valueOf(c.get(Calendar.HOUR_OF_DAY));
    String minutesString = c.get(Calendar.MINUTE) < 10 ? "0" + String.valueOf(c.get(Calendar.MINUTE)) : String
        .valueOf(c.get(Calendar.MINUTE));
    owner.untilTextView.setText(owner.getString(R.string.until) + " " + hoursString + ":" + minutesString);
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
    // Do nothing
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    // Do nothing
  }
}
