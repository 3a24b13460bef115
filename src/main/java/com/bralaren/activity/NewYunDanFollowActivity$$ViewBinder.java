/*
 * Connects the activity's widget fields to the views in its inflated layout, and later drops those
 * references. Each ButterKnife.bind call runs bind once. For each field, bind looks up a required
 * view by resource id in the source, casts it to the field's declared type and stores it on the
 * target. unbind sets the same fields back to null. The binder keeps no state of its own; all of
 * it lives on the target activity. Those fields must stay non-private and in this package, or the
 * direct assignments will not compile.
 */
package com.bralaren.activity;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralaren.activity.heimao.R;

/**
 * The type parameter lets one binder serve subclasses of the activity too, because every
 * assignment goes through target and touches only fields declared on NewYunDanFollowActivity.
 */
public class NewYunDanFollowActivity$$ViewBinder<T extends NewYunDanFollowActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Here source is what the finder searches, which is the activity itself after
     * ButterKnife.bind(this). If an id is absent, findRequiredView fails with an error built from
     * the quoted "field '...'" description. Binding then stops at that line, and every field after
     * it stays unset.
     */
    @Override
    public void bind(final ButterKnife.Finder finder,final T target, Object source) {
        // castView takes its result type from the field being assigned. That is why the same call
        // shape works for TabLayout, TextView, ImageView, RecyclerView and LinearLayout fields.
        target.tlTab = finder.castView((View) finder.findRequiredView(source, R.id.tl_tab, "field 'tlTab'"),
                R.id.tl_tab, "field 'tlTab'");
        target.textNo = finder.castView(
                (View) finder.findRequiredView(source, R.id.text_no, "field 'textNo'"),
                R.id.text_no, "field 'textNo'");
        target.textSendsite = finder.castView(
                (View) finder.findRequiredView(source, R.id.text_sendsite, "field 'textSendsite'"),
                R.id.text_sendsite, "field 'textSendsite'");
        target.textDescation = finder.castView(
                (View) finder.findRequiredView(source, R.id.text_descation, "field 'textDescation'"),
                R.id.text_descation, "field 'textDescation'");
        target.textPaijianSite = finder.castView(
                (View) finder.findRequiredView(source, R.id.text_paijian_site, "field 'textPaijianSite'"),
                R.id.text_paijian_site, "field 'textPaijianSite'");
        target.textWeight = finder.castView(
                (View) finder.findRequiredView(source, R.id.text_weight, "field 'textWeight'"),
                R.id.text_weight, "field 'textWeight'");
        target.textCount= finder.castView(
                (View) finder.findRequiredView(source, R.id.text_count, "field 'textCount'"),
                R.id.text_count, "field 'textCount'");
        // The field lv is bound from id lv_yuandan, so here the field name and the id differ. When
        // renaming either one, keep the id argument and the description in step.
        target.lv= finder.castView(
                (View) finder.findRequiredView(source, R.id.lv_yuandan, "field 'lv'"),
                R.id.lv_yuandan, "field 'lv'");
        // llGuiji is the container the activity shows for the first tab and hides for the second.
        // onCreate also looks it up again with findViewById.
        target.llGuiji= finder.castView(
                (View) finder.findRequiredView(source, R.id.llGuiji, "field 'llGuiji'"),
                R.id.llGuiji, "field 'llGuiji'");
        //运单信息部分开始
        target.tvBillDataCode= finder.castView(
                (View) finder.findRequiredView(source, R.id.tvBillDataCode, "field 'tvBillDataCode'"),
                R.id.tvBillDataCode, "field 'tvBillDataCode'");
        target.tvRegisterSite= finder.castView(
                (View) finder.findRequiredView(source, R.id.tvRegisterSite, "field 'tvRegisterSite'"),
                R.id.tvRegisterSite, "field 'tvRegisterSite'");
        target.tvDispSite= finder.castView(
                (View) finder.findRequiredView(source, R.id.tvDispSite, "field 'tvDispSite'"),
                R.id.tvDispSite, "field 'tvDispSite'");
        target.tvDestination= finder.castView(
                (View) finder.findRequiredView(source, R.id.tvDestination, "field 'tvDestination'"),
                R.id.tvDestination, "field 'tvDestination'");
        target.tvEmpName= finder.castView(
                (View) finder.findRequiredView(source, R.id.tvEmpName, "field 'tvEmpName'"),
                R.id.tvEmpName, "field 'tvEmpName'");
        target.tvPieceNumber= finder.castView(
                (View) finder.findRequiredView(source, R.id.tvPieceNumber, "field 'tvPieceNumber'"),
                R.id.tvPieceNumber, "field 'tvPieceNumber'");
        target.tvWeight= finder.castView(
                (View) finder.findRequiredView(source, R.id.tvWeight, "field 'tvWeight'"),
                R.id.tvWeight, "field 'tvWeight'");
        target.tvTopayment= finder.castView(
                (View) finder.findRequiredView(source, R.id.tvTopayment, "field 'tvTopayment'"),
                R.id.tvTopayment, "field 'tvTopayment'");
        target.tvGoodsPayment= finder.castView(
                (View) finder.findRequiredView(source, R.id.tvGoodsPayment, "field 'tvGoodsPayment'"),
                R.id.tvGoodsPayment, "field 'tvGoodsPayment'");
        target.tvrBillCode= finder.castView(
                (View) finder.findRequiredView(source, R.id.tvrBillCode, "field 'tvrBillCode'"),
                R.id.tvrBillCode, "field 'tvrBillCode'");
        target.tvRemark= finder.castView(
                (View) finder.findRequiredView(source, R.id.tvRemark, "field 'tvRemark'"),
                R.id.tvRemark, "field 'tvRemark'");
        target.ivJi= finder.castView(
                (View) finder.findRequiredView(source, R.id.ivJi, "field 'ivJi'"),
                R.id.ivJi, "field 'ivJi'");

        target.tvBillDataSendCompany= finder.castView(
                (View) finder.findRequiredView(source, R.id.tvBillDataSendCompany, "field 'tvBillDataSendCompany'"),
                R.id.tvBillDataSendCompany, "field 'tvBillDataSendCompany'");
        target.tvBillDataSendMan= finder.castView(
                (View) finder.findRequiredView(source, R.id.tvBillDataSendMan, "field 'tvBillDataSendMan'"),
                R.id.tvBillDataSendMan, "field 'tvBillDataSendMan'");
        target.tvBillDataSendManPhone= finder.castView(
                (View) finder.findRequiredView(source, R.id.tvBillDataSendManPhone, "field 'tvBillDataSendManPhone'"),
                R.id.tvBillDataSendManPhone, "field 'tvBillDataSendManPhone'");
        target.tvBillDataSendAddress = finder.castView(
                (View) finder.findRequiredView(source, R.id.tvBillDataSendAddress, "field 'tvBillDataSendAddress'"),
                R.id.tvBillDataSendAddress, "field 'tvBillDataSendAddress'");
        target.ivShou= finder.castView(
                (View) finder.findRequiredView(source, R.id.ivShou, "field 'ivShou'"),
                R.id.ivShou, "field 'ivShou'");

        target.tvBillDataRecCompany= finder.castView(
                (View) finder.findRequiredView(source, R.id.tvBillDataRecCompany, "field 'tvBillDataRecCompany'"),
                R.id.tvBillDataRecCompany, "field 'tvBillDataRecCompany'");
        target.tvBillDataRecMan= finder.castView(
                (View) finder.findRequiredView(source, R.id.tvBillDataRecMan, "field 'tvBillDataRecMan'"),
                R.id.tvBillDataRecMan, "field 'tvBillDataRecMan'");
        target.tvBillDataRecManPhone= finder.castView(
                (View) finder.findRequiredView(source, R.id.tvBillDataRecManPhone, "field 'tvBillDataRecManPhone'"),
                R.id.tvBillDataRecManPhone, "field 'tvBillDataRecManPhone'");
        target.tvBillDataRecAddress= finder.castView(
                (View) finder.findRequiredView(source, R.id.tvBillDataRecAddress, "field 'tvBillDataRecAddress'"),
                R.id.tvBillDataRecAddress, "field 'tvBillDataRecAddress'");
        // llBillData is bound last. The tab listener toggles it against llGuiji, so both must
        // exist in the same layout as the track list.
        target.llBillData= finder.castView(
                (View) finder.findRequiredView(source, R.id.llBillData, "field 'llBillData'"),
                R.id.llBillData, "field 'llBillData'");
    }

    /**
     * Sets every field that bind assigned back to null, so the activity no longer holds its views
     * after unbinding. Any field added to bind needs a matching line here, or its view reference
     * survives unbind.
     */
    @Override
    public void unbind(T target) {
        target.tlTab = null;
        target.textNo = null;
        target.textSendsite = null;
        target.textDescation = null;
        target.textPaijianSite = null;
        target.textWeight = null;
        target.textCount = null;
        target.lv = null;
        target.llGuiji = null;

        // From here the bill-data fields are released. This list must stay in step with the second
        // half of bind.
        target.tvBillDataCode = null;
        target.tvRegisterSite = null;
        target.tvDispSite = null;
        target.tvDestination = null;
        target.tvEmpName = null;
        target.tvPieceNumber = null;
        target.tvWeight = null;
        target.tvTopayment = null;
        target.tvGoodsPayment = null;
        target.tvrBillCode = null;
        target.tvRemark = null;
        target.ivJi = null;
        target.tvBillDataSendCompany = null;
        target.tvBillDataSendMan = null;
        target.tvBillDataSendManPhone = null;
        target.tvBillDataSendAddress = null;
        target.ivShou = null;
        target.tvBillDataRecCompany = null;
        target.tvBillDataRecMan = null;
        target.tvBillDataRecManPhone = null;
        target.tvBillDataRecAddress = null;
        target.llBillData = null;
    }
}
