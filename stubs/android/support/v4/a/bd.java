/* Stand-in for the support library's NotificationCompat.Builder (obfuscated name android.support.v4.a.bd): android.app.Notification.Builder. */
package android.support.v4.a;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class bd {
    protected final Notification.Builder builder;

    public bd(Context context) {
        builder = new Notification.Builder(context);
    }

    /** setSmallIcon(int) */
    public bd a(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    /** setContentTitle(CharSequence) */
    public bd a(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    /** setContentIntent(PendingIntent) */
    public bd a(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    /** setStyle(Style) */
    public bd a(bc style) {
        builder.setStyle(style.style);
        return this;
    }

    /** setAutoCancel(boolean) */
    public bd a(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    /** setNumber(int) */
    public bd b(int number) {
        builder.setNumber(number);
        return this;
    }

    /** build() */
    public Notification a() {
        return builder.build();
    }
}
