/*
 * Keeps the Context it is built with so that toast can show a short Toast message on it.
 */
package com.bralaren.control;

import android.content.Context;
import android.widget.Toast;

public class BaseControl {
    Context context;

    public BaseControl(Context context) {
        this.context = context;
    }
    public void toast(String msg){
        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
    }
}
