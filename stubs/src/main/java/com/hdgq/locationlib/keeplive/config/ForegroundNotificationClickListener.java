// Stand-in for the national freight platform location SDK (com.hdgq.locationlib): called when the
// user taps the keep-live foreground notification.
package com.hdgq.locationlib.keeplive.config;

import android.content.Context;
import android.content.Intent;

public interface ForegroundNotificationClickListener {
    void foregroundNotificationClick(Context context, Intent intent);
}
