/*
 * Shows toasts for an activity from a string resource, a string or a custom view, with every
 * overload funnelling into showToast and using CONSTANT_DURA when no duration is given. showToast
 * drops a null activity or a call with neither text nor view, then does the work on the UI thread.
 * The shared LAST_MSG blocks showing the same text again until TOAST_RUNNABLE, posted on
 * TOAST_HANDLER after a delay chosen from the duration, clears it.
 */
package com.bralaren.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/**
 * 类描述：Toast
 */
public final class ToastUtils {

    /**
     * Public and mutable; the overloads without a duration read it at call time, so reassigning it
     * changes their default.
     */
    public static int CONSTANT_DURA = Toast.LENGTH_SHORT;
    /**
     * Text of the last toast shown, written in the UI-thread runnable and cleared by
     * TOAST_RUNNABLE.
     */
    private static String LAST_MSG = "";
    private static Handler TOAST_HANDLER = new Handler();
    private static Runnable TOAST_RUNNABLE = new Runnable() {
        @Override
        public void run() {
            LAST_MSG = "";
        }
    };

    public static void show(final Activity context, final int messageRes) {
        show(context, messageRes, CONSTANT_DURA);
    }

    public static void show(final Activity context, final int messageRes, int duration) {
        // The resource is resolved here, before any checks in showToast, so an unknown id throws
        // rather than being skipped.
        String msg = context.getString(messageRes);
        showToast(context, msg, null, duration);
    }

    public static void show(final Activity context, final String message) {
        show(context, message, CONSTANT_DURA);
    }

    public static void show(final Activity context, final String message, final int duration) {
        showToast(context, message, null, duration);
    }

    public static void show(final Activity context, final View content) {
        show(context, content, CONSTANT_DURA);
    }

    public static void show(final Activity context, final View content, int duration) {
        showToast(context, null, content, duration);
    }

    /***
     * show toast
     *
     * @param activity context
     * @param message message to show
     * @param view     view to custom
     * @param duration show duration
     */
    private static void showToast(final Activity activity, final String message, final View view, final int duration) {
        if (activity == null) {
            return;
        }

        if (TextUtils.isEmpty(message) && view == null) {
            return;
        }

        final Context context = activity.getApplicationContext();

        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // skip empty messages and repeats of the message still on screen
                    if ((StringUtils.isEmpty(message) && view == null)||(!StringUtils.isEmpty(message) && message.equals(LAST_MSG))) {
                        return;
                    }
                    Toast toast = Toast.makeText(context, message, duration);
                    // A view-only toast stores a null message here, which does not block later
                    // text toasts.
                    LAST_MSG = message;
                    if (view != null) {
                        toast.setView(view);
                    }
                    toast.show();
                    int dura;
                    // The delay sets how long a repeat stays blocked: 3500 ms for LENGTH_LONG,
                    // 2000 ms for any other value, including custom durations.
                    if (duration == Toast.LENGTH_LONG) {
                        dura = 3500;
                    } else {
                        dura = 2000;
                    }
                    TOAST_HANDLER.postDelayed(TOAST_RUNNABLE, dura);
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }

    }
}
