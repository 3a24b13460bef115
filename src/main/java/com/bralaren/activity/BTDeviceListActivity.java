/*
 * Shows a list of Bluetooth devices passed in by the calling screen and returns the one the user
 * picks. onCreate reads the "SUP-BT-Devices" string list from the intent and hands it to the
 * adapter, which splits each entry into the parallel names and macs lists. A tap sends the MAC at
 * that position back under "BT-Address" with RESULT_OK and closes the activity.
 */
package com.bralaren.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bralaren.activity.heimao.R;
import com.bralaren.util.SimpleViewHolder;

import java.util.ArrayList;

/**
 * 蓝牙设备列表
 */
public class BTDeviceListActivity extends ListActivity {

    LayoutInflater inflater;
    /**
     * Kept parallel to macs: the adapter fills both in the same loop, so index i in each list
     * refers to the same device.
     */
    ArrayList<String> names = new ArrayList<>();
    ArrayList<String> macs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = getLayoutInflater();

        // The extra must be present, because the adapter loops over it directly.
        ArrayList<String> btDeviceList = getIntent().getStringArrayListExtra("SUP-BT-Devices");
        setListAdapter(new DeviceAdapter(btDeviceList));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        Intent intent = new Intent();
        // The row position indexes macs directly, because the rows follow the order of names and
        // macs.
        intent.putExtra("BT-Address", macs.get(position));
        setResult(RESULT_OK, intent);
        finish();
    }

    class DeviceAdapter extends BaseAdapter {
        // 每项格式为 "名称|MAC地址"
        public DeviceAdapter(ArrayList<String> btDeviceList) {
            for (String s : btDeviceList) {
                // Splitting on the last '|' lets a device name contain '|': "A|B|00:11" gives the
                // name "A|B" and the MAC "00:11". An entry with no '|' gives -1, and substring
                // then throws.
                int index = s.lastIndexOf("|");
                names.add(s.substring(0, index));
                macs.add(s.substring(index + 1, s.length()));
            }
        }

        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public Object getItem(int position) {
            return names.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the ListView offers one and inflates the layout only for
            // new rows.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.device_list_item, null);
            }

            TextView name = SimpleViewHolder.get(convertView, R.id.device_name);
            TextView mac = SimpleViewHolder.get(convertView, R.id.device_mac);

            name.setText(names.get(position));
            mac.setText(macs.get(position));
            return convertView;
        }
    }
}
