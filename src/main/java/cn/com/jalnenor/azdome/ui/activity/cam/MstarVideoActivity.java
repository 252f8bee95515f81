/*
 * Runs the live camera screen by sending text commands through apHelper and reacting to the
 * camera's replies. On each resume it queries the preview status and starts recording if the
 * camera is not already recording. Buttons request a photo capture, recording or a front/rear
 * switch, or open the photo list or settings screen. Each reply arrives asynchronously in a
 * CamObserver and is matched by substring ("OK", "Recording", "Standby", "SD card error", "front",
 * "rear") to update the controls, isSnapEnabled and toasts. Buttons are routed through base-class
 * hooks whose names do not match the actions they perform here.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.cam.rx.CamObserver;

import butterknife.OnClick;

import common.logging.core.LogUtil;

import cn.com.jalnenor.azdome.service.NovaMessageService;
import cn.com.jalnenor.azdome.ui.activity.cam.mstar.MstarCameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.widgets.ConfirmDialog;
import cn.com.dashview.R;
import cn.com.privemex.dialog.LoadingDialog;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.util.CalveRelLog;
import cn.com.privemex.util.ToastHelper;

/**
 *@Description:电眼直播界面
 */
public class MstarVideoActivity extends BaseIjkVideoActivity {

  /**
   * Asks the camera to record, then re-reads the status rather than relying on the OK alone.
   * Example: reply "OK" followed by a status containing "Videomode" and "Recording" shows the
   * recording controls and sets isSnapEnabled. A status with "Videomode" and "Standby" shows the
   * idle controls and the capture button. Any other status changes nothing. A first reply that is
   * neither OK nor "SD card error", or a failed request, only closes the loading dialog.
   */
  private void startRecording(){
          apHelper.setConfig("set", "Video", "record",
              new CamObserver<String>() {
                @Override protected void onSuccess(final String info) {
                  LoadingDialog.dismiss();
                  if (info.contains("OK")) {
                    apHelper.sendCommand("get","Camera.Preview.MJPEG.status.*",
                        new CamObserver<String>() {
                          @Override protected void onSuccess(String info) {
                            if (info.contains("Videomode") && info.contains("Recording")) {
                              showRecordingToast(true);
                              showRecordingControls();
                              isSnapEnabled = true;
                            } else if (info.contains("Videomode") && info.contains("Standby")){
                              showRecordingToast(false);
                              showIdleControls();
                              ijk_img_capture.setVisibility(View.VISIBLE);
                              isSnapEnabled = false;
                            }
                          }

                          @Override protected void onFailure(Throwable e) {
                          }
                        });
                  }else if(info.contains("SD card error")){
                    ToastHelper.showCentered(getResources().getString(R.string.live_no_tf));
                    showIdleControls();
                    ijk_img_capture.setVisibility(View.VISIBLE);
                    isSnapEnabled = false;
                  }
                }

                @Override protected void onFailure(Throwable error) {
                  LoadingDialog.dismiss();
                }
              });
  }

  /**
   * Toasts and the loading dialog are managed through static helpers. Clearing them on pause stops
   * them from appearing over the next screen.
   */
  @Override protected void onPause() {
    super.onPause();
    ToastHelper.cancelToasts();
    LoadingDialog.dismiss();
  }

  @Override protected void onStart() {
    super.onStart();
    // Started on every onStart. The matching stopWifiService below is reached when the screen is
    // left through onRecordingStopped.
    startWifiService();
  }

  @Override protected void onResume() {
    super.onResume();
    // Each resume re-reads the recording state, so recording restarts if the camera stopped in the
    // meantime; restartPlayback then runs.
    initRecordingState();
    restartPlayback();
  }

