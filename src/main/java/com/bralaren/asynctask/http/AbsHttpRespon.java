/*
 * Base for the handlers that AbsBaseAsyncTask calls. Subclasses supply onSucess, onSuccessDataNull
 * and onNext. The three text-only error callbacks show a short Toast unless the text is null or
 * empty, and otherErrorData does nothing. isContextExit lets the task skip all callbacks once the
 * owning activity is going away.
 */
package com.bralaren.asynctask.http;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public abstract class AbsHttpRespon<E> implements HttpResponeCallBack<E> {
    Context context;


    public AbsHttpRespon(Context context){
        this.context = context;
    }

    public abstract void onSucess(HttpFilter<E> data);

    public abstract void onNext();

    public void otherErrorData(HttpFilter<E> data)
    {};

    public void otherError(String stData){
        if (stData != null && !stData.equals("")){
            Toast.makeText(context, stData, Toast.LENGTH_SHORT).show();
        }
    }

    public void serviceError(String stData){
        if (stData != null && !stData.equals("")){
            Toast.makeText(context, stData, Toast.LENGTH_SHORT).show();
        }

    }

    public void JsonError(String stData){
        if (stData != null && !stData.equals("")){
            Toast.makeText(context, stData, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * A context that is not an Activity always counts as alive.
     */
    public boolean isContextExit() {
        if (context instanceof Activity
                && (((Activity) context).isDestroyed()
                || ((Activity) context).isFinishing())) {
             return true;
        }
       return false;
    }


}
