// Stand-in for Umeng share 6 (com.umeng.socialize): a share of title, text, link and picture. open()
// shows the chosen platforms in a list dialog; share() sends to the set platform. There is no Umeng
// service or WeChat here: SMS opens the messaging app with the text and link (then onResult), WeChat
// platforms answer onError as on a device without WeChat; closing the list answers onCancel.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private SHARE_MEDIA platform;
    private String title;
    private String text;
    private String follow;
    private String targetUrl;
    private UMImage media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withFollow(String follow) {
        this.follow = follow;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < displayList.length; i++) {
            names[i] = displayList[i].getShowWord();
        }
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        platform = displayList[which];
                        share();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (callback != null) {
                            callback.onCancel(platform);
                        }
                    }
                })
                .show();
    }

    public void share() {
        if (platform == SHARE_MEDIA.SMS) {
            String body = (text == null ? "" : text) + (targetUrl == null ? "" : " " + targetUrl);
            Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", body);
            try {
                activity.startActivity(sms);
            } catch (ActivityNotFoundException e) {
                if (callback != null) {
                    callback.onError(platform, e);
                }
                return;
            }
            if (callback != null) {
                callback.onResult(platform);
            }
            return;
        }
        if (callback != null) {
            callback.onError(platform, new Throwable("没有安装应用"));
        }
    }
}
