/*
 * Connects a LiveNovaActivity to the views of its inflated layout. The constructor looks up each
 * view id under the source view and stores it in the matching activity field. For the clickable
 * views it also installs a debouncing listener that passes the click to the activity's
 * onViewClicked. References to those clickable views are kept in this object's own fields so that
 * unbind can detach the listeners later. Binding has to happen on the UI thread before the
 * activity uses any bound field, and unbind may run only once; a second call throws.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.dashview.R;

import com.dueeeke.videoplayer.player.IjkVideoView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements Unbinder so the owner can release every bound view reference and click listener with
 * one unbind call.
 */
public class LiveNovaActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared at the start of unbind; a null value is how unbind detects
   * that it already ran.
   */
  private LiveNovaActivity target;

  /**
   * Each of these fields holds a view that has a click listener attached, so unbind can remove
   * that listener. Views bound without a listener are kept only in the activity's fields.
   */
  private View viewHorizontal;

  private View viewVertical;

  private View viewFrameLayout;

  private View viewGalley;

  private View viewRecord;

  private View viewVoice;

  private View viewSwitch;

  private View viewPicInPic;

  private View viewResolution;

  private View viewSettings;

  private View viewTvRes;

  private View viewLiveBack;

  private View viewTvSnapshot;

  private View viewLiveSnapshot;

  private View viewLiveRecordH;

  /**
   * ijk_back and ll_live_mic_h have no field in the activity, so this field and viewMicH are the
   * only references through which their listeners can be removed.
   */
  private View viewBack;

  private View viewMicH;

  @UiThread
  public LiveNovaActivity_ViewBinding(LiveNovaActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the plain View so the listener can be set on it,
    // and is then copied into the matching view field.
    View view;
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    // Clickable views are fetched untyped and then cast, because one lookup result feeds both the
    // typed activity field and the listener.
    view = Utils.findRequiredView(source, R.id.live_horizontal_screen, "field 'mHorizontal' and method 'onViewClicked'");
    target.mHorizontal = Utils.castView(view, R.id.live_horizontal_screen, "field 'mHorizontal'", LinearLayout.class);
    viewHorizontal = view;
    // The listener captures the constructor's target parameter, not this.target, so it keeps the
    // activity reachable until unbind detaches it. Every clickable view forwards to the same
    // onViewClicked, which receives the clicked view as its argument. DebouncingOnClickListener
    // collapses rapid repeated taps so that a burst reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_vertical_screen, "field 'mVertical' and method 'onViewClicked'");
    target.mVertical = Utils.castView(view, R.id.live_vertical_screen, "field 'mVertical'", LinearLayout.class);
    viewVertical = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views bound through findRequiredViewAsType get only a typed field and no listener, so unbind
    // just nulls them.
    target.mFunction = Utils.findRequiredViewAsType(source, R.id.cl_live_function, "field 'mFunction'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.frameLayout, "field 'frameLayout' and method 'onViewClicked'");
    target.frameLayout = Utils.castView(view, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    viewFrameLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLive = Utils.findRequiredViewAsType(source, R.id.domestic_live_view, "field 'mLive'", LinearLayout.class);
    target.mLinearHead = Utils.findRequiredViewAsType(source, R.id.linearLayout_head, "field 'mLinearHead'", LinearLayout.class);
    target.mLinearBottom = Utils.findRequiredViewAsType(source, R.id.linearLayout_bottom, "field 'mLinearBottom'", LinearLayout.class);
    target.mMic_pic = Utils.findRequiredViewAsType(source, R.id.live_ll_mic_pic, "field 'mMic_pic'", LinearLayout.class);
    // The video surface must be an IjkVideoView; a layout that puts another view class under
    // live_video fails here with a wrong-type exception.
    target.video_view = Utils.findRequiredViewAsType(source, R.id.live_video, "field 'video_view'", IjkVideoView.class);
    view = Utils.findRequiredView(source, R.id.cv_live_galley, "field 'mGalley' and method 'onViewClicked'");
    target.mGalley = Utils.castView(view, R.id.cv_live_galley, "field 'mGalley'", CardView.class);
    viewGalley = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_live_record, "field 'mRecord' and method 'onViewClicked'");
    target.mRecord = Utils.castView(view, R.id.cv_live_record, "field 'mRecord'", CardView.class);
    viewRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_live_mic_v, "field 'mVoice' and method 'onViewClicked'");
    target.mVoice = Utils.castView(view, R.id.cv_live_mic_v, "field 'mVoice'", CardView.class);
    viewVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_live_s_mode, "field 'mSwitch' and method 'onViewClicked'");
    target.mSwitch = Utils.castView(view, R.id.cv_live_s_mode, "field 'mSwitch'", CardView.class);
    viewSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_live_s_camera, "field 'mPicInPic' and method 'onViewClicked'");
    target.mPicInPic = Utils.castView(view, R.id.cv_live_s_camera, "field 'mPicInPic'", CardView.class);
    viewPicInPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_live_resolution, "field 'mResolution' and method 'onViewClicked'");
    target.mResolution = Utils.castView(view, R.id.cv_live_resolution, "field 'mResolution'", CardView.class);
    viewResolution = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.live_progress, "field 'mProgress'", ImageView.class);
    target.ijk_img_sd = Utils.findRequiredViewAsType(source, R.id.live_iv_sd_card, "field 'ijk_img_sd'", ImageView.class);
    // Several of these fields use the app's TextImageView widget, and the type check is made
    // against that class, not a framework view.
    target.ijk_img_sd_no = Utils.findRequiredViewAsType(source, R.id.live_iv_sd_card_no, "field 'ijk_img_sd_no'", TextImageView.class);
    target.ijk_record = Utils.findRequiredViewAsType(source, R.id.tv_live_record, "field 'ijk_record'", TextImageView.class);
    target.mTimer = Utils.findRequiredViewAsType(source, R.id.live_tv_video_time, "field 'mTimer'", Chronometer.class);
    target.linear_rec = Utils.findRequiredViewAsType(source, R.id.linear_gif_rec, "field 'linear_rec'", LinearLayout.class);
    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.giv_domestic, "field 'gifImageView'", GifImageView.class);
    target.ijk_voice = Utils.findRequiredViewAsType(source, R.id.tv_live_mic_v, "field 'ijk_voice'", TextImageView.class);
    target.mLiveResolution = Utils.findRequiredViewAsType(source, R.id.tv_live_resolution, "field 'mLiveResolution'", TextImageView.class);
    // Clickable views are of several classes (this RelativeLayout, the TextImageView and
    // LinearLayout items below), yet all share the one onViewClicked handler.
    view = Utils.findRequiredView(source, R.id.ijk_settings, "field 'mSettings' and method 'onViewClicked'");
    target.mSettings = Utils.castView(view, R.id.ijk_settings, "field 'mSettings'", RelativeLayout.class);
    viewSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_live_resolution_h, "field 'tvRes' and method 'onViewClicked'");
    target.tvRes = Utils.castView(view, R.id.tv_live_resolution_h, "field 'tvRes'", TextImageView.class);
    viewTvRes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mMicImage = Utils.findRequiredViewAsType(source, R.id.iv_live_mic, "field 'mMicImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.live_back, "field 'mLiveBack' and method 'onViewClicked'");
    target.mLiveBack = Utils.castView(view, R.id.live_back, "field 'mLiveBack'", LinearLayout.class);
    viewLiveBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_live_snap, "field 'tvSnapshot' and method 'onViewClicked'");
    target.tvSnapshot = Utils.castView(view, R.id.tv_live_snap, "field 'tvSnapshot'", TextImageView.class);
    viewTvSnapshot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_live_shot_h, "field 'liveSnapshot' and method 'onViewClicked'");
    target.liveSnapshot = Utils.castView(view, R.id.ll_live_shot_h, "field 'liveSnapshot'", LinearLayout.class);
    viewLiveSnapshot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_live_record_h, "field 'mLiveRecordH' and method 'onViewClicked'");
    target.mLiveRecordH = Utils.castView(view, R.id.tv_live_record_h, "field 'mLiveRecordH'", TextImageView.class);
    viewLiveRecordH = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLiveVideoTimeH = Utils.findRequiredViewAsType(source, R.id.live_tv_video_time_h, "field 'mLiveVideoTimeH'", Chronometer.class);
    target.mResolutionText = Utils.findRequiredViewAsType(source, R.id.live_resolution_text, "field 'mResolutionText'", TextView.class);
    target.mTvLiveText = Utils.findRequiredViewAsType(source, R.id.tv_live_s_camera, "field 'mTvLiveText'", TextImageView.class);
    target.mTvModel = Utils.findRequiredViewAsType(source, R.id.tv_live_s_mode, "field 'mTvModel'", TextImageView.class);
    // Only the method is bound here, so the description names no field and the view is kept solely
    // in viewBack for later detaching.
    view = Utils.findRequiredView(source, R.id.ijk_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same as ijk_back: no activity field, only a listener tracked through viewMicH.
    view = Utils.findRequiredView(source, R.id.ll_live_mic_h, "method 'onViewClicked'");
    viewMicH = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local so its fields can still be cleared after this.target is
    // nulled.
    LiveNovaActivity target = this.target;
    // A second unbind reaches this check with a null target and throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the view tree, even if the
    // activity object itself stays reachable.
    target.app_bar = null;
    target.mHorizontal = null;
    target.mVertical = null;
    target.mFunction = null;
    target.frameLayout = null;
    target.mLive = null;
    target.mLinearHead = null;
    target.mLinearBottom = null;
    target.mMic_pic = null;
    target.video_view = null;
    target.mGalley = null;
    target.mRecord = null;
    target.mVoice = null;
    target.mSwitch = null;
    target.mPicInPic = null;
    target.mResolution = null;
    target.mProgress = null;
    target.ijk_img_sd = null;
    target.ijk_img_sd_no = null;
    target.ijk_record = null;
    target.mTimer = null;
    target.linear_rec = null;
    target.gifImageView = null;
    target.ijk_voice = null;
    target.mLiveResolution = null;
    target.mSettings = null;
    target.tvRes = null;
    target.mMicImage = null;
    target.mLiveBack = null;
    target.tvSnapshot = null;
    target.liveSnapshot = null;
    target.mLiveRecordH = null;
    target.mLiveVideoTimeH = null;
    target.mResolutionText = null;
    target.mTvLiveText = null;
    target.mTvModel = null;

    // Removing each listener breaks the link from the view back to the activity that the anonymous
    // listener holds. These fields are never null here, because the constructor either set every
    // one of them or threw.
    viewHorizontal.setOnClickListener(null);
    viewHorizontal = null;
    viewVertical.setOnClickListener(null);
    viewVertical = null;
    viewFrameLayout.setOnClickListener(null);
    viewFrameLayout = null;
    viewGalley.setOnClickListener(null);
    viewGalley = null;
    viewRecord.setOnClickListener(null);
    viewRecord = null;
    viewVoice.setOnClickListener(null);
    viewVoice = null;
    viewSwitch.setOnClickListener(null);
    viewSwitch = null;
    viewPicInPic.setOnClickListener(null);
    viewPicInPic = null;
    viewResolution.setOnClickListener(null);
    viewResolution = null;
    viewSettings.setOnClickListener(null);
    viewSettings = null;
    viewTvRes.setOnClickListener(null);
    viewTvRes = null;
    viewLiveBack.setOnClickListener(null);
    viewLiveBack = null;
    viewTvSnapshot.setOnClickListener(null);
    viewTvSnapshot = null;
    viewLiveSnapshot.setOnClickListener(null);
    viewLiveSnapshot = null;
    viewLiveRecordH.setOnClickListener(null);
    viewLiveRecordH = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewMicH.setOnClickListener(null);
    viewMicH = null;
  }
}
