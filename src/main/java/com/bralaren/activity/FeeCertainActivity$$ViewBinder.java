/*
 * Connects FeeCertainActivity's layout to its fields and its single click handler. bind looks up
 * each view by id and casts it into the matching field, and clicks on five views all go to
 * onViewClicked, which tells them apart by view id. unbind clears the six view fields afterwards.
 * findRequiredView is used for every lookup, so each id listed here has to exist in the layout
 * that is bound.
 */
package com.bralaren.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralaren.activity.heimao.R;

public class FeeCertainActivity$$ViewBinder<T extends FeeCertainActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup passes a text naming the field or method it serves, so a failed lookup or cast
     * can report which binding broke. The one local view is reused for each id in turn, so each
     * listener is set on the view found just before it.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
        target.titleName = (TextView) finder.castView(view, R.id.title_name, "field 'titleName'");
        view = (View) finder.findRequiredView(source, R.id.searchbillauto_beginTime, "field 'searchbillautoBeginTime' and method 'onViewClicked'");
        target.searchbillautoBeginTime = (Button) finder.castView(view, R.id.searchbillauto_beginTime, "field 'searchbillautoBeginTime'");
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a
        // double tap does not run onViewClicked twice. doClick only forwards the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.onViewClicked(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.searchbillauto_endTime, "field 'searchbillautoEndTime' and method 'onViewClicked'");
        target.searchbillautoEndTime = (Button) finder.castView(view, R.id.searchbillauto_endTime, "field 'searchbillautoEndTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.onViewClicked(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.edit_siteno, "field 'editSiteno'");
        target.editSiteno = (AutoCompleteTextView) finder.castView(view, R.id.edit_siteno, "field 'editSiteno'");
        view = (View) finder.findRequiredView(source, R.id.edit_sitename, "field 'editSitename'");
        target.editSitename = (EditText) finder.castView(view, R.id.edit_sitename, "field 'editSitename'");
        view = (View) finder.findRequiredView(source, R.id.page2_listview, "field 'page2Listview'");
        target.page2Listview = (ListView) finder.castView(view, R.id.page2_listview, "field 'page2Listview'");
        // btn_site, title_back and searchbillauto_search get a listener but no field, so the
        // activity never holds references to them.
        view = (View) finder.findRequiredView(source, R.id.btn_site, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.onViewClicked(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.title_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.onViewClicked(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.searchbillauto_search, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.onViewClicked(view);
            }
        });
    }

    /**
     * Only the six fields assigned in bind are reset to null; the click listeners stay attached to
     * their views.
     */
    @Override
    public void unbind(T target) {
        target.titleName = null;
        target.searchbillautoBeginTime = null;
        target.searchbillautoEndTime = null;
        target.editSiteno = null;
        target.editSitename = null;
        target.page2Listview = null;
    }
}
