/*
 * Shows a titled list of ImageText entries in a dialog and passes the tapped entry to a listener.
 * The static show helpers build and display the dialog in one call, and one of them sets
 * cancellability first. The constructor only stores its arguments; the adapter and views are built
 * in onCreate when the dialog is first shown. A click uses its row position as an index into the
 * same list the adapter was given.
 */
package com.meltenex.yljy.utilAct.pictureSelect.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.utilAct.pictureSelect.adapter.ImageTextAdapter;
import com.meltenex.yljy.utilAct.pictureSelect.bean.ImageText;

import java.util.List;

public class SingleSelectDialog extends Dialog implements AdapterView.OnItemClickListener {

    private String mTitle;
    private List<ImageText> mItems;
    private Context mContext;
    private OnAdapterInteractionListener mListener;
    private ImageTextAdapter mAdapter;

    /**
     * The dialog itself is passed along with the chosen entry because a click does not close it,
     * so the callback decides whether to dismiss.
     */
    public interface OnAdapterInteractionListener {
        void onClickItem(SingleSelectDialog dialog, ImageText imageText);
    }

    public static void show(Context context, String title, List<ImageText> items, OnAdapterInteractionListener listener) {
        SingleSelectDialog dialog = new SingleSelectDialog(context, title, items, listener);
        dialog.show();
    }

    public static void show(Context context, String title, List<ImageText> items, boolean cancellable, OnAdapterInteractionListener listener) {
        SingleSelectDialog dialog = new SingleSelectDialog(context, title, items, listener);
        dialog.setCancelable(cancellable);
        dialog.show();
    }

    public SingleSelectDialog(Context context, String title, List<ImageText> items, OnAdapterInteractionListener listener) {
        super(context, R.style.SelectDialog);
        mContext = context;
        mTitle = title;
        mItems = items;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeComponent();
    }

    /**
     * The layout must contain a TextView with id title and a ListView with the platform list id;
     * if either is missing, findViewById returns null and the following setText or setAdapter call
     * throws.
     */
    private void initializeComponent() {
        mAdapter = new ImageTextAdapter(mContext, mItems);

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_single_select, null);
        setContentView(view);

        TextView textView = view.findViewById(R.id.title);
        ListView listView = view.findViewById(android.R.id.list);

        textView.setText(mTitle);
        listView.setAdapter(mAdapter);

        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes mItems directly. A null entry or a missing listener makes the
        // click do nothing.
        ImageText imageText = mItems.get(position);
        if (imageText != null && mListener != null) {
            mListener.onClickItem(this, imageText);
        }
    }
}
