/*
 * Builds the query menu screen. initViews reads the semicolon-separated permission list stored
 * under "user_permission" in the "userInfo" preferences and keeps only the four query names,
 * turning each into a Homefun entry with its icon. The shared datas list backs both the grid
 * adapter, which draws each entry's icon and name, and the item click listener, which maps the
 * clicked entry's name back to the screen it opens. The title back button and the hardware back
 * key both finish the activity.
 */
package com.bralaren.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralaren.activity.heimao.R;
import com.bralaren.entity.Homefun;
import com.bralaren.entity.User;
import com.bralaren.util.SimpleViewHolder;
import com.bralaren.widget.DividingGridView;

import java.util.ArrayList;
import java.util.List;

public class IndextQueryActivity extends TabBaseActivity implements View.OnClickListener {

    private Context mContext;

    private TextView title_name;

    private ImageButton title_back;

    private DividingGridView mGridView;

    private String[] item_name = {"运单查询", "问题件查询", "区域查询", "扫描查询"};

    private int[] item_icon = {
            R.drawable.icon_seache_bill,
            R.drawable.icon_problem,
            R.drawable.icon_area,
            R.drawable.icon_record
    };

    private MyGridAdapter myGridAdapter;

    /**
     * Ordered tiles for the grid, filled once in initViews. Both the adapter and the click
     * listener read it by position, so they stay in step.
     */
    List<Homefun> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_2);
        mContext = this;
        initViews();
    }


    private void initViews() {

        title_name = (TextView) findViewById(R.id.title_name);
        String temp = getResources().getString(R.string.radioIndex);
        User user = baseApp.getUser_2();
        if (user != null) {
            temp = user.getEmpName() + "-" + user.getSiteName();
        }
        title_name.setText("查询");
        title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setOnClickListener(this);
        title_state = (TextView) findViewById(R.id.title_state);

        mGridView = (DividingGridView) findViewById(R.id.index_2_grid_list);

        SharedPreferences sp = this.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String permissionString = sp.getString("user_permission", "");
        // For a stored value "运单查询;区域查询;;其他" the split gives four entries. The empty one is
        // skipped below, and "其他" matches none of the four names, so the grid shows waybill query
        // then area query, in stored order. A missing key yields a single empty entry and an empty
        // grid. A name listed twice gets two tiles.
        String[] permissionArray = permissionString.split(";");

        for (int i = 0; i < permissionArray.length; i++) {
            String permissionName = permissionArray[i];

            if (TextUtils.isEmpty(permissionName) )
                continue;

            if (permissionName.equals("运单查询")
                    || permissionName.equals("问题件查询")
                    || permissionName.equals("区域查询")
                    || permissionName.equals("扫描查询")){

                // Each accepted name becomes one tile, with its icon looked up by the same name.
                Homefun fun = new Homefun();
                fun.setName(permissionName);
                fun.setIcon(getDrawable(permissionName));
                datas.add(fun);
            }
        }
        myGridAdapter = new MyGridAdapter();
        mGridView.setAdapter(myGridAdapter);
        mGridView.setOnItemClickListener(itemClickListener);


    }

    /**
     * Maps a query name to its icon resource. Any other name yields 0, which initViews never
     * passes because it filters names first.
     */
    private int getDrawable(String  name){
        int id = 0;
        if(name.equals("运单查询")){
            id = R.drawable.icon_seache_bill;
        } else if(name.equals("问题件查询")){
            id = R.drawable.icon_problem;
        } else if(name.equals("区域查询")){
            id = R.drawable.icon_area;
        } else if(name.equals("扫描查询")){
            id = R.drawable.icon_record;
        }
        return id;
    }
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {


        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            Intent intent = new Intent();
            String   name =datas.get(position).getName();
            // Every entry in datas is one of the four names accepted in initViews, so exactly one
            // branch sets the target class before startActivity.
            if (name.equals("运单查询")) {
                intent.setClass(mContext, SearchBillAutoActivity.class);
            } else if (name.equals("问题件查询")) {
                intent.setClass(mContext, ProblemQueryActivity2.class);
            } else if (name.equals("区域查询")) {
                intent.setClass(mContext, AreaActivity.class);
            } else if (name.equals("扫描查询")) {
                intent.setClass(mContext, ScanQuryActivity.class);
            }
            startActivity(intent);
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                this.finish();
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key after finishing so the default handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 查询页面功能GridView的Adapter
     */
    private class MyGridAdapter extends BaseAdapter {


        private MyGridAdapter() {

        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflates only when there is no view to recycle. The icon and text are set on
                // every call because a reused view still shows another tile's data.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_index2_grid, null);
            }
            ImageView img_icon = (ImageView) SimpleViewHolder.get(convertView, R.id.index2_grid_imageBtn);
            // setBackground exists from API 16; older devices fall back to setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= 16){
                img_icon.setBackground(getResources().getDrawable(datas.get(position).getIcon()));
            } else{
                img_icon.setBackgroundDrawable(getResources().getDrawable(datas.get(position).getIcon()));
            }
            TextView icon_name = (TextView) SimpleViewHolder.get(convertView, R.id.index2_grid_tv);
            icon_name.setText(datas.get(position).getName());
            return convertView;
        }
    }
}