  /**
   * isSnapEnabled follows the live status and is true only when the reply contains both
   * "Videomode" and "Recording". Any other reply, including standby, triggers startRecording, so
   * every resume sends a record request unless the camera is already recording.
   */
  private void checkRecordingStatus() {
    apHelper.sendCommand("get", "Camera.Preview.MJPEG.status.*", new CamObserver<String>() {
      @Override protected void onSuccess(String info) {
        CalveRelLog.logDebug("yang", "MStarVideoActivity_onResumes:" + info);
        isSnapEnabled = info.contains("Videomode") && info.contains("Recording");
        if (info.contains("Videomode") && info.contains("Recording")) {
          showRecordingToast(true);
          showRecordingControls();
        } else {
          startRecording();
        }
      }

      // With no status reply the screen cannot be used. The error message is shown in a notice
      // dialog whose callback finishes the activity with a slide transition.
      @Override protected void onFailure(Throwable e) {
        CalveRelLog.logError("yang", "MStarVideoActivity_onResume_throwable:" + e.getMessage());
        ConfirmDialog dialog = ConfirmDialog.create(MstarVideoActivity.this);
        dialog.showNotice(dialog, false,
            getResources().getString(R.string.album_note) + ":" + e.getMessage(),
            getResources().getString(R.string.wifi_connect_error), () -> {
              finish();
              overridePendingTransition(R.anim.slide_out_from_left, R.anim.slide_in_from_right);
            });
      }
    });
  }

  private void initRecordingState() {
    checkRecordingStatus();
  }

  /**
   * Switches the preview source to currentSource, which syncCameraSource passes as "front" or
   * "rear". On an OK reply the stream is refreshed when fileBrowseUrl is set, and dismissing the
   * dialog is left to the state-3 branch of onPlayStateChanged. A rejected "rear" request is
   * reported as no rear camera; other rejections only close the dialog.
   */
  private void setCameraId(final String currentSource) {
    apHelper.setConfig("setcamid", "Camera.Preview.Source.1.Camid", currentSource,
        new CamObserver<String>() {
          @Override protected void onSuccess(String response) {
            if (currentSource.equals("rear") && !response.contains("OK")) {
              LoadingDialog.dismiss();
              ToastHelper.showCentered(getResources().getString(R.string.live_no_rear));
            } else if (response.contains("OK")) {
              if (fileBrowseUrl != null) video_view.refresh();
            } else {
              LoadingDialog.dismiss();
            }
          }

          @Override protected void onFailure(Throwable t) {
            LoadingDialog.dismiss();
            showMessage(getResources().getString(R.string.dash_hi_setting_response));
          }
        });
  }

  private void showRecordingToast(boolean isRec) {
    if (isRec) {
      ToastHelper.showCentered(getResources().getString(R.string.live_video_start));
    } else {
      ToastHelper.showCentered(getResources().getString(R.string.live_stopped_video));
    }
  }

  /**
   * Leaving the screen posts code 10008 with value 6 on RxBus for its subscribers, shows the
   * waiting toast, stops the message services and finishes. Both the back key and ijk_back arrive
   * here.
   */
  @Override protected void onRecordingStopped() {
    super.onRecordingStopped();
    RxBus.getInstance().post(10008, 6);
    showToast2(getResources().getString(R.string.toast_waiting));
    stopWifiService();
    finish();
  }

  @Override public void onPlayStateChanged(int playState) {
    CalveRelLog.logDebug("kaka playState", String.valueOf(playState));
    // Only states -1 and 3 are handled; every other state is only logged.
    switch (playState) {
      case -1:
        // reload the stream once after a failure
        if (isCapturing) {
          video_view.refresh();
          // isCapturing is true at this point, so this clears it. Another -1 then causes no
          // refresh until the flag is set again.
          isCapturing = !isCapturing;
        }
        break;
      case 3:
        hideProgress2();
        // A failure to load the gif is only printed, so the loading dialog below is still
        // dismissed.
        try {
          pl.droidsonroids.gif.GifDrawable gifDrawable =
              new pl.droidsonroids.gif.GifDrawable(getResources(), R.drawable.flash);
          gifImageView.setImageDrawable(gifDrawable);
        } catch (Exception e) {
          e.printStackTrace();
        }
        LoadingDialog.dismiss();
        break;
    }
  }

  @Override public void onPlayerStateChanged(int playerState) {
  }

