// Stand-in for the national freight platform location SDK (com.hdgq.locationlib): the keep-live
// foreground notification settings (title, description, icon, click listener) the app hands to its keep-live service.
package com.hdgq.locationlib.keeplive.config;

import java.io.Serializable;

public class ForegroundNotification implements Serializable {

    private String title;
    private String description;
    private int iconRes;
    private ForegroundNotificationClickListener foregroundNotificationClickListener;

    public ForegroundNotification(String title, String description, int iconRes,
                                  ForegroundNotificationClickListener foregroundNotificationClickListener) {
        this.title = title;
        this.description = description;
        this.iconRes = iconRes;
        this.foregroundNotificationClickListener = foregroundNotificationClickListener;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getIconRes() {
        return iconRes;
    }
}
