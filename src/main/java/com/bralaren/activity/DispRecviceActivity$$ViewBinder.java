/*
 * Connects the screen's layout views to DispRecviceActivity's fields and its click handling. bind
 * looks up each required view by resource id and casts it into the matching package-visible field
 * of the target. For eleven of those views it also attaches a debounced listener that forwards to
 * the one target.onViewClicked method, which then tells the views apart by id. unbind later clears
 * the same sixteen fields. ButterKnife.bind(this) in the activity runs bind, so the fields hold
 * views only after that call.
 */
package com.bralaren.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralaren.activity.heimao.R;

/**
 * The type parameter lets a subclass of DispRecviceActivity reuse this binder, since only the
 * fields declared on DispRecviceActivity are written.
 */
public class DispRecviceActivity$$ViewBinder<T extends DispRecviceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the handler, so a layout missing this id fails with
    // a message saying what needed it. The same view object is then reused to attach the listener
    // below.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // Butter Knife's debouncing ignores further clicks until a re-enable step posted by the
    // accepted click has run on the main thread. A quick double tap on a button such as the upload
    // button therefore reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.qury, "field 'qury' and method 'onViewClicked'");
    target.qury = finder.castView(view, R.id.qury, "field 'qury'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Text fields are bound without a listener; the activity reads and writes their text as the
    // query's time window.
    target.textStarttime = finder.castView(finder.findRequiredView(source, R.id.text_starttime, "field 'textStarttime'"), R.id.text_starttime, "field 'textStarttime'");
    view = finder.findRequiredView(source, R.id.img_starttime, "field 'imgStarttime' and method 'onViewClicked'");
    target.imgStarttime = finder.castView(view, R.id.img_starttime, "field 'imgStarttime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.textEndtime = finder.castView(finder.findRequiredView(source, R.id.text_endtime, "field 'textEndtime'"), R.id.text_endtime, "field 'textEndtime'");
    view = finder.findRequiredView(source, R.id.img_endtime, "field 'imgEndtime' and method 'onViewClicked'");
    target.imgEndtime = finder.castView(view, R.id.img_endtime, "field 'imgEndtime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The select-all checkbox and the list get no click listener here. After binding, the activity
    // attaches its own checked-change listener and the adapter.
    target.cbChoose = finder.castView(finder.findRequiredView(source, R.id.cbChoose, "field 'cbChoose'"), R.id.cbChoose, "field 'cbChoose'");
    target.listview = finder.castView(finder.findRequiredView(source, R.id.listview, "field 'listview'"), R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.btn_paisong, "field 'btnPaisong' and method 'onViewClicked'");
    target.btnPaisong = finder.castView(view, R.id.btn_paisong, "field 'btnPaisong'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sign, "field 'btnSign' and method 'onViewClicked'");
    target.btnSign = finder.castView(view, R.id.btn_sign, "field 'btnSign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // All four filter radio buttons route to the same handler, which reloads the list so the
    // filter in the query callback is applied again.
    view = finder.findRequiredView(source, R.id.radioButton0, "field 'radioButton0' and method 'onViewClicked'");
    target.radioButton0 = finder.castView(view, R.id.radioButton0, "field 'radioButton0'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.radioButton1, "field 'radioButton1' and method 'onViewClicked'");
    target.radioButton1 = finder.castView(view, R.id.radioButton1, "field 'radioButton1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.radioButton2, "field 'radioButton2' and method 'onViewClicked'");
    target.radioButton2 = finder.castView(view, R.id.radioButton2, "field 'radioButton2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.radioButton3, "field 'radioButton3' and method 'onViewClicked'");
    target.radioButton3 = finder.castView(view, R.id.radioButton3, "field 'radioButton3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llCb = finder.castView(finder.findRequiredView(source, R.id.llCb, "field 'llCb'"), R.id.llCb, "field 'llCb'");
    view = finder.findRequiredView(source, R.id.btn_problem, "field 'btnProblem' and method 'onViewClicked'");
    target.btnProblem = finder.castView(view, R.id.btn_problem, "field 'btnProblem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Clears every field that bind assigned, so the target stops referring to the views; the
   * listeners set on the views are left in place.
   */
  @Override
  public void unbind(T target) {
    target.back = null;
    target.qury = null;
    target.textStarttime = null;
    target.imgStarttime = null;
    target.textEndtime = null;
    target.imgEndtime = null;
    target.cbChoose = null;
    target.listview = null;
    target.btnPaisong = null;
    target.btnSign = null;
    target.radioButton0 = null;
    target.radioButton1 = null;
    target.radioButton2 = null;
    target.radioButton3 = null;
    target.llCb = null;
    target.btnProblem = null;
  }
}
