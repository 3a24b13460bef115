/*
 * Shows a list of strings in a popup anchored under a view and writes the tapped item into a
 * TextView. The list and context are kept from construction; each showPopUpWindow call inflates
 * popup_window, wraps the list in a PopUpAdapter and builds a new PopupWindow, so no earlier popup
 * is reused.
 */
package com.bralaren.util;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bralaren.activity.heimao.R;
import com.bralaren.adapter.PopUpAdapter;

import java.util.List;

/**
 * What have done:仿照BaseSpinner的鼠标点击弹出窗
 */
public class PopUpWindow {
	private View                 mView;// 窗口添加的控件
    private List<String>         mList;// 内容集合
    private Context              mContext;// 上下文

    public PopUpWindow(Context m, View view, List<String> l) {
        this.mContext = m;
        this.mView = view;
        this.mList = l;
    }

    public void showPopUpWindow(View v, final TextView inputText) {
        // 1. 新窗口布局，由于要添加listview，所以使用一整个布局
        View popUoView = View.inflate(mContext, R.layout.popup_window, null);
        // 1.1 添加 -->listview，把要显示的数值集合加到adapter
        ListView lv = (ListView) popUoView.findViewById(R.id.pop_lv);
        PopUpAdapter adapter = new PopUpAdapter(mList, mContext);
        // 1.2 适配
        adapter.notifyDataSetChanged();
        lv.setAdapter(adapter);
        // 2. 创建新窗口，注意不是下拉式窗口,没有抵消
        final PopupWindow popupWindow = new PopupWindow(popUoView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 2.1 设置可触摸，默认应该true ,如果是false 则窗口系那示一瞬间就消失
        popupWindow.setTouchable(true);// 可触控的
        // 2.2 获取输入框的宽度，窗口就是新窗口的宽度，长度不变
        popupWindow.setWidth(inputText.getWidth());
        // 2.3 设置获取焦点
        popupWindow.setFocusable(true);
        // 2.4 设置背景,占位，颜色
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.grey));
        // 2.5 显示在传入控件的下方，就像是下拉式窗口
        popupWindow.showAsDropDown(v);
        // 3. 设置条目点击事件,选中，把选中的值显示到输入框当中并加亮选中
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The alpha byte of this color is 00, so the tapped row's background becomes fully
                // transparent. Dismissing right after setText closes the popup once a value is
                // chosen.
                view.setBackgroundColor(0x00000f00);
                inputText.setText(mList.get(position));
                popupWindow.dismiss();
                Log.i("选中:", mList.get(position));
            }
        });
    }
}
