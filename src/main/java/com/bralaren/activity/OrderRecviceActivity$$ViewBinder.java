/*
 * Binds the order-receiving screen's views to fields of an OrderRecviceActivity through
 * ButterKnife. bind looks up each view by id in the given source, casts it to the field's type and
 * stores it on the target. Nine of the twenty views also get a click listener, and every one of
 * those listeners calls the target's single onViewClicked, which branches on the view id. unbind
 * must run only after bind; it sets all twenty fields back to null.
 */
package com.bralaren.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bralaren.activity.heimao.R;

/**
 * The type bound T lets the same binder also serve subclasses of OrderRecviceActivity, since every
 * field it writes is declared there.
 */
public class OrderRecviceActivity$$ViewBinder<T extends OrderRecviceActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws if the id is missing from source, and castView throws if the view
     * has the wrong type. The quoted description names the field or method in that error, so a
     * layout that lacks any of these ids fails here rather than later with a null field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each clickable view, so the listener set just after each lookup
        // is attached to the view found by that lookup.
        View view;
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // DebouncingOnClickListener drops a click that arrives while another debounced click is
        // still pending, so a fast double tap on the back or upload buttons calls onViewClicked
        // once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                // All clickable views share this one target method, so adding a clickable view
                // here also needs a matching case in onViewClicked's switch on the id.
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.qury, "field 'qury' and method 'onViewClicked'");
        target.qury = finder.castView(view, R.id.qury, "field 'qury'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        // Views that only display data or are changed by code are bound in one nested call and get
        // no listener.
        target.textStarttime = finder.castView(finder.findRequiredView(source, R.id.text_starttime, "field 'textStarttime'"), R.id.text_starttime, "field 'textStarttime'");
        view = finder.findRequiredView(source, R.id.img_starttime, "field 'imgStarttime' and method 'onViewClicked'");
        target.imgStarttime = finder.castView(view, R.id.img_starttime, "field 'imgStarttime'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        target.textEndtime = finder.castView(finder.findRequiredView(source, R.id.text_endtime, "field 'textEndtime'"), R.id.text_endtime, "field 'textEndtime'");
        view = finder.findRequiredView(source, R.id.img_endtime, "field 'imgEndtime' and method 'onViewClicked'");
        target.imgEndtime = finder.castView(view, R.id.img_endtime, "field 'imgEndtime'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        target.tvUpdetailListClum0 = finder.castView(finder.findRequiredView(source, R.id.tv_updetail_list_clum0, "field 'tvUpdetailListClum0'"), R.id.tv_updetail_list_clum0, "field 'tvUpdetailListClum0'");
        target.tvSendMan = finder.castView(finder.findRequiredView(source, R.id.tv_sendMan, "field 'tvSendMan'"), R.id.tv_sendMan, "field 'tvSendMan'");
        target.tvSendPhone = finder.castView(finder.findRequiredView(source, R.id.tv_sendPhone, "field 'tvSendPhone'"), R.id.tv_sendPhone, "field 'tvSendPhone'");
        target.tvUpdetailClum1 = finder.castView(finder.findRequiredView(source, R.id.tv_updetail_clum1, "field 'tvUpdetailClum1'"), R.id.tv_updetail_clum1, "field 'tvUpdetailClum1'");
        target.llUpdetailTitle = finder.castView(finder.findRequiredView(source, R.id.ll_updetail_title, "field 'llUpdetailTitle'"), R.id.ll_updetail_title, "field 'llUpdetailTitle'");
        target.listview = finder.castView(finder.findRequiredView(source, R.id.listview, "field 'listview'"), R.id.listview, "field 'listview'");
        // Tapping the status text opens the status picker through onViewClicked. Its text is also
        // watched in the activity, where any change re-runs the order query.
        view = finder.findRequiredView(source, R.id.tvStauts, "field 'tvStauts' and method 'onViewClicked'");
        target.tvStauts = finder.castView(view, R.id.tvStauts, "field 'tvStauts'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        // The checkbox gets no listener here; the activity adds its own checked-change listener,
        // which selects or clears every loaded order.
        target.cbChoose = finder.castView(finder.findRequiredView(source, R.id.cbChoose, "field 'cbChoose'"), R.id.cbChoose, "field 'cbChoose'");
        view = finder.findRequiredView(source, R.id.btn_jiedan, "field 'btnJiedan' and method 'onViewClicked'");
        target.btnJiedan = finder.castView(view, R.id.btn_jiedan, "field 'btnJiedan'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_zhuandan, "field 'btnZhuandan' and method 'onViewClicked'");
        target.btnZhuandan = finder.castView(view, R.id.btn_zhuandan, "field 'btnZhuandan'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_quxiao, "field 'btnQuxiao' and method 'onViewClicked'");
        target.btnQuxiao = finder.castView(view, R.id.btn_quxiao, "field 'btnQuxiao'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_judan, "field 'btnJudan' and method 'onViewClicked'");
        target.btnJudan = finder.castView(view, R.id.btn_judan, "field 'btnJudan'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        target.llBtn = finder.castView(finder.findRequiredView(source, R.id.llBtn, "field 'llBtn'"), R.id.llBtn, "field 'llBtn'");
        // The keyword box is read only when a query is built, so changing its text does not by
        // itself trigger a search.
        target.editGuanjian = finder.castView(finder.findRequiredView(source, R.id.edit_guanjian, "field 'editGuanjian'"), R.id.edit_guanjian, "field 'editGuanjian'");
    }

    /**
     * unbind clears the field references only. Click listeners set on the views stay in place, so
     * views that are still alive can still call onViewClicked.
     */
    @Override public void unbind(T target) {
        target.back = null;
        target.qury = null;
        target.textStarttime = null;
        target.imgStarttime = null;
        target.textEndtime = null;
        target.imgEndtime = null;
        target.tvUpdetailListClum0 = null;
        target.tvSendMan = null;
        target.tvSendPhone = null;
        target.tvUpdetailClum1 = null;
        target.llUpdetailTitle = null;
        target.listview = null;
        target.tvStauts = null;
        target.cbChoose = null;
        target.btnJiedan = null;
        target.btnZhuandan = null;
        target.btnQuxiao = null;
        target.btnJudan = null;
        target.llBtn = null;
        target.editGuanjian = null;
    }
}
