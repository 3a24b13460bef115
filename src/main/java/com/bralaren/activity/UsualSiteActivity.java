/*
 * Manages the local list of frequently used sites. It loads rows sorted by their worde order field
 * into a RecyclerView, lets the user long-press and drag rows to reorder them, and adds new sites
 * picked in CommonSelectActivity. The datas list is shared by the adapter setup, the drag callback
 * and the result handler. Drags keep worde values aligned with list positions, and releasing a row
 * writes every row back through UsualSiteDao. A newly added site gets the highest worde plus one,
 * so it sorts last.
 */
package com.bralaren.activity;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bralaren.activity.heimao.R;
import com.bralaren.adapter.UsualSiteAdapter;
import com.bralaren.dao.UsualSiteDao;
import com.bralaren.entity.UsualSite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class UsualSiteActivity extends Activity implements View.OnClickListener {
    private final String TAG = this.getClass().getSimpleName();

    private RecyclerView rv;

    /**
     * Rows in display order. onMove reorders this list, clearView persists it, and
     * onActivityResult replaces it after an insert.
     */
    private List<UsualSite> datas;
    private List<String> letters = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z");
    UsualSiteAdapter usualSiteAdapter;
    private Button addUsualBtn;
    private EditText edAdd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usual_site);

        initData();

        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        usualSiteAdapter = new UsualSiteAdapter(this, datas);
        rv.setAdapter(usualSiteAdapter);

        // Enables the drag handling defined by the helper field below.
        helper.attachToRecyclerView(rv);


        addUsualBtn = (Button) findViewById(R.id.add_usual_btn);

        addUsualBtn.setOnClickListener(this);

    }

    private void initData() {
        UsualSiteDao usualSiteDao = new UsualSiteDao(this);
        // Ascending worde order makes list position match the stored order.
        final List<UsualSite> users = usualSiteDao.rawQuery("select * from UsualSite order by worde asc",null);
        datas = new ArrayList<>();
        datas = users;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_usual_btn:
                Intent intent = new Intent(UsualSiteActivity.this, CommonSelectActivity.class);
                intent.putExtra("extra_type", "addUsualSite");
                // Request code 1 is matched in onActivityResult.
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with another request code, or a cancelled pick, are ignored; an empty code also
        // adds nothing.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // 从back 获取返回数据
            String code = data.getStringExtra("data_codeid");
            String name = data.getStringExtra("data_codename");
            if (!TextUtils.isEmpty(code)) {
                // 将网点插入到常用网点表里面，worde 取当前最大值加一
                UsualSiteDao usualSiteDao = new UsualSiteDao(this);
                List<UsualSite> usualSites = usualSiteDao.find();
                int length = usualSites.size();
                UsualSite u = new UsualSite();
                u.setSiteCode(code);
                u.setSiteName(name);
                int maxcardno = 0;
                // 找出当前最大的 worde
                for (int cn = 0; cn < length; cn++) {
                    if (maxcardno < usualSites.get(cn).getWorde()) {
                        maxcardno = usualSites.get(cn).getWorde();
                    }
                }
                u.setWorde(maxcardno + 1);
                usualSiteDao.insert(u);
                // Re-reads the table so the new row appears last in worde order, then installs a
                // new adapter over that list.
                datas = usualSiteDao.rawQuery("select * from UsualSite order by worde asc",null);

                usualSiteAdapter=new UsualSiteAdapter(this,datas);
                rv.setAdapter(usualSiteAdapter);
                usualSiteAdapter.notifyDataSetChanged();

            }
        }
    }

    ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        UsualSiteDao usualSiteDao = new UsualSiteDao(UsualSiteActivity.this);

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int dragFlags;
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                // Grid layouts allow dragging in four directions, linear ones only vertically, and
                // any other layout none.
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            } else {
                dragFlags = 0;
            }
            int swipeFlags = 0; // 屏蔽滑动删除
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Moves the item by adjacent swaps and exchanges worde values at each step, so worde
            // stays in position order. For example, rows A, B, C with worde 1, 2, 3 dragged from 0
            // to 2 become B, C, A, still with worde 1, 2, 3.
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            // 在移动的过程中对集合进行移动和替换
            if (fromPosition < toPosition) { // 向下拖拽
                for (int i = fromPosition; i < toPosition; i++) {
                    int temp = datas.get(i).getWorde();
                    int toData = datas.get(i + 1).getWorde();
                    datas.get(i).setWorde(toData);
                    datas.get(i + 1).setWorde(temp);
                    Collections.swap(datas, i, i + 1);
                }
            } else { // 向上拖拽
                for (int i = fromPosition; i > toPosition; i--) {
                    int temp = datas.get(i).getWorde();
                    int toData = datas.get(i - 1).getWorde();
                    datas.get(i).setWorde(toData);
                    datas.get(i - 1).setWorde(temp);
                    Collections.swap(datas, i, i - 1);
                }
            }

            //***调用notifyItemMoved(fromPosition, toPosition)方法***
            usualSiteAdapter.notifyItemMoved(fromPosition, toPosition);
            // Returning true tells ItemTouchHelper the move was applied, so it keeps tracking the
            // drag.
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // While a row is selected for dragging it turns red and the device vibrates for 70 ms;
            // the idle state skips this.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setBackgroundColor(Color.RED);
                ((Vibrator) UsualSiteActivity.this.getSystemService(Service.VIBRATOR_SERVICE)).vibrate(70);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        /**
         * 恢复Item的初始状态。在用户操作完毕，手指离开屏幕后执行。
         */
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // 移动结束后将worde字段值逐个更新到常用表
            for (int i=0;i<datas.size();i++) {
                // Writes every row, not only the moved ones, so one drag costs one update per
                // listed site.
                usualSiteDao.update(datas.get(i));
            }
            // Color 0 is fully transparent, which clears the red highlight.
            viewHolder.itemView.setBackgroundColor(0);
            usualSiteAdapter.notifyDataSetChanged();
        }

        /**
         * 是否开启长按拖动
         */
        @Override
        public boolean isLongPressDragEnabled() {
            // Dragging starts on a long press, so no separate drag handle is needed.
            return true;// 这个方法默认返回true
        }
    });
}
