package com.meltenex.yljy.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * Plays one sound at a time (a raw resource or a URL); the EventListener hears when it stops.
 */
public class MediaUtil {

    private static MediaUtil instance;
    private MediaPlayer player;
    private EventListener eventListener;

    public static synchronized MediaUtil getInstance() {
        if (instance == null) {
            instance = new MediaUtil();
        }
        return instance;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void play(int resId, Context context) {
        stop();
        player = MediaPlayer.create(context, resId);
        start();
    }

    public void play(String url, Context context) {
        stop();
        player = MediaPlayer.create(context, Uri.parse(url));
        start();
    }

    private void start() {
        if (player == null) {
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stop();
            }
        });
        player.start();
    }

    /** The length of the sound at the URL, in milliseconds (0 when it can't be read). */
    public long getDuration(String url, Context context) {
        MediaPlayer mp = MediaPlayer.create(context, Uri.parse(url));
        if (mp == null) {
            return 0;
        }
        long duration = mp.getDuration();
        mp.release();
        return duration;
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
            if (eventListener != null) {
                eventListener.onStop();
            }
        }
    }

    public interface EventListener {
        void onStop();
    }
}
