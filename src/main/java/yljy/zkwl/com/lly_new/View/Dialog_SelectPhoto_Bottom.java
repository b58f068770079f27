/*
 * Bottom sheet with camera, album and cancel choices; each reports a code to the OnSelectListener
 * and then closes the sheet. The two-argument constructor uses the same layout but relabels the
 * hint and both choices. show(String) sets or hides the hint before showing the sheet.
 */
package yljy.zkwl.com.lly_new.View;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import yljy.zkwl.com.lly_new.R;

public class Dialog_SelectPhoto_Bottom extends BottomSheetDialog implements View.OnClickListener {
    View view;
    TextView tv_hint, tv_camera, tv_album, tv_cancle;
    OnSelectListener listener;
    /**
     * Codes passed to select; they are only distinct within this class.
     */
    public static final int selectCancel = 800, selectCamera = 801, selectAlbum = 802;

    public interface OnSelectListener {
        void select(int index);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_camera:
                listener.select(selectCamera);
                break;
            case R.id.tv_album:
                listener.select(selectAlbum);
                break;
            case R.id.tv_cancle:
                // Cancel also calls the listener, so the listener must be set before any of the
                // three buttons is tapped.
                listener.select(selectCancel);
                break;
        }
        // Runs after every click, so the sheet closes after any of the three buttons.
        dismiss();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public Dialog_SelectPhoto_Bottom(Context context) {
        super(context);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_orderphoto, null);
        setContentView(view);
        tv_hint = (TextView) view.findViewById(R.id.tv_hint);
        tv_camera = (TextView) view.findViewById(R.id.tv_camera);
        tv_album = (TextView) view.findViewById(R.id.tv_album);
        tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        tv_camera.setOnClickListener(this);
        tv_album.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
    }

    public Dialog_SelectPhoto_Bottom(Context context, int mode) {
        super(context);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_orderphoto, null);
        setContentView(view);
        tv_hint = (TextView) view.findViewById(R.id.tv_hint);
        tv_camera = (TextView) view.findViewById(R.id.tv_camera);
        tv_album = (TextView) view.findViewById(R.id.tv_album);
        tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);

        // Only the labels change; the codes sent stay selectCamera and selectAlbum.
        tv_hint.setText("上传回单选择");
        tv_camera.setText("上传纸质回单");
        tv_album.setText("使用电子回单");
        tv_camera.setOnClickListener(this);
        tv_album.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
    }

    public void show(String txt) {
        // An empty or null txt hides the hint, including a label set by the two-argument
        // constructor; any other text replaces it.
        if (TextUtils.isEmpty(txt))
            tv_hint.setVisibility(View.GONE);
        else
            tv_hint.setText(txt);
        super.show();
    }
}
