package com.meltenex.yljy.ui.grabbill.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

/**
 * Animates a voice message's icon while it plays: the icon blinks every 300 ms from voicePlay()
 * until stopPlay(). The handler gets a message with obj "start" or "stop" on each change.
 */
public class VoicePlayingBgUtil {

    private static final int FRAME = 300;
    public boolean isStart;
    private final Handler handler;
    private ImageView imageView;
    private boolean dim;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!isStart || imageView == null) {
                return;
            }
            dim = !dim;
            imageView.setAlpha(dim ? 0.4f : 1f);
            handler.postDelayed(this, FRAME);
        }
    };

    public VoicePlayingBgUtil(Handler handler) {
        this.handler = handler;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public void voicePlay() {
        isStart = true;
        notify("start");
        handler.removeCallbacks(frame);
        handler.post(frame);
    }

    public void stopPlay() {
        isStart = false;
        handler.removeCallbacks(frame);
        if (imageView != null) {
            imageView.setAlpha(1f);
        }
        notify("stop");
    }

    private void notify(String what) {
        Message message = handler.obtainMessage();
        message.obj = what;
        handler.sendMessage(message);
    }
}
