/*
 * Fills the sixteen view fields of PrintMainbillActivity from the layout by id. Clicks on four
 * views, ivScan, title_back, print_search_btn and blooth_btn, all go to the single
 * onViewClicked(View), which branches on the view's id. Every lookup is required, so bind has to
 * follow setContentView, and a layout lacking any of these ids fails during binding. unbind nulls
 * the same sixteen fields but leaves the click listeners in place.
 */
package com.bralaren.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralaren.activity.heimao.R;

public class PrintMainbillActivity$$ViewBinder<T extends PrintMainbillActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is found first and then cast to the field's declared type; castView fails with the
    // description text if the view's class does not match.
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.edit_billcode, "field 'editBillcode'");
    target.editBillcode = finder.castView(view, R.id.edit_billcode, "field 'editBillcode'");
    view = finder.findRequiredView(source, R.id.tv_billcode, "field 'tvBillcode'");
    target.tvBillcode = finder.castView(view, R.id.tv_billcode, "field 'tvBillcode'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_piece, "field 'tvPiece'");
    target.tvPiece = finder.castView(view, R.id.tv_piece, "field 'tvPiece'");
    view = finder.findRequiredView(source, R.id.tv_accept_company, "field 'tvAcceptCompany'");
    target.tvAcceptCompany = finder.castView(view, R.id.tv_accept_company, "field 'tvAcceptCompany'");
    view = finder.findRequiredView(source, R.id.tv_accept_man, "field 'tvAcceptMan'");
    target.tvAcceptMan = finder.castView(view, R.id.tv_accept_man, "field 'tvAcceptMan'");
    view = finder.findRequiredView(source, R.id.tv_accept_phone, "field 'tvAcceptPhone'");
    target.tvAcceptPhone = finder.castView(view, R.id.tv_accept_phone, "field 'tvAcceptPhone'");
    view = finder.findRequiredView(source, R.id.tv_accept_address, "field 'tvAcceptAddress'");
    target.tvAcceptAddress = finder.castView(view, R.id.tv_accept_address, "field 'tvAcceptAddress'");
    view = finder.findRequiredView(source, R.id.tv_send_site, "field 'tvSendSite'");
    target.tvSendSite = finder.castView(view, R.id.tv_send_site, "field 'tvSendSite'");
    view = finder.findRequiredView(source, R.id.tv_send_date, "field 'tvSendDate'");
    target.tvSendDate = finder.castView(view, R.id.tv_send_date, "field 'tvSendDate'");
    view = finder.findRequiredView(source, R.id.tv_daofu, "field 'tvDaofu'");
    target.tvDaofu = finder.castView(view, R.id.tv_daofu, "field 'tvDaofu'");
    view = finder.findRequiredView(source, R.id.tv_service_mode, "field 'tvServiceMode'");
    target.tvServiceMode = finder.castView(view, R.id.tv_service_mode, "field 'tvServiceMode'");
    view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'");
    target.tvGoodsName = finder.castView(view, R.id.tv_goods_name, "field 'tvGoodsName'");
    view = finder.findRequiredView(source, R.id.tv_package_type, "field 'tvPackageType'");
    target.tvPackageType = finder.castView(view, R.id.tv_package_type, "field 'tvPackageType'");
    // A single required lookup serves both the ivScan field and its click listener, which is why
    // the description names both.
    view = finder.findRequiredView(source, R.id.ivScan, "field 'ivScan' and method 'onViewClicked'");
    target.ivScan = finder.castView(view, R.id.ivScan, "field 'ivScan'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        // Passing v on lets onViewClicked tell the four click sources apart by getId.
        target.onViewClicked(v);
      }
    });
    // title_back, print_search_btn and blooth_btn are looked up only to attach listeners; no field
    // keeps them.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.print_search_btn, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.blooth_btn, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only fields are cleared, so the three views bound just for clicks have nothing to null here.
   */
  @Override public void unbind(T target) {
    target.titleName = null;
    target.editBillcode = null;
    target.tvBillcode = null;
    target.tvType = null;
    target.tvPiece = null;
    target.tvAcceptCompany = null;
    target.tvAcceptMan = null;
    target.tvAcceptPhone = null;
    target.tvAcceptAddress = null;
    target.tvSendSite = null;
    target.tvSendDate = null;
    target.tvDaofu = null;
    target.tvServiceMode = null;
    target.tvGoodsName = null;
    target.tvPackageType = null;
    target.ivScan = null;
  }
}
