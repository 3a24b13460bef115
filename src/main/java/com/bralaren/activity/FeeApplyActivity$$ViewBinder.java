/*
 * Wires up the fee application form: nine views are looked up and cast into the activity's fields,
 * and six views get click listeners. Every listener hands the clicked view to the single
 * onViewClicked(View), which tells the cases apart by view id. Adding a clickable control
 * therefore needs both a listener here and a case there. The fee type and pay type labels are
 * stored and clickable, while the back, scan, site and upload buttons are clickable only and never
 * kept as fields. All lookups are required, so a missing id fails at bind time.
 */
package com.bralaren.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralaren.activity.heimao.R;

public class FeeApplyActivity$$ViewBinder<T extends FeeApplyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.editBillcode = finder.castView(finder.findRequiredView(source, R.id.edit_billcode, "field 'editBillcode'"), R.id.edit_billcode, "field 'editBillcode'");
    target.editSiteno = finder.castView(finder.findRequiredView(source, R.id.edit_siteno, "field 'editSiteno'"), R.id.edit_siteno, "field 'editSiteno'");
    target.editSitename = finder.castView(finder.findRequiredView(source, R.id.edit_sitename, "field 'editSitename'"), R.id.edit_sitename, "field 'editSitename'");
    view = finder.findRequiredView(source, R.id.tv_feetype, "field 'tvFeetype' and method 'onViewClicked'");
    target.tvFeetype = finder.castView(view, R.id.tv_feetype, "field 'tvFeetype'");
    // The debouncing listener ignores further taps until the first has been handled, so one quick
    // double tap does not open the pop-up twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'tvPayType' and method 'onViewClicked'");
    target.tvPayType = finder.castView(view, R.id.tv_pay_type, "field 'tvPayType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.editApplyExplain = finder.castView(finder.findRequiredView(source, R.id.edit_apply_explain, "field 'editApplyExplain'"), R.id.edit_apply_explain, "field 'editApplyExplain'");
    target.editApplyFee = finder.castView(finder.findRequiredView(source, R.id.edit_apply_fee, "field 'editApplyFee'"), R.id.edit_apply_fee, "field 'editApplyFee'");
    target.editNewFee = finder.castView(finder.findRequiredView(source, R.id.edit_new_fee, "field 'editNewFee'"), R.id.edit_new_fee, "field 'editNewFee'");
    // This view is looked up only to attach its listener. The description names the method, so a
    // missing view is reported against onViewClicked.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.scan_button, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_site, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.upload, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears only the nine stored fields. The four click-only buttons were never stored, so nothing
   * here touches them, and their listeners remain attached.
   */
  @Override public void unbind(T target) {
    target.titleName = null;
    target.editBillcode = null;
    target.editSiteno = null;
    target.editSitename = null;
    target.tvFeetype = null;
    target.tvPayType = null;
    target.editApplyExplain = null;
    target.editApplyFee = null;
    target.editNewFee = null;
  }
}
