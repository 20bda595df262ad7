// Small replacement for the com.ypyproductions dialog helper, written from its callers.
package com.ypyproductions.dialog.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertDialogUtils {
    public interface IOnDialogListener {
        void onClickButtonPositive();

        void onClickButtonNegative();
    }

    public static Dialog createFullDialog(Context context, int icon, int title, int yes, int no, int message,
                                          final IOnDialogListener listener) {
        return new AlertDialog.Builder(context).setIcon(icon).setTitle(title).setMessage(message)
                .setPositiveButton(yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onClickButtonPositive();
                    }
                })
                .setNegativeButton(no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onClickButtonNegative();
                    }
                }).create();
    }
}
