/*
 * Binds the views of a LiveHiActivity layout to fields on that activity and sends clicks on
 * seventeen views to its one onViewClicked handler. The constructor finds each view by id under
 * the given source view, casts it where a field needs a specific class, and registers a debouncing
 * click listener; each view that gets a listener is also kept in a private field here. unbind
 * reverses this by nulling the activity's 27 view fields and detaching those listeners. It may run
 * only once per binding.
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
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.dashview.R;

import com.dueeeke.videoplayer.player.IjkVideoView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements ButterKnife's Unbinder, so whoever creates this object can hold it and call unbind
 * once the views are no longer needed.
 */
public class LiveHiActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in and whose onViewClicked gets the clicks; unbind sets it
     * to null, and that is how a second unbind call is detected.
     */
    private LiveHiActivity target;
    /**
     * Each of these View fields holds one view that got a click listener, only so unbind can
     * remove it again; the eleven from horizontalScreenView on have no matching field on the
     * activity, so this is the only reference kept to them.
     */
    private View frameLayoutView;
    private View switchModeView;
    private View picInPicView;
    private View resolutionView;
    private View snapshotView;
    private View liveRecordHView;
    private View horizontalScreenView;
    private View verticalScreenView;
    private View galleyView;
    private View recordView;
    private View micVView;
    private View resolutionCardView;
    private View settingsView;
    private View backView;
    private View micHView;
    private View liveBackView;
    private View shotHView;

    /**
     * Must run on the main thread because it reads views and registers listeners on them; source
     * is the root under which every id is looked up.
     */
    @UiThread
    public LiveHiActivity_ViewBinding(LiveHiActivity target, View source) {
        this.target = target;

        // Scratch reference reused for views that need both a field and a listener: each is found
        // once, then cast, stored and given its listener.
        View view;
        // findRequiredViewAsType throws IllegalStateException if the id is not found under source
        // or the view has another class; the quoted string only names the field in that message,
        // so a layout lacking any of these ids makes construction fail instead of leaving a null
        // field.
        target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
        target.mFunction = Utils.findRequiredViewAsType(source, R.id.cl_live_function, "field 'mFunction'", ConstraintLayout.class);
        // The description names both the field and the method, so an error for a missing
        // frameLayout reports both uses of it.
        view = Utils.findRequiredView(source, R.id.frameLayout, "field 'frameLayout' and method 'onViewClicked'");
        // castView checks the view already found against FrameLayout and throws on a mismatch; the
        // id passed here only goes into the error text.
        target.frameLayout = Utils.castView(view, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
        // Kept so unbind can remove this listener later.
        frameLayoutView = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // debounced, so a fast double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this class calls the same handler, and the only argument it
                // gets is v, so the activity can tell the controls apart only by that view, for
                // example by its id. The anonymous class captures the target parameter, so the
                // view holds the activity until unbind removes the listener.
                target.onViewClicked(v);
            }
        });
        target.mLive = Utils.findRequiredViewAsType(source, R.id.domestic_live_view, "field 'mLive'", LinearLayout.class);
        target.mLinearHead = Utils.findRequiredViewAsType(source, R.id.linearLayout_head, "field 'mLinearHead'", LinearLayout.class);
        target.mLinearBottom = Utils.findRequiredViewAsType(source, R.id.linearLayout_bottom, "field 'mLinearBottom'", LinearLayout.class);
        target.mMic_pic = Utils.findRequiredViewAsType(source, R.id.live_ll_mic_pic, "field 'mMic_pic'", LinearLayout.class);
        // IjkVideoView comes from the video player library; the bind fails at this point if
        // live_video in the layout is a different view class.
        target.video_view = Utils.findRequiredViewAsType(source, R.id.live_video, "field 'video_view'", IjkVideoView.class);
        view = Utils.findRequiredView(source, R.id.cv_live_s_mode, "field 'mSwitch' and method 'onViewClicked'");
        target.mSwitch = Utils.castView(view, R.id.cv_live_s_mode, "field 'mSwitch'", CardView.class);
        switchModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_live_s_camera, "field 'mPicInPic' and method 'onViewClicked'");
        target.mPicInPic = Utils.castView(view, R.id.cv_live_s_camera, "field 'mPicInPic'", CardView.class);
        picInPicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.live_progress, "field 'mProgress'", ImageView.class);
        target.ijk_img_sd = Utils.findRequiredViewAsType(source, R.id.live_iv_sd_card, "field 'ijk_img_sd'", ImageView.class);
        // ijk_img_sd_no and several later fields are TextImageView, this app's own widget, so the
        // layout must use that class for these ids or the cast throws.
        target.ijk_img_sd_no = Utils.findRequiredViewAsType(source, R.id.live_iv_sd_card_no, "field 'ijk_img_sd_no'", TextImageView.class);
        target.ijk_record = Utils.findRequiredViewAsType(source, R.id.tv_live_record, "field 'ijk_record'", TextImageView.class);
        // mTimer is one of two Chronometers bound here, the other being mLiveVideoTimeH from
        // live_tv_video_time_h; neither gets a listener.
        target.mTimer = Utils.findRequiredViewAsType(source, R.id.live_tv_video_time, "field 'mTimer'", Chronometer.class);
        target.linear_rec = Utils.findRequiredViewAsType(source, R.id.linear_gif_rec, "field 'linear_rec'", LinearLayout.class);
        target.gifImageView = Utils.findRequiredViewAsType(source, R.id.giv_domestic, "field 'gifImageView'", GifImageView.class);
        target.ijk_voice = Utils.findRequiredViewAsType(source, R.id.tv_live_mic_v, "field 'ijk_voice'", TextImageView.class);
        // tvRes is both a field and a click source, so its view is kept in resolutionView;
        // cv_live_resolution further down is a separate view that also goes to onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_live_resolution_h, "field 'tvRes' and method 'onViewClicked'");
        target.tvRes = Utils.castView(view, R.id.tv_live_resolution_h, "field 'tvRes'", TextImageView.class);
        resolutionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mMicImage = Utils.findRequiredViewAsType(source, R.id.iv_live_mic, "field 'mMicImage'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_live_snap, "field 'tvSnapshot' and method 'onViewClicked'");
        target.tvSnapshot = Utils.castView(view, R.id.tv_live_snap, "field 'tvSnapshot'", TextImageView.class);
        snapshotView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_live_record_h, "field 'mLiveRecordH' and method 'onViewClicked'");
        target.mLiveRecordH = Utils.castView(view, R.id.tv_live_record_h, "field 'mLiveRecordH'", TextImageView.class);
        liveRecordHView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLiveVideoTimeH = Utils.findRequiredViewAsType(source, R.id.live_tv_video_time_h, "field 'mLiveVideoTimeH'", Chronometer.class);
        target.mResolutionText = Utils.findRequiredViewAsType(source, R.id.live_resolution_text, "field 'mResolutionText'", TextView.class);
        target.mTvLiveText = Utils.findRequiredViewAsType(source, R.id.tv_live_s_camera, "field 'mTvLiveText'", TextImageView.class);
        target.mImageForR = Utils.findRequiredViewAsType(source, R.id.iv_live_cam_id, "field 'mImageForR'", ImageView.class);
        target.mTvModel = Utils.findRequiredViewAsType(source, R.id.tv_live_s_mode, "field 'mTvModel'", TextImageView.class);
        // From here on each view is bound for clicks only: the activity gets no field for it, and
        // the description names just the method for the missing-view error.
        view = Utils.findRequiredView(source, R.id.live_horizontal_screen, "method 'onViewClicked'");
        horizontalScreenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.live_vertical_screen, "method 'onViewClicked'");
        verticalScreenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_live_galley, "method 'onViewClicked'");
        galleyView = view;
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
        view = Utils.findRequiredView(source, R.id.cv_live_mic_v, "method 'onViewClicked'");
        micVView = view;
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
        // ijk_settings, ijk_back and later live_back are three separate views, all handled by the
        // same onViewClicked.
        view = Utils.findRequiredView(source, R.id.ijk_settings, "method 'onViewClicked'");
        settingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_live_mic_h, "method 'onViewClicked'");
        micHView = view;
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
        // Last binding; if any earlier lookup threw, none of the listeners after it were
        // registered and the half-built binding is never returned.
        view = Utils.findRequiredView(source, R.id.ll_live_shot_h, "method 'onViewClicked'");
        shotHView = view;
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
        // Copied to a local because the field is cleared before the views are released.
        LiveHiActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so that any later call fails the check above even if a step below throws.
        this.target = null;

        // Nulls every view field the constructor assigned, so the activity stops referencing its
        // views; keep this list matched with the constructor's assignments.
        target.app_bar = null;
        target.mFunction = null;
        target.frameLayout = null;
        target.mLive = null;
        target.mLinearHead = null;
        target.mLinearBottom = null;
        target.mMic_pic = null;
        target.video_view = null;
        target.mSwitch = null;
        target.mPicInPic = null;
        target.mProgress = null;
        target.ijk_img_sd = null;
        target.ijk_img_sd_no = null;
        target.ijk_record = null;
        target.mTimer = null;
        target.linear_rec = null;
        target.gifImageView = null;
        target.ijk_voice = null;
        target.tvRes = null;
        target.mMicImage = null;
        target.tvSnapshot = null;
        target.mLiveRecordH = null;
        target.mLiveVideoTimeH = null;
        target.mResolutionText = null;
        target.mTvLiveText = null;
        target.mImageForR = null;
        target.mTvModel = null;

        // Removing each listener drops the anonymous listener, and the activity it captured, from
        // the view; the stored view is then nulled. These calls have no null check and depend on
        // the constructor having finished.
        frameLayoutView.setOnClickListener(null);
        frameLayoutView = null;
        switchModeView.setOnClickListener(null);
        switchModeView = null;
        picInPicView.setOnClickListener(null);
        picInPicView = null;
        resolutionView.setOnClickListener(null);
        resolutionView = null;
        snapshotView.setOnClickListener(null);
        snapshotView = null;
        liveRecordHView.setOnClickListener(null);
        liveRecordHView = null;
        horizontalScreenView.setOnClickListener(null);
        horizontalScreenView = null;
        verticalScreenView.setOnClickListener(null);
        verticalScreenView = null;
        galleyView.setOnClickListener(null);
        galleyView = null;
        recordView.setOnClickListener(null);
        recordView = null;
        micVView.setOnClickListener(null);
        micVView = null;
        resolutionCardView.setOnClickListener(null);
        resolutionCardView = null;
        settingsView.setOnClickListener(null);
        settingsView = null;
        backView.setOnClickListener(null);
        backView = null;
        micHView.setOnClickListener(null);
        micHView = null;
        liveBackView.setOnClickListener(null);
        liveBackView = null;
        // Last of the seventeen removals; their order does not matter, but every view stored in
        // the constructor needs its own pair of lines here.
        shotHView.setOnClickListener(null);
        shotHView = null;
    }
}