  /**
   * Reached from rl_mode. Shows the loading toast, then swaps between the front and rear camera
   * via syncCameraSource.
   */
  @Override protected void onCaptureDone() {
    super.onCaptureDone();
    showToast2(getResources().getString(R.string.main_loading));
    syncCameraSource();
  }

  @Override protected void onVideoStateChanged() {
    super.onVideoStateChanged();
  }

  /**
   * Reached from ijk_gallery. If the camera is recording, the screen stays and shows the recording
   * controls. Otherwise it first rotates back from landscape when isStarted is false, then opens
   * MstarCameraPhotosActivity and finishes. A failed status query does nothing.
   */
  @Override protected void onPlaybackPaused() {
    super.onPlaybackPaused();
    apHelper.sendCommand("get", "Camera.Preview.MJPEG.status.*", new CamObserver<String>() {
      @Override protected void onSuccess(String s) {
        if (s.contains("Recording")) {
          showRecordingControls();
          isSnapEnabled = true;
          ToastHelper.showCentered(getResources().getString(R.string.live_stop_video));
        } else {
          if (!isStarted) {
            toggleOrientation();
          }
          LoadingDialog.dismiss();
          startNewActivity(MstarCameraPhotosActivity.class);
          finish();
          overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        }
      }

      @Override protected void onFailure(Throwable e) {
      }
    });
  }

  /**
   * Reached from the three capture buttons. Requests a still capture and reports the result: OK,
   * "SD card error" as no card, and any other reply or failure as a failed capture.
   */
  @Override protected void onPlaybackStarted() {
    super.onPlaybackStarted();
    showToast2(getResources().getString(R.string.live_capture));
    apHelper.setConfig("set", "Video", "capture", new CamObserver<String>() {
      @Override protected void onSuccess(String res) {
        LoadingDialog.dismiss();
        if (res.contains("OK")) {
          ToastHelper.showCentered(getResources().getString(R.string.live_captured));
        }else if(res.contains("SD card error")){
          ToastHelper.showCentered(getResources().getString(R.string.live_no_tf));
        }else {
          ToastHelper.showCentered(getResources().getString(R.string.live_capture_failed));
        }
      }

      @Override protected void onFailure(Throwable e) {
        LoadingDialog.dismiss();
        ToastHelper.showCentered(getResources().getString(R.string.live_capture_failed));
        LogUtil.debug(String.valueOf(e));
      }
    });
  }

  /**
   * Reached from ijk_snap_shot. Sends the same record request that a resume sends when the camera
   * is not recording.
   */
  @Override protected void onScreenRotated() {
    super.onScreenRotated();
    showToast2(getResources().getString(R.string.main_loading));
    startRecording();
  }

  @Override protected void onRecordingStarted() {
    super.onRecordingStarted();
  }

