package com.meltenex.yljy.startNew.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltenex.yljy.R;

/**
 * Hand-written binding in the form ButterKnife 8 generates: the bound views and click handlers of SearchActivity.
 */
public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View view_left_btn;
  private View view_right_btn;
  private View view_del;

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.leftBtn = Utils.findRequiredViewAsType(source, R.id.left_btn, "field 'leftBtn'", android.widget.ImageView.class);
    target.searchText = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'searchText'", android.widget.EditText.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", android.widget.TextView.class);
    target.hotList = Utils.findRequiredViewAsType(source, R.id.hot_list, "field 'hotList'", android.widget.GridView.class);
    target.del = Utils.findRequiredViewAsType(source, R.id.del, "field 'del'", android.widget.ImageView.class);
    target.searchList = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'searchList'", android.widget.ListView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", com.aspsine.irecyclerview.IRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.left_btn, "method 'onViewClicked'");
    view_left_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_btn, "method 'onViewClicked'");
    view_right_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.del, "method 'onViewClicked'");
    view_del = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftBtn = null;
    target.searchText = null;
    target.rightBtn = null;
    target.hotList = null;
    target.del = null;
    target.searchList = null;
    target.mListView = null;
    view_left_btn.setOnClickListener(null);
    view_left_btn = null;
    view_right_btn.setOnClickListener(null);
    view_right_btn = null;
    view_del.setOnClickListener(null);
    view_del = null;
  }
}
