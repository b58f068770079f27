package yljy.zkwl.com.lly_new.Fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yljy.zkwl.com.lly_new.R;

// hand-written, in the shape butterknife-compiler 8.8.1 generates: Fragment_2's @BindView
public class Fragment_2_ViewBinding implements Unbinder {
  private Fragment_2 target;

  public Fragment_2_ViewBinding(Fragment_2 target, View source) {
    this.target = target;
    target.lv = Utils.findRequiredViewAsType(source, R.id.list, "field 'lv'", ListView.class);
  }

  @Override
  public void unbind() {
    Fragment_2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.lv = null;
  }
}
