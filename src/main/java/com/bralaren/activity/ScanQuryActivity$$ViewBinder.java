/*
 * Connects ScanQuryActivity's layout views to its fields. bind looks up each view by resource id
 * in the source, casts it to the field's type and stores it on the target. It also gives the four
 * clickable views debounced listeners that all call the one onViewClicked method, which switches
 * on the view id. unbind clears the same fields so the activity stops holding the views.
 */
package com.bralaren.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralaren.activity.heimao.R;

public class ScanQuryActivity$$ViewBinder<T extends ScanQuryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; after each findRequiredView it holds the view that the
    // next cast and, for clickable views, the listener apply to.
    View view;
    // findRequiredView fails instead of returning null when the id is missing from the source; the
    // quoted text names the field in that failure message.
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.title_state, "field 'titleState'");
    target.titleState = finder.castView(view, R.id.title_state, "field 'titleState'");
    view = finder.findRequiredView(source, R.id.btdevice_layout, "field 'btdeviceLayout'");
    target.btdeviceLayout = finder.castView(view, R.id.btdevice_layout, "field 'btdeviceLayout'");
    view = finder.findRequiredView(source, R.id.text_scanquery_starttime, "field 'textScanqueryStarttime'");
    target.textScanqueryStarttime = finder.castView(view, R.id.text_scanquery_starttime, "field 'textScanqueryStarttime'");
    view = finder.findRequiredView(source, R.id.rl_scanquery_starttime, "field 'rlScanqueryStarttime' and method 'onViewClicked'");
    target.rlScanqueryStarttime = finder.castView(view, R.id.rl_scanquery_starttime, "field 'rlScanqueryStarttime'");
    // DebouncingOnClickListener ignores clicks that arrive while an earlier one is still pending,
    // so a quick double tap reaches onViewClicked once; doClick passes the clicked view on so its
    // id selects the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_scanquery_endtime, "field 'textScanqueryEndtime'");
    target.textScanqueryEndtime = finder.castView(view, R.id.text_scanquery_endtime, "field 'textScanqueryEndtime'");
    view = finder.findRequiredView(source, R.id.rl_scanquery_endtime, "field 'rlScanqueryEndtime' and method 'onViewClicked'");
    target.rlScanqueryEndtime = finder.castView(view, R.id.rl_scanquery_endtime, "field 'rlScanqueryEndtime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sp_scanquery_type, "field 'spScanqueryType'");
    target.spScanqueryType = finder.castView(view, R.id.sp_scanquery_type, "field 'spScanqueryType'");
    view = finder.findRequiredView(source, R.id.btn_scanquery_query, "field 'btnScanqueryQuery' and method 'onViewClicked'");
    target.btnScanqueryQuery = finder.castView(view, R.id.btn_scanquery_query, "field 'btnScanqueryQuery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_scanquery, "field 'lvScanquery'");
    target.lvScanquery = finder.castView(view, R.id.lv_scanquery, "field 'lvScanquery'");
    // The back button is bound only for its click and assigns no field, so the activity's own
    // title_back field stays unset and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the ten fields that bind assigned; the click listeners remain attached to the
    // views themselves.
    target.titleName = null;
    target.titleState = null;
    target.btdeviceLayout = null;
    target.textScanqueryStarttime = null;
    target.rlScanqueryStarttime = null;
    target.textScanqueryEndtime = null;
    target.rlScanqueryEndtime = null;
    target.spScanqueryType = null;
    target.btnScanqueryQuery = null;
    target.lvScanquery = null;
  }
}
