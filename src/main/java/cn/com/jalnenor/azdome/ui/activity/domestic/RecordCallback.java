/*
 * Handles the camera's reply to the record command for LiveMStarActivity, both for user taps
 * (showFeedback true) and for the silent call made when the live view opens.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import app.cam.rx.CamObserver;

import cn.com.dashview.R;

import com.kongzue.dialog.v3.TipDialog;

class RecordCallback extends CamObserver<String> {
    final LiveMStarActivity activity;
    final boolean showFeedback;

    RecordCallback(LiveMStarActivity activity, boolean showFeedback) {
        this.activity = activity;
        this.showFeedback = showFeedback;
    }

    @Override
    protected void onSuccess(String s) {
        // On "OK", the SD controls are enabled and the status is read again, with
        // RecordStatusCallback deciding the shown state.
        if (s.contains("OK")) {
            activity.uiHandler.sendEmptyMessage(2);
            activity.httpClient.sendCommand("get", "Camera.Preview.MJPEG.status.*", new RecordStatusCallback(this));
        } else if (s.contains("SD card error")) {
            TipDialog.dismiss();
            if (showFeedback) activity.showToast(R.string.live_no_tf);
            activity.uiHandler.sendEmptyMessage(3);
            activity.showRecordStart();
            activity.recording = false;
        }
        // Any success reply to the silent startup call also syncs the camera's clock.
        if (!showFeedback) activity.syncDeviceTime();
    }

    @Override
    protected void onFailure(Throwable e) {
        TipDialog.dismiss();
    }
}
