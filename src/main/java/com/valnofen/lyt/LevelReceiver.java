/*
 * Turns each battery broadcast's level and scale into a whole percentage in BatteryState.level.
 * Integer division truncates, so level 37 on scale 50 gives 3700 / 50 = 74. A negative level, or a
 * missing or zero scale, gives -1.
 */
package com.valnofen.lyt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

class LevelReceiver extends BroadcastReceiver {
    final LytApplication app;

    LevelReceiver(LytApplication app) {
        this.app = app;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        BatteryState.level = (level >= 0 && scale > 0) ? (level * 100) / scale : -1;
    }
}
