/*
 * Stand-in for the support library's WakefulBroadcastReceiver: a partial wake lock is held from
 * startWakefulService until the service hands the intent back through completeWakefulIntent.
 */
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.SparseArray;

public abstract class WakefulBroadcastReceiver extends BroadcastReceiver {
    private static final String EXTRA_ID = "android.support.content.wakelockid";
    private static final SparseArray<PowerManager.WakeLock> locks = new SparseArray<>();
    private static int nextId = 1;

    public static ComponentName startWakefulService(Context context, Intent intent) {
        synchronized (locks) {
            // Unlike the library, which sets the counter back to 1 once it passes the int range,
            // this stub lets it overflow.
            int id = nextId++;
            intent.putExtra(EXTRA_ID, id);
            ComponentName service = context.startService(intent);
            if (service == null) return null;
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock lock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wake:" + service.flattenToShortString());
            lock.setReferenceCounted(false);
            lock.acquire(60 * 1000);
            locks.put(id, lock);
            return service;
        }
    }

    /** Releases the wake lock taken for this intent. */
    public static boolean completeWakefulIntent(Intent intent) {
        int id = intent.getIntExtra(EXTRA_ID, 0);
        if (id == 0) return false;
        synchronized (locks) {
            PowerManager.WakeLock lock = locks.get(id);
            if (lock != null) {
                lock.release();
                locks.remove(id);
            }
            return true;
        }
    }
}
