/*
 * Binds Act_AssessmentList's list and refresh-layout fields to views under the given root, and
 * nulls them on unbind.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yljy.zkwl.com.lly_new.R;

public class Act_AssessmentList_ViewBinding<T extends Act_AssessmentList> implements Unbinder {
  protected T target;

  @UiThread
  public Act_AssessmentList_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type, so the layout must
    // contain both lv and srl.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv = null;
    target.srl = null;

    this.target = null;
  }
}
