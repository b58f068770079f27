/*
 * Fills a four-entry tool menu. setComp stores the row's image, title, tips and image switcher
 * views in a new holder. setCompValue then sets the icon and title at that index, hides the
 * switcher and clears the tips text. The class also holds a ViewFactory that builds the switcher's
 * child images, and a Timer routine that flips between two images on the UI thread.
 */
package com.meltenex.yljy.startNew.homepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.meltenex.yljy.R;
import com.meltenex.yljy.adapter.MySimpleAdapter;
import com.meltenex.yljy.startNew.homepage.ShouYeToolItem;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AdapterMenuTool extends MySimpleAdapter<ShouYeToolItem> {

    /**
     * Titles and icons are parallel arrays, so position must be 0 to 3 or the lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[] menuTitles = {"联系客服", "优惠加油", "罚单代缴", "常用地址"};
    private int[] menuIcons = {R.mipmap.icon_dianhua, R.mipmap.chezhubang, R.mipmap.fa,
            R.mipmap.icon_sy_changyongdizhi};
    private ImageSwitcher imageSwitcher;
    /**
     * Index into posi1Imgs; it only ever takes the values 0 and 1 because the timer toggles it.
     */
    private int posi1index = 0;
    private TimerTask task;
    /**
     * A single Timer is created per adapter, and every task scheduled by setScheduleTime runs on
     * this timer's background thread.
     */
    private Timer timer = new Timer();
    private int[] posi1Imgs = {R.mipmap.icon_sy_fadandaijiao_normol,
            R.mipmap.icon_sy_fadandaijiao};

    public AdapterMenuTool(List<HashMap<String, Object>> data,
                           Context context, int res) {
        super(data, context, res);
    }

    @Override
    public void setComp(View view) {
        ImageView itemImgView = (ImageView) view
                .findViewById(R.id.itemImgView);
        TextView itemTitleView = (TextView) view
                .findViewById(R.id.itemTitleView);
        TextView itemTipsView = (TextView) view
                .findViewById(R.id.itemTipsView);
        ImageSwitcher imageSwitcher1 = (ImageSwitcher) view
                .findViewById(R.id.imageSwitcher1);
        holder = new ShouYeToolItem();
        holder.setItemImgView(itemImgView);
        holder.setItemTitleView(itemTitleView);
        holder.setItemTipsView(itemTipsView);
        holder.setImageSwitcher1(imageSwitcher1);
    }

    @Override
    public void setCompValue(int position) {
        Log.i("AdapterMenuTool", "setCompValue: " + position);
        holder.getItemImgView().setImageResource(menuIcons[position]);
        holder.getItemTitleView().setText(menuTitles[position]);
        // Every row hides the switcher and blanks the tips text, so no view keeps a value that was
        // set earlier.
        holder.getImageSwitcher1().setVisibility(View.GONE);
        holder.getItemTipsView().setText("");
    }


    /**
     * Supplies the views that a ViewSwitcher shows. Each call builds a new ImageView that is
     * centred and fills its FrameLayout parent.
     */
    private class OnFactorylmpl implements ViewSwitcher.ViewFactory {
        @Override
        public View makeView() {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER);
            image.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            return image;
        }
    }

    // Alternates the image switcher between its two images every 3 seconds
    private void setScheduleTime(final Activity activity) {
        // The TimerTask runs on the Timer's own thread, so the view update is posted through
        // runOnUiThread; changing the view directly from the timer thread would not be allowed on
        // Android.
        task = new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Toggles 0 to 1 and 1 to 0, so successive ticks show posi1Imgs[1], [0],
                        // [1] and so on.
                        posi1index = posi1index == 0 ? 1 : 0;
                        imageSwitcher.setImageResource(posi1Imgs[posi1index]);
                    }
                });
            }
        };
        // Starts at once (delay 0) and repeats every 3000 ms until the task or the timer is
        // cancelled.
        timer.schedule(task, 0, 3000);
    }
}
