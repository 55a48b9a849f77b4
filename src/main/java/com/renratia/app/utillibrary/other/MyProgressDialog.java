package com.renratia.app.utillibrary.other;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * One shared "loading" dialog. Call both methods freely: hide works from any thread and when no
 * dialog is up.
 */
public class MyProgressDialog {
    private static ProgressDialog dialog;

    public static void dialogShow(Context context) {
        dialogHide();
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.show();
    }

    public static void dialogHide() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dialogHide();
                }
            });
            return;
        }
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            // The dialog's window may already be gone with its activity.
        }
        dialog = null;
    }
}