  /**
   * Uses isStarted to alternate layouts after the base behaviour runs. When isStarted is set, it
   * switches to fullscreen sensor landscape, hides the controls except the horizontal capture
   * button, stretches the frame to fill the screen, then clears the flag. When isStarted is clear,
   * it restores portrait, the controls and the saved frame height, then sets the flag.
   */
  @Override protected void toggleOrientation() {
    super.toggleOrientation();
    if (isStarted) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
      ijk_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.ic_screen_small));
      setControlsVisibility(View.GONE);
      captureRL_horizontal.setVisibility(View.VISIBLE);
      frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
      frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
      isStarted = !isStarted;
    } else {
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      ijk_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.ic_screen_all));
      setControlsVisibility(View.VISIBLE);
      captureRL_horizontal.setVisibility(View.GONE);
      // A frameHeight of 0 means no saved height, so the frame keeps the MATCH_PARENT size set in
      // landscape.
      if (frameHeight != 0) {
        frameLayout.getLayoutParams().height = frameHeight;
        frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
      }
      isStarted = true;
    }
  }

  /**
   * On this screen the SD and record controls are hidden and only the capture button is shown.
   */
  @Override protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    ijk_img_sd.setVisibility(View.GONE);
    ijk_rel_record.setVisibility(View.GONE);
    ijk_img_capture.setVisibility(View.VISIBLE);
  }

  /**
   * Reads the current camera id and requests the other one. A reply containing "OK" and "front"
   * asks for "rear"; one containing "OK" and "rear" asks for "front". Any other reply sends no
   * switch request.
   */
  private void syncCameraSource() {
    apHelper.sendCommand("get", "Camera.Preview.Source.1.Camid", new CamObserver<String>() {
      @Override protected void onSuccess(String camId) {
        if (camId.contains("OK") && camId.contains("front")) {
          setCameraId("rear");
        }
        if (camId.contains("OK") && camId.contains("rear")) {
          setCameraId("front");
        }
      }

      @Override protected void onFailure(Throwable e) {
        LoadingDialog.dismiss();
      }
    });
  }

  /**
   * After the base shutdown, also stops NovaMessageService.
   */
  @Override protected void stopWifiService() {
    super.stopWifiService();
    stopService(new Intent(MstarVideoActivity.this, NovaMessageService.class));
  }

  /**
   * Reached from ijk_settings. Uses the same status check as onPlaybackPaused. A reply without
   * "Recording", or a failed query, clears isCapturing and opens CameraSettingsActivity, so
   * settings can still be reached when the camera does not answer.
   */
  @Override public void onFullScreenToggled() {
    super.onFullScreenToggled();
    apHelper.sendCommand("get", "Camera.Preview.MJPEG.status.*", new CamObserver<String>() {
      @Override protected void onSuccess(String s) {
        if (s.contains("Recording")) {
          showRecordingControls();
          isSnapEnabled = true;
          ToastHelper.showCentered(getResources().getString(R.string.live_stop_video));
        } else {
          isCapturing = false;
          startNewActivity(CameraSettingsActivity.class);
          finish();
          overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        }
      }

      @Override protected void onFailure(Throwable e) {
        isCapturing = false;
        startNewActivity(CameraSettingsActivity.class);
        finish();
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
      }
    });
  }

  /**
   * The back key is consumed by returning true and routed through onRecordingStopped, which
   * finishes the activity itself. Other keys go to the base class.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        onRecordingStopped();
        return true;
      default:
        break;
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * MstarVideoActivity_ViewBinding attaches a debounced listener to each of these ten ids, and
   * every one of them calls this method.
   */
  @OnClick({
      R.id.ijk_back, R.id.ijk_gallery, R.id.ijk_settings, R.id.ijk_snap_shot, R.id.rl_mode,
      R.id.ijk_horizontal, R.id.ijk_img_capture, R.id.ijk_rel_record, R.id.img_ijk_mode,
      R.id.ijk_img_capture_h
  }) public void onViewClicked(View view) {
    // Gallery, settings and ijk_snap_shot are also guarded by isFastClick(). The other buttons
    // rely only on the listener debouncing.
    switch (view.getId()) {
      // Mapping: back leaves the screen. The three capture ids take a photo. Gallery and settings
      // open other screens unless the camera is recording. ijk_rel_record goes to the base record
      // handling, ijk_snap_shot starts recording, rl_mode switches camera and ijk_horizontal
      // rotates the screen.
      case R.id.ijk_back:
        onRecordingStopped();
        break;
      case R.id.ijk_img_capture_h:
      case R.id.img_ijk_mode:
      case R.id.ijk_img_capture:
        onPlaybackStarted();
        break;
      case R.id.ijk_gallery:
        if (isFastClick()) {
          return;
        }
        onPlaybackPaused();
        break;
      case R.id.ijk_rel_record:
        onVideoStateChanged();
        break;
      case R.id.ijk_settings:
        if (isFastClick()) {
          return;
        }
        onFullScreenToggled();
        break;
      case R.id.ijk_snap_shot:
        if (isFastClick()) {
          return;
        }
        onScreenRotated();
        break;
      case R.id.rl_mode:
        onCaptureDone();
        //设置前后摄像头参数
        break;
      case R.id.ijk_horizontal:
        toggleOrientation();
        break;
    }
  }
}
