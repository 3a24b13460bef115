/*
 * Binds each order to a row of item_disp_list, showing a 1-based row number, the bill code, a
 * status text and colour taken from the dispatch and sign flags, and the two payment amounts.
 * Checked state lives in each order's isChoose field, so it survives view recycling. The checkbox
 * click listener changes that field, and selectedOrder keeps the one checked order. Tapping the
 * bill code opens NewYunDanFollowActivity with the code as the "billCode" extra.
 */
package com.bralaren.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralaren.activity.NewYunDanFollowActivity;
import com.bralaren.activity.heimao.R;
import com.bralaren.entity.TabOrderBean;

import java.util.List;

/**
 * Lists orders with a row number, status and payment amounts. At most one row is checked at a
 * time, tracked by selectedOrder, where null means none.
 */
public class DispRecviceAdapter extends BaseAdapter {
    private List<TabOrderBean> listData;
    private final Context context;
    private TabOrderBean selectedOrder;

    public DispRecviceAdapter(Context context, List<TabOrderBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    public void refreshDatas(List<TabOrderBean> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches a row's views in its tag, so recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        TextView tv_no;
        TextView tv_order_no;
        TextView tvStauts; //状态
        TextView tvDaishou;
        TextView tvDaoFu;
        CheckBox cbChoose;
        LinearLayout linear_page;

    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_disp_list, viewGroup, false);
            holder.tv_no = (TextView) view.findViewById(R.id.tv_no);
            holder.tv_order_no = (TextView) view.findViewById(R.id.tv_order_no);
            holder.tvStauts = (TextView) view.findViewById(R.id.tvStauts);
            holder.tvDaishou = (TextView) view.findViewById(R.id.tvDaishou);
            holder.tvDaoFu = (TextView) view.findViewById(R.id.tvDaoFu);
            holder.cbChoose = (CheckBox) view.findViewById(R.id.cbChoose);
            holder.linear_page = (LinearLayout) view.findViewById(R.id.linear_page1);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final TabOrderBean order = listData.get(position);
        // Row numbers start at 1: position 0 shows "1".
        holder.tv_no.setText("" + (position + 1));
        holder.tv_order_no.setText(order.getBILL_CODE());
        // Between them, the three branches cover every flag combination exactly once. That matters
        // because a recycled row keeps its old text, colour and enabled state unless a branch
        // resets them. Signed wins: IS_DISP 1 with IS_SIGN 1 shows signed with the box disabled,
        // IS_DISP 1 with IS_SIGN 0 shows dispatched, and both 0 shows to-dispatch.
        if (order.getIS_DISP() > 0 && order.getIS_SIGN() <= 0) {  //已派件，未签收的显示已派送
            holder.tvStauts.setText("已派送");
            holder.linear_page.setBackgroundColor(context.getResources().getColor(R.color.setting));
            holder.cbChoose.setEnabled(true);
        }
        if (order.getIS_SIGN() > 0) {   //已签收则显示已签收
            holder.tvStauts.setText("已签收");
            holder.linear_page.setBackgroundColor(context.getResources().getColor(R.color.layout_press));
            holder.cbChoose.setEnabled(false);
        } else if (order.getIS_DISP() <= 0 && order.getIS_SIGN() <= 0) { //未派件，未签收的显示应派送
            holder.tvStauts.setText("应派送");
            holder.linear_page.setBackgroundColor(context.getResources().getColor(R.color.white));
            //应派送是本页面可操作的数据
            holder.cbChoose.setEnabled(true);
        }
        holder.tvDaoFu.setText(order.getTOPAYMENT());
        holder.tvDaishou.setText(order.getGOODS_PAYMENT());
        // Set on every bind so a recycled row does not keep another order's tick.
        if (order.getIsChoose() == 1) {
            holder.cbChoose.setChecked(true);
        } else {
            holder.cbChoose.setChecked(false);
        }
        final ViewHolder finalHolder = holder;
        holder.cbChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The state is read inside a posted Runnable, after the tap has toggled the box.
                // For example, with row 2 checked, a tap on row 5 resets row 2's order to 0 and
                // redraws it, then sets row 5's order to 1 and makes it selectedOrder. Tapping row
                // 5 again sets it back to 0 and leaves selectedOrder null.
                finalHolder.cbChoose.post(new Runnable() {
                    @Override
                    public void run() {
                        if (selectedOrder != null) {
                            selectedOrder.setIsChoose(0);
                            notifyDataSetChanged();
                        }
                        listData.get(position).setIsChoose(finalHolder.cbChoose.isChecked() ? 1 : 0);
                        if (finalHolder.cbChoose.isChecked()) {
                            selectedOrder = listData.get(position);
                        } else {
                            selectedOrder = null;
                        }
                    }
                });
            }
        });

        holder.tv_order_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, NewYunDanFollowActivity.class);
                intent.putExtra("billCode", order.getBILL_CODE());
                context.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Maps null to an empty string and returns any other value unchanged.
     */
    private String isNull(String s) {
        if (s == null) {
            return "";
        } else {
            return s;
        }
    }
}
