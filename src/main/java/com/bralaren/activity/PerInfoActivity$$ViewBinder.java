/*
 * Connects the view fields of PerInfoActivity to the views with matching ids in the inflated
 * layout, and sends clicks on the search button to onViewClicked; unbind clears the same three
 * fields. Every lookup is required, so bind must run after setContentView, and a layout lacking
 * any of these ids makes it fail.
 */
package com.bralaren.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralaren.activity.heimao.R;

public class PerInfoActivity$$ViewBinder<T extends PerInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.commonselecttext, "field 'commonselecttext'");
    target.commonselecttext = finder.castView(view, R.id.commonselecttext, "field 'commonselecttext'");
    view = finder.findRequiredView(source, R.id.commonselect_btn, "field 'commonselectBtn' and method 'onViewClicked'");
    target.commonselectBtn = finder.castView(view, R.id.commonselect_btn, "field 'commonselectBtn'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.commonsellist_view, "field 'commonsellistView'");
    target.commonsellistView = finder.castView(view, R.id.commonsellist_view, "field 'commonsellistView'");
  }

  /**
   * Only the field references are dropped here; the click listener set in bind stays on the
   * button.
   */
  @Override public void unbind(T target) {
    target.commonselecttext = null;
    target.commonselectBtn = null;
    target.commonsellistView = null;
  }
}
