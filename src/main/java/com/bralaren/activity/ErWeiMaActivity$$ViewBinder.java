/*
 * Binds the QR screen's six views into its fields after its layout is set, and clears them again
 * on unbind. Every lookup is required, so a layout that lacks any of the ids fails at bind time,
 * and the quoted field name appears in the error.
 */
package com.bralaren.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralaren.activity.heimao.R;

public class ErWeiMaActivity$$ViewBinder<T extends ErWeiMaActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back button is both stored and wired to onViewClicked, which closes the screen. The
    // debouncing listener ignores a repeat tap until the first one has been handled.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.titleState = finder.castView(finder.findRequiredView(source, R.id.title_state, "field 'titleState'"), R.id.title_state, "field 'titleState'");
    target.btdeviceLayout = finder.castView(finder.findRequiredView(source, R.id.btdevice_layout, "field 'btdeviceLayout'"), R.id.btdevice_layout, "field 'btdeviceLayout'");
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tvName, "field 'tvName'"), R.id.tvName, "field 'tvName'");
    target.ivErweima = finder.castView(finder.findRequiredView(source, R.id.ivErweima, "field 'ivErweima'"), R.id.ivErweima, "field 'ivErweima'");
  }

  /**
   * Only the field references are dropped; the click listener set in bind stays attached to the
   * back button itself.
   */
  @Override public void unbind(T target) {
    target.titleBack = null;
    target.titleName = null;
    target.titleState = null;
    target.btdeviceLayout = null;
    target.tvName = null;
    target.ivErweima = null;
  }
}
