// Stand-in for DialogV3's WaitDialog (com.kongzue.dialog): a spinner with a message, closed by TipDialog.dismiss().
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;

public class WaitDialog {

    public static void show(AppCompatActivity activity, int messageRes) {
        show(activity, activity.getString(messageRes));
    }

    public static void show(AppCompatActivity activity, String message) {
        TipDialog.open(new AlertDialog.Builder(activity).setCustomTitle(new ProgressBar(activity)).setMessage(message));
    }
}
