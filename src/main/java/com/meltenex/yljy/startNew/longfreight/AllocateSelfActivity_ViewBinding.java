/*
 * Binds the five AllocateSelfActivity view fields to their layout views by id and clears them
 * again on unbind. The one-argument constructor looks them up under the window's decor view.
 * findRequiredViewAsType throws when an id is missing or has the wrong type, and its message names
 * the field.
 */
package com.meltenex.yljy.startNew.longfreight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltenex.yljy.R;

public class AllocateSelfActivity_ViewBinding implements Unbinder {
    private AllocateSelfActivity target;

    @UiThread
    public AllocateSelfActivity_ViewBinding(AllocateSelfActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AllocateSelfActivity_ViewBinding(AllocateSelfActivity target, View source) {
        this.target = target;

        target.editChepai = Utils.findRequiredViewAsType(source, R.id.edit_chepai, "field 'editChepai'", EditText.class);
        target.listchepai = Utils.findRequiredViewAsType(source, R.id.listchepai, "field 'listchepai'", ListView.class);
        target.areaView = Utils.findRequiredViewAsType(source, R.id.area_view, "field 'areaView'", TextView.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
        target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AllocateSelfActivity target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null drops the activity's references to its views once it is
        // unbound.
        target.editChepai = null;
        target.listchepai = null;
        target.areaView = null;
        target.bottomLayout = null;
        target.button1 = null;
    }
}
