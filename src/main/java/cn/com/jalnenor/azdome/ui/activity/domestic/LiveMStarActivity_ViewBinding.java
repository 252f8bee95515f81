/*
 * Binds the views of a LiveMStarActivity layout to fields on that activity and sends clicks on
 * sixteen views to its one onViewClicked handler. The constructor looks up each id under the given
 * source view, casts it to the field's class, and for clickable views adds a debouncing listener
 * and keeps the view in a private field here. unbind then nulls the activity's 27 view fields and
 * detaches every listener. A binding can be unbound only once.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.dashview.R;

import com.dueeeke.videoplayer.player.IjkVideoView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Unbinder implementation; whoever creates it keeps it so the views can be released through
 * unbind.
 */
public class LiveMStarActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the fields and the clicks; unbind nulls it, which marks the binding
     * as spent.
     */
    private LiveMStarActivity target;
    /**
     * These sixteen fields exist only so unbind can detach the listeners; the ten from backIjkView
     * on have no matching field on the activity.
     */
    private View frameLayoutView;
    private View recordHView;
    private View resolutionView;
    private View snapshotView;
    private View galleyCardView;
    private View shotHView;
    private View backIjkView;
    private View liveBackView;
    private View settingsView;
    private View verticalScreenView;
    private View horizontalScreenView;
    private View recordView;
    private View switchModeView;
    private View resolutionCardView;
    private View micVView;
    private View picInPicView;

    /**
     * Must be called on the main thread, since it reads views and sets listeners; every id is
     * looked up under source.
     */
    @UiThread
    public LiveMStarActivity_ViewBinding(LiveMStarActivity target, View source) {
        this.target = target;

        // Reused for each view that needs both a field and a listener, so the lookup happens once
        // per id.
        View view;
        // Throws IllegalStateException if cl_live_function is missing or is not a
        // ConstraintLayout; the quoted text only labels the field in that message.
        target.mFunction = Utils.findRequiredViewAsType(source, R.id.cl_live_function, "field 'mFunction'", ConstraintLayout.class);
        // The description mentions both the field and the handler, so a missing frameLayout is
        // reported with both uses.
        view = Utils.findRequiredView(source, R.id.frameLayout, "field 'frameLayout' and method 'onViewClicked'");
        target.frameLayout = Utils.castView(view, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
        // Stored only for unbind, which clears this listener.
        frameLayoutView = view;
        // The debouncing listener ignores a click that arrives while an earlier one is still
        // pending, so repeated taps do not call the handler again at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All listeners pass only the clicked view to one handler, so the activity can
                // tell the controls apart only through v. The listener captures target, so the
                // view keeps the activity reachable until unbind removes it.
                target.onViewClicked(v);
            }
        });
        target.mLive = Utils.findRequiredViewAsType(source, R.id.domestic_live_view, "field 'mLive'", LinearLayout.class);
        target.mLinearHead = Utils.findRequiredViewAsType(source, R.id.linearLayout_head, "field 'mLinearHead'", LinearLayout.class);
        target.mLinearBottom = Utils.findRequiredViewAsType(source, R.id.linearLayout_bottom, "field 'mLinearBottom'", LinearLayout.class);
        target.mMic_pic = Utils.findRequiredViewAsType(source, R.id.live_ll_mic_pic, "field 'mMic_pic'", LinearLayout.class);
        // Class check against the video player's IjkVideoView; any other class under live_video
        // makes the bind throw here.
        target.video_view = Utils.findRequiredViewAsType(source, R.id.live_video, "field 'video_view'", IjkVideoView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.live_progress, "field 'mProgress'", ImageView.class);
        target.ijk_img_sd = Utils.findRequiredViewAsType(source, R.id.live_iv_sd_card, "field 'ijk_img_sd'", ImageView.class);
        target.ijk_img_sd_no = Utils.findRequiredViewAsType(source, R.id.live_iv_sd_card_no, "field 'ijk_img_sd_no'", TextImageView.class);
        // tv_live_record is a field only, while tv_live_record_h just below is both a field and a
        // click source.
        target.tivRecordV = Utils.findRequiredViewAsType(source, R.id.tv_live_record, "field 'tivRecordV'", TextImageView.class);
        // tivRecordH is found once, cast to TextImageView for the field, then kept in recordHView
        // for unbind.
        view = Utils.findRequiredView(source, R.id.tv_live_record_h, "field 'tivRecordH' and method 'onViewClicked'");
        target.tivRecordH = Utils.castView(view, R.id.tv_live_record_h, "field 'tivRecordH'", TextImageView.class);
        recordHView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // mTimer and mLiveVideoTimeH are the two Chronometers bound here; neither gets a listener.
        target.mTimer = Utils.findRequiredViewAsType(source, R.id.live_tv_video_time, "field 'mTimer'", Chronometer.class);
        target.gifImageView = Utils.findRequiredViewAsType(source, R.id.giv_domestic, "field 'gifImageView'", GifImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_live_resolution_h, "field 'tvRes' and method 'onViewClicked'");
        target.tvRes = Utils.castView(view, R.id.tv_live_resolution_h, "field 'tvRes'", TextImageView.class);
        resolutionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // live_tv_video_time_h is bound as a field only.
        target.mLiveVideoTimeH = Utils.findRequiredViewAsType(source, R.id.live_tv_video_time_h, "field 'mLiveVideoTimeH'", Chronometer.class);
        target.mRes = Utils.findRequiredViewAsType(source, R.id.live_resolution_text, "field 'mRes'", TextView.class);
        // ll_live_mic_h is bound as a field only and gets no click listener.
        target.llMicH = Utils.findRequiredViewAsType(source, R.id.ll_live_mic_h, "field 'llMicH'", LinearLayout.class);
        // tv_live_galley is a field only; the galley clicks come from cv_live_galley further down.
        target.tivGalley = Utils.findRequiredViewAsType(source, R.id.tv_live_galley, "field 'tivGalley'", TextImageView.class);
        target.tivMicV = Utils.findRequiredViewAsType(source, R.id.tv_live_mic_v, "field 'tivMicV'", TextImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_live_snap, "field 'tivSnap' and method 'onViewClicked'");
        target.tivSnap = Utils.castView(view, R.id.tv_live_snap, "field 'tivSnap'", TextImageView.class);
        snapshotView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tv_live_s_mode and tv_live_s_camera are fields only; the clickable views for these
        // controls are cv_live_s_mode and cv_live_s_camera near the end.
        target.tivSwitchCam = Utils.findRequiredViewAsType(source, R.id.tv_live_s_mode, "field 'tivSwitchCam'", TextImageView.class);
        target.tivPIP = Utils.findRequiredViewAsType(source, R.id.tv_live_s_camera, "field 'tivPIP'", TextImageView.class);
        // ivCapture is a field only, with no listener.
        target.ivCapture = Utils.findRequiredViewAsType(source, R.id.iv_live_capture, "field 'ivCapture'", ImageView.class);
        // cvGalley is both a CardView field and a click source; its view is also kept in
        // galleyCardView for unbind.
        view = Utils.findRequiredView(source, R.id.cv_live_galley, "field 'cvGalley' and method 'onViewClicked'");
        target.cvGalley = Utils.castView(view, R.id.cv_live_galley, "field 'cvGalley'", CardView.class);
        galleyCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // ll_live_shot_h must be a LinearLayout for the cast; it is also clickable and kept in
        // shotHView.
        view = Utils.findRequiredView(source, R.id.ll_live_shot_h, "field 'llShot' and method 'onViewClicked'");
        target.llShot = Utils.castView(view, R.id.ll_live_shot_h, "field 'llShot'", LinearLayout.class);
        shotHView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Last field-only lookup; every binding after this one is for clicks only.
        target.ivCamId = Utils.findRequiredViewAsType(source, R.id.iv_live_cam_id, "field 'ivCamId'", ImageView.class);
        // From here on each view gets a listener but no field on the activity, so the description
        // names only the method.
        view = Utils.findRequiredView(source, R.id.ijk_back, "method 'onViewClicked'");
        backIjkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.live_back, "method 'onViewClicked'");
        liveBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_settings, "method 'onViewClicked'");
        settingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // live_vertical_screen and live_horizontal_screen are two separate views that both go to
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.live_vertical_screen, "method 'onViewClicked'");
        verticalScreenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.live_horizontal_screen, "method 'onViewClicked'");
        horizontalScreenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_live_record, "method 'onViewClicked'");
        recordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // cv_live_s_mode is only a click source; its label tv_live_s_mode is the field
        // tivSwitchCam above.
        view = Utils.findRequiredView(source, R.id.cv_live_s_mode, "method 'onViewClicked'");
        switchModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_live_resolution, "method 'onViewClicked'");
        resolutionCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_live_mic_v, "method 'onViewClicked'");
        micVView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Last binding; if any lookup before it threw, the later listeners were never registered
        // and no binding is returned.
        view = Utils.findRequiredView(source, R.id.cv_live_s_camera, "method 'onViewClicked'");
        picInPicView = view;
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
        // Local copy, since the field is cleared before the views are released.
        LiveMStarActivity target = this.target;
        // Null means unbind already ran; a second call throws instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so a later call fails the check even if a step below
        // throws.
        this.target = null;

        // Nulls each of the 27 activity fields the constructor set; keep this list matched with
        // those assignments.
        target.mFunction = null;
        target.frameLayout = null;
        target.mLive = null;
        target.mLinearHead = null;
        target.mLinearBottom = null;
        target.mMic_pic = null;
        target.video_view = null;
        target.mProgress = null;
        target.ijk_img_sd = null;
        target.ijk_img_sd_no = null;
        target.tivRecordV = null;
        target.tivRecordH = null;
        target.mTimer = null;
        target.gifImageView = null;
        target.tvRes = null;
        target.mLiveVideoTimeH = null;
        target.mRes = null;
        target.llMicH = null;
        target.tivGalley = null;
        target.tivMicV = null;
        target.tivSnap = null;
        target.tivSwitchCam = null;
        target.tivPIP = null;
        target.ivCapture = null;
        target.cvGalley = null;
        target.llShot = null;
        target.ivCamId = null;

        // Detaching each listener frees the captured activity from that view, then the stored view
        // is dropped; there is no null check, so the constructor must have finished.
        frameLayoutView.setOnClickListener(null);
        frameLayoutView = null;
        recordHView.setOnClickListener(null);
        recordHView = null;
        resolutionView.setOnClickListener(null);
        resolutionView = null;
        snapshotView.setOnClickListener(null);
        snapshotView = null;
        galleyCardView.setOnClickListener(null);
        galleyCardView = null;
        shotHView.setOnClickListener(null);
        shotHView = null;
        backIjkView.setOnClickListener(null);
        backIjkView = null;
        liveBackView.setOnClickListener(null);
        liveBackView = null;
        settingsView.setOnClickListener(null);
        settingsView = null;
        verticalScreenView.setOnClickListener(null);
        verticalScreenView = null;
        horizontalScreenView.setOnClickListener(null);
        horizontalScreenView = null;
        recordView.setOnClickListener(null);
        recordView = null;
        switchModeView.setOnClickListener(null);
        switchModeView = null;
        resolutionCardView.setOnClickListener(null);
        resolutionCardView = null;
        micVView.setOnClickListener(null);
        micVView = null;
        // Last of the sixteen removals; their order does not matter, but each view stored in the
        // constructor needs a pair of lines here.
        picInPicView.setOnClickListener(null);
        picInPicView = null;
    }
}
