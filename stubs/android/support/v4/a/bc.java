/* Stand-in for the support library's NotificationCompat.BigTextStyle (obfuscated name android.support.v4.a.bc): android.app.Notification.BigTextStyle. */
package android.support.v4.a;

import android.app.Notification;

public class bc {
    final Notification.BigTextStyle style = new Notification.BigTextStyle();

    /** bigText(CharSequence) */
    public bc a(CharSequence text) {
        style.bigText(text);
        return this;
    }
}
