/*
 * Shows a statistics screen on the home grid layout with a single tile, "到件未齐", that opens
 * DaoJianCountActivity. item_name and item_icon are parallel arrays the adapter reads by the same
 * index, so they must stay the same length. Back, from the title button or the device key,
 * finishes the activity.
 */
package com.bralaren.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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
import com.bralaren.util.Logs;
import com.bralaren.util.SimpleViewHolder;
import com.bralaren.widget.DividingGridView;

public class IndexCountActivity extends TabBaseActivity implements View.OnClickListener {

    private ImageButton title_back;
    private TextView title_name;
    private DividingGridView mGridView;

    private Context mContext;
    /**
     * The adapter's count comes from this array's length, and each label pairs with item_icon at
     * the same index.
     */
    private String[] item_name = {"到件未齐"};
    private int[] item_icon = {R.drawable.index2_grid_item_3};

    private MyGridAdapter myGridAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_index_2);
        mContext = this;

        initViews();

    }

    private void initViews() {
        title_name = (TextView) findViewById(R.id.title_name);
        // Unlike the home grid, the back button stays visible and closes the screen.
        title_name.setText("统计");
        title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setOnClickListener(this);
        title_state = (TextView) findViewById(R.id.title_state);
        mGridView = (DividingGridView) findViewById(R.id.index_2_grid_list);
        myGridAdapter = new MyGridAdapter();
        mGridView.setAdapter(myGridAdapter);
        mGridView.setOnItemClickListener(itemClickListener);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            Intent intent = new Intent();
            Logs.i(getClass(), "position = " + position);
            // Tiles are matched by position, so each new entry in item_name needs its own branch
            // here.
            if (position == 0) {
                intent.setClass(mContext, DaoJianCountActivity.class);
            }
            startActivity(intent);
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class MyGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return item_name.length;
        }

        @Override
        public Object getItem(int position) {
            return item_name[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Uses the same view recycling and API 16 background switch as the home grid, but takes
         * each tile's label and icon from the arrays by position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_index2_grid, null);
            }

            ImageView imageView = (ImageView) SimpleViewHolder.get(convertView, R.id.index2_grid_imageBtn);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                imageView.setBackground(getResources().getDrawable(item_icon[position]));
            } else {
                imageView.setBackgroundDrawable(getResources().getDrawable(item_icon[position]));
            }

            TextView textView = (TextView) SimpleViewHolder.get(convertView, R.id.index2_grid_tv);
            textView.setText(item_name[position]);

            return convertView;
        }
    }
}
