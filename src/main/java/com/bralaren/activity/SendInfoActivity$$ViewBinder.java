/*
 * Connects the SendInfoActivity layout to the activity's four view fields and sends the search
 * button's clicks to its handler, using ButterKnife's lookup helpers. bind finds each required
 * view in source, casts it to the field's type and stores it on the target, and unbind clears the
 * same fields. bind has to run before the activity reads any of those fields.
 */
package com.bralaren.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralaren.activity.heimao.R;

public class SendInfoActivity$$ViewBinder<T extends SendInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.commonselecttext = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.commonselecttext, "field 'commonselecttext'"), R.id.commonselecttext, "field 'commonselecttext'");
    // One lookup serves both the field and the click listener, so its description string names
    // both.
    View view = (View) finder.findRequiredView(source, R.id.commonselect_btn, "field 'commonselectBtn' and method 'onViewClicked'");
    target.commonselectBtn = (Button) finder.castView(view, R.id.commonselect_btn, "field 'commonselectBtn'");
    // The debouncing listener ignores rapid repeat taps, so a single tap starts one query.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv, "field 'tv'"), R.id.tv, "field 'tv'");

    target.commonsellistView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.commonsellist_view, "field 'commonsellistView'"), R.id.commonsellist_view, "field 'commonsellistView'");
  }

  @Override public void unbind(T target) {
    target.commonselecttext = null;
    target.commonselectBtn = null;
    target.tv = null;
    target.commonsellistView = null;
  }
}
