/*
 * A ListViewPopupWindow anchored to a given view at a fixed size that lists Folder entries through
 * SelectPictureFolderAdapter and forwards row taps to the supplied listener.
 */
package com.meltenex.yljy.utilAct.pictureSelect.work;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.meltenex.yljy.utilAct.pictureSelect.adapter.SelectPictureFolderAdapter;

import java.util.List;

public class SelectPictureFolderWindow extends ListViewPopupWindow {
    public SelectPictureFolderWindow(Activity context, View anchor, int width, int height, List<Folder> folders, AdapterView.OnItemClickListener onItemClickListener) {
        super(context, anchor, width, height, true, onItemClickListener);

        setAdapter(new SelectPictureFolderAdapter(context, folders));
    }

    /**
     * Relies on the adapter set in the constructor; replacing it with another adapter type makes
     * this cast throw.
     */
    public void setCurrentFolder(String folder) {
        ((SelectPictureFolderAdapter) getAdapter()).setCurrentFolder(folder);
    }
}
