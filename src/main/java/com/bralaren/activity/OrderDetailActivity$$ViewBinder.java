/*
 * Connects the order-detail layout to the fields of an OrderDetailActivity and routes its clicks.
 * bind looks up each view by id through the ButterKnife Finder, casts it to the field's type and
 * stores it on the target. For the back button and the six action buttons, bind also installs a
 * debouncing listener that forwards the clicked view to onViewClicked, which tells the buttons
 * apart by id. unbind later clears every field that bind set, so bind must run before the fields
 * are read.
 */
package com.bralaren.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralaren.activity.heimao.R;

/**
 * Generic over OrderDetailActivity and its subclasses; the binder keeps no state of its own, and
 * everything it finds is written into the target passed in.
 */
public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * When this runs through ButterKnife.bind(this) in the activity, source is that activity and
   * finder searches its content view, so setContentView must already have run.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that includes the description string when the id is
    // missing from the layout, and castView fails the same way when the view is not the field's
    // type; binding stops there instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener ignores a click that arrives right after another one, so a quick
    // double tap does not, for example, send the same order update twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are looked up and cast in one expression and get no listener here;
    // OrderDetailActivity adds its own listeners for the copy, call and map actions.
    target.tvOrder = finder.castView(finder.findRequiredView(source, R.id.tvOrder, "field 'tvOrder'"), R.id.tvOrder, "field 'tvOrder'");
    target.tvJdBillCode = finder.castView(finder.findRequiredView(source, R.id.tvJdBillCode, "field 'tvJdBillCode'"), R.id.tvJdBillCode, "field 'tvJdBillCode'");
    target.tvBillCode = finder.castView(finder.findRequiredView(source, R.id.tvBillCode, "field 'tvBillCode'"), R.id.tvBillCode, "field 'tvBillCode'");
    target.tvOrderType = finder.castView(finder.findRequiredView(source, R.id.tvOrderType, "field 'tvOrderType'"), R.id.tvOrderType, "field 'tvOrderType'");
    target.tvCarNo = finder.castView(finder.findRequiredView(source, R.id.tvCarNo, "field 'tvCarNo'"), R.id.tvCarNo, "field 'tvCarNo'");
    target.tvDeliverySite = finder.castView(finder.findRequiredView(source, R.id.tvDeliverySite, "field 'tvDeliverySite'"), R.id.tvDeliverySite, "field 'tvDeliverySite'");
    target.tvDeliveryMode = finder.castView(finder.findRequiredView(source, R.id.tvDeliveryMode, "field 'tvDeliveryMode'"), R.id.tvDeliveryMode, "field 'tvDeliveryMode'");
    target.tvNum = finder.castView(finder.findRequiredView(source, R.id.tvNum, "field 'tvNum'"), R.id.tvNum, "field 'tvNum'");
    target.tvWeight = finder.castView(finder.findRequiredView(source, R.id.tvWeight, "field 'tvWeight'"), R.id.tvWeight, "field 'tvWeight'");
    target.tvVolume = finder.castView(finder.findRequiredView(source, R.id.tvVolume, "field 'tvVolume'"), R.id.tvVolume, "field 'tvVolume'");
    target.tvDaoFu = finder.castView(finder.findRequiredView(source, R.id.tvDaoFu, "field 'tvDaoFu'"), R.id.tvDaoFu, "field 'tvDaoFu'");
    target.tvDaiShou = finder.castView(finder.findRequiredView(source, R.id.tvDaiShou, "field 'tvDaiShou'"), R.id.tvDaiShou, "field 'tvDaiShou'");
    target.tvSendCustomer = finder.castView(finder.findRequiredView(source, R.id.tvSendCustomer, "field 'tvSendCustomer'"), R.id.tvSendCustomer, "field 'tvSendCustomer'");
    target.tvSendMan = finder.castView(finder.findRequiredView(source, R.id.tvSendMan, "field 'tvSendMan'"), R.id.tvSendMan, "field 'tvSendMan'");
    target.tvSendManPhone = finder.castView(finder.findRequiredView(source, R.id.tvSendManPhone, "field 'tvSendManPhone'"), R.id.tvSendManPhone, "field 'tvSendManPhone'");
    target.tvSendManAddress = finder.castView(finder.findRequiredView(source, R.id.tvSendManAddress, "field 'tvSendManAddress'"), R.id.tvSendManAddress, "field 'tvSendManAddress'");
    target.tvRecMan = finder.castView(finder.findRequiredView(source, R.id.tvRecMan, "field 'tvRecMan'"), R.id.tvRecMan, "field 'tvRecMan'");
    target.tvRecManPhone = finder.castView(finder.findRequiredView(source, R.id.tvRecManPhone, "field 'tvRecManPhone'"), R.id.tvRecManPhone, "field 'tvRecManPhone'");
    target.tvRecManAddress = finder.castView(finder.findRequiredView(source, R.id.tvRecManAddress, "field 'tvRecManAddress'"), R.id.tvRecManAddress, "field 'tvRecManAddress'");
    // Each action button repeats the back-button pattern, and the same onViewClicked receives
    // every click, so adding a button means adding its binding here and a case for its id there.
    view = finder.findRequiredView(source, R.id.btn_jiedan, "field 'btnJiedan' and method 'onViewClicked'");
    target.btnJiedan = finder.castView(view, R.id.btn_jiedan, "field 'btnJiedan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_judan, "field 'btnJudan' and method 'onViewClicked'");
    target.btnJudan = finder.castView(view, R.id.btn_judan, "field 'btnJudan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_print, "field 'btnPrint' and method 'onViewClicked'");
    target.btnPrint = finder.castView(view, R.id.btn_print, "field 'btnPrint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_lanshou, "field 'btnLanshou' and method 'onViewClicked'");
    target.btnLanshou = finder.castView(view, R.id.btn_lanshou, "field 'btnLanshou'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_zhuandan, "field 'btnZhuandan' and method 'onViewClicked'");
    target.btnZhuandan = finder.castView(view, R.id.btn_zhuandan, "field 'btnZhuandan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_quxiao, "field 'btnQuxiao' and method 'onViewClicked'");
    target.btnQuxiao = finder.castView(view, R.id.btn_quxiao, "field 'btnQuxiao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // root_view is the view the activity hands to the map chooser when an address is tapped.
    target.root_view = finder.castView(finder.findRequiredView(source, R.id.root_view, "field 'root_view'"), R.id.root_view, "field 'root_view'");
  }

  /**
   * Sets every field that bind assigned back to null, so the target no longer holds the views; the
   * click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.tvOrder = null;
    target.tvJdBillCode = null;
    target.tvBillCode = null;
    target.tvOrderType = null;
    target.tvCarNo = null;
    target.tvDeliverySite = null;
    target.tvDeliveryMode = null;
    target.tvNum = null;
    target.tvWeight = null;
    target.tvVolume = null;
    target.tvDaoFu = null;
    target.tvDaiShou = null;
    target.tvSendCustomer = null;
    target.tvSendMan = null;
    target.tvSendManPhone = null;
    target.tvSendManAddress = null;
    target.tvRecMan = null;
    target.tvRecManPhone = null;
    target.tvRecManAddress = null;
    target.btnJiedan = null;
    target.btnJudan = null;
    target.btnPrint = null;
    target.btnLanshou = null;
    target.btnZhuandan = null;
    target.btnQuxiao = null;
    target.root_view = null;
  }
}
