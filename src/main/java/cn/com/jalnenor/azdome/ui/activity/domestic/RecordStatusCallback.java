/*
 * Reads the status after a record command and updates LiveMStarActivity's buttons and recording
 * flag through the RecordCallback it was created with.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import app.cam.rx.CamObserver;

import com.kongzue.dialog.v3.TipDialog;

class RecordStatusCallback extends CamObserver<String> {
    final RecordCallback callback;

    RecordStatusCallback(RecordCallback cb) {
        this.callback = cb;
    }

    @Override
    protected void onSuccess(String s) {
        TipDialog.dismiss();
        // "Recording" shows the start toast only for user taps, and "Standby" shows the stopped
        // toast every time. Any other reply only closes the dialog.
        if (s.contains("Videomode") && s.contains("Recording")) {
            if (callback.showFeedback) {
                callback.activity.showRecordResult(true);
            }
            callback.activity.showRecordingState();
            callback.activity.recording = true;
        } else if (s.contains("Videomode") && s.contains("Standby")) {
            callback.activity.showRecordResult(false);
            callback.activity.showRecordStart();
            callback.activity.recording = false;
        }
    }

    @Override
    protected void onFailure(Throwable e) {
        TipDialog.dismiss();
    }
}
