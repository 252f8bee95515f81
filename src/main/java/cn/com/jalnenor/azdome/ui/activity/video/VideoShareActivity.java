/*
 * Lets the user choose a range of a video, trim it and pass the output file on for sharing. The
 * video view plays the file named in the intent. Once the player is prepared, the seek bar and
 * thumbnail strip are built from its duration, and thumbnails are extracted into the strip.
 * Dragging the range bar or scrolling the strip updates leftPos and rightPos, the clip bounds in
 * absolute milliseconds, where scrolling adds seekOffset to the bar's relative values. Playback
 * runs over the selected range, driven by a polling task and a ValueAnimator that moves a red
 * marker, and the complete button trims that range.
 */
package cn.com.jalnenor.azdome.ui.activity.video;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.video.thumb.ThumbAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.ui.widgets.video.RangeSeekBarView;
import cn.com.jalnenor.azdome.ui.widgets.video.ZVideoView;
import cn.com.jalnenor.azdome.ui.widgets.video.ThumbSpacingDecoration;
import cn.com.jalnenor.azdome.utils.media.ScreenUtils;
import cn.com.dashview.R;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.util.CalveRelLog;
import cn.com.privemex.util.StorageHelper;
import cn.com.privemex.util.ToastHelper;
import cn.com.privemex.rxbus.RxBus;

import com.blankj.utilcode.util.UriUtils;
import com.gyf.barlibrary.ImmersionBar;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.File;

public class VideoShareActivity extends BaseCompatActivity {

    private static final String TAG = VideoShareActivity.class.getSimpleName();
    /**
     * view find
     */
    @BindView(R.id.video_frames_recyclerView)
    RecyclerView mVideoThumbRecyclerView;
    @BindView(R.id.positionIcon)
    ImageView mRedProgressIcon;
    @BindView(R.id.video_loader)
    ZVideoView mVideoView;
    @BindView(R.id.video_shoot_tip)
    TextView mVideoShootTipTv;
    @BindView(R.id.layout_surface_view)
    RelativeLayout mLinearVideo;
    @BindView(R.id.seekBarLayout)
    LinearLayout mSeekBarLayout;

    private ScreenUtils mediaEditor;

    private ThumbAdapter thumbAdapter;
    /**
     * Read from ScreenUtils.screenWidth when the activity object is created; every pixel-to-time
     * conversion below treats it as the visible strip width.
     */
    private int thumbAreaWidth = ScreenUtils.screenWidth;
    private RangeSeekBarView seekBarView;
    private int thumbWidth;


    private long seekOffset = 0;//封面滑动偏移量
    private long currentPos = 0;//毫秒数
    /**
     * leftPos and rightPos are the selected clip bounds in milliseconds of the full video, with
     * seekOffset already included.
     */
    private long leftPos;
    private long rightPos;
    /**
     * True while a drag or scroll has moved the playback position; the scroll-state handler uses
     * it to decide whether to resume or pause.
     */
    private boolean seeking;
    private int lastScrollOffset;
    private int thumbCount;
    private Uri videoUri;
    private int videoDuration = 0;//视频总时长
    private boolean fullScreen = false;
    private boolean scrolling;
    /**
     * msPerPixel maps scroll distance over the whole thumbnail strip to video time, while
     * pixelsPerMs maps time inside the visible 10-second window to marker position; initSeekBar
     * sets both.
     */
    private float msPerPixel;
    private float pixelsPerMs;
    private ValueAnimator progressAnimator;
    private Handler handler = new Handler();
    /**
     * 视频播放任务
     */
    private Runnable progressTask = () -> onProgressTick();
    private String videoPath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_share;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.black)
                .init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StorageHelper.createFile(AppConfig.AppDirectories.shareDir,"VideoShare");

        Intent intent = getIntent();
        // The same extra supplies both the path, used later to choose the output directory, and
        // the Uri the player loads.
        videoPath = intent.getStringExtra("arg_key_file_browse_url");
        videoUri = Uri.parse(intent.getStringExtra("arg_key_file_browse_url"));
        // initVideo must run before setCallback below, because initVideo is what builds
        // mediaEditor.
        initVideo();

        mVideoThumbRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        thumbAdapter = new ThumbAdapter(mContext);
        mVideoThumbRecyclerView.setAdapter(thumbAdapter);
        mVideoThumbRecyclerView.addOnScrollListener(scrollListener);
        // This callback runs after clipVideo. On success it posts an RxBus event and builds from
        // the output file converted with UriUtils.file2Uri. On cancel it stops the running FFmpeg
        // command, and on error it shows the message as a short toast.
        mediaEditor.setCallback(new ScreenUtils.VideoEditorCallback() {
                    @Override
                    public void onSuccess(String outputFile) {
                        RxBus.getInstance().post(10008, 6);
                        d.a.a.a_2.b_2 shareBuilder = new d.a.a.a_2.b_2(VideoShareActivity.this);
                        shareBuilder.k("video/*");
                        shareBuilder.l(UriUtils.file2Uri(new File(outputFile)));
                        shareBuilder.m(getResources().getString(R.string.settings_video_settings));
                        shareBuilder.j().c();
                    }

                    @Override
                    public void onCancel() {
                        RxFFmpegInvoke.getInstance().exit();
                    }

                    @Override
                    public void onError(String message) {
                        ToastHelper.showShort(message);
                    }
                });
        // The prepared listener is registered last, so the seek bar and thumbnails are built only
        // after the adapter and editor above exist.
        setPreparedListener();

    }

    public void initVideo() {
        mVideoView.setVideoURI(videoUri);
        mVideoView.requestFocus();
        /**
         * 初始化转码工具类
         */
        ScreenUtils.VideoEditorBuilder builder = new ScreenUtils.VideoEditorBuilder(this);
        builder.setVideoUri(videoUri);
        mediaEditor = builder.build();
        // The 10 passed into the tip matches the 10-second window that initSeekBar sets up.
        mVideoShootTipTv.setText(String.format(mContext.getResources().getString(R.string.video_shoot_tip), (int) (10)));
    }

    @OnClick({R.id.ijk_back, R.id.ijk_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                finish();
                break;
            case R.id.ijk_complete:
                // Playback and the marker are stopped before trimming, so they do not keep running
                // while the clip is written.
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                    stopProgressAnimation();
                }
                // The output directory depends on whether the source path contains "Movie";
                // leftPos and rightPos give the trimmed range in milliseconds.
                if (videoPath.contains("Movie")) {
                    mediaEditor.clipVideo(true, AppConfig.AppDirectories.movieDir, leftPos, rightPos);
                } else{
                    mediaEditor.clipVideo(true, AppConfig.AppDirectories.recordDir, leftPos, rightPos);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 暂停播放并回到起点
     */
    public void pauseVideo() {
        // Acts only while playing, so a paused video keeps its position; otherwise it rewinds to
        // the clip start and hides the marker.
        if (mVideoView.isPlaying()) {
            seekTo(leftPos);
            mVideoView.pause();
            mRedProgressIcon.setVisibility(View.GONE);
        }
    }

    private void applyVideoSize(MediaPlayer mp){
        ViewGroup.LayoutParams lp = mVideoView.getLayoutParams();
        int videoWidth = mp.getVideoWidth();
        int videoHeight = mp.getVideoHeight();
        int vv = mLinearVideo.getWidth();
        int vh = mLinearVideo.getHeight();
        // Portrait video fills the container. Landscape video keeps the container width and scales
        // the height by the aspect ratio; for example, 1920x1080 in a 1080-pixel-wide box gives a
        // height of 607.
        if(videoHeight > videoWidth){
            lp.width = vv;
            lp.height = vh;
        }else {
            float ratio = (float)videoHeight / (float)videoWidth;
            lp.width = vv;
            lp.height = (int)(vv * ratio);
        }
        mVideoView.setLayoutParams(lp);
        // The duration is only known once the player is prepared, so the seek bar is built here
        // and not in initView.
        videoDuration = mVideoView.getDuration();
        // Both branches seek to currentPos; the full-screen branch also clears the flag first.
        if(!getFullScreen()){
            seekTo((int) currentPos);
        }else{
            setFullScreen(false);
            seekTo((int) currentPos);
        }
        initSeekBar();
        CalveRelLog.logDebug("ltnq mThumbsTotalCount", "-------------->>>" + thumbCount);
        // Thumbnails are requested only while the adapter is empty, so a later prepare does not
        // add a duplicate strip.
        if(thumbAdapter.getThumbCount() == 0) {
            generateThumbs(thumbCount, videoDuration);
        }
    }

    private void initSeekBar(){
        // The bar and the strip decoration are built once; later prepares return here.
        if (seekBarView != null) {
            return;
        }

        leftPos = 0;
        int thumbsWidth;
        //视频超过10秒时一次只显示10秒
        if (videoDuration <= 10000L) {
            rightPos = videoDuration;
            thumbCount = 10;
            thumbsWidth = thumbAreaWidth;
        } else {
            rightPos = 10000L;
            thumbCount = (int) ((videoDuration * 1.0F / rightPos) * 10);
            // The width is divided by 10 before multiplying, so integer rounding happens once per
            // thumbnail width.
            thumbsWidth = thumbAreaWidth / 10 * thumbCount;
        }
        // 添加分割线
        mVideoThumbRecyclerView.addItemDecoration(new ThumbSpacingDecoration(ScreenUtils.thumbPadding, thumbCount));

        seekBarView = new RangeSeekBarView(mContext, leftPos, rightPos);
        seekBarView.setSelectedMinValue(leftPos);
        seekBarView.setSelectedMaxValue(rightPos);
        seekBarView.setStartEndTime(leftPos, rightPos);
        seekBarView.setMinShootTime(3000);
        seekBarView.setNotifyWhileDragging(true);
        seekBarView.setOnRangeSeekBarChangeListener(seekBarListener);
        // After the bar is added, the conversion factors are set; continuing the 25000 ms example,
        // msPerPixel is 25000 / 2700, about 9.26, and pixelsPerMs is 1080 / 10000 = 0.108.
        mSeekBarLayout.addView(seekBarView);

        //计算每个像素点代表的时间单位
        msPerPixel = ((videoDuration * 1.0F) / thumbsWidth) * 1.0F;
        //计算每毫秒移动的像素
        pixelsPerMs = ((thumbAreaWidth * 1.0F) / (rightPos - leftPos));
    }

    /**
     * 停止动画
     */
    private void stopProgressAnimation() {
        mRedProgressIcon.clearAnimation();
        // The polling task is removed only while an animator is running; clearing the icon's view
        // animation alone does not stop the ValueAnimator.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            handler.removeCallbacks(progressTask);
            progressAnimator.cancel();
        }
    }

    private final RangeSeekBarView.SeekBarChangeListener seekBarListener = new RangeSeekBarView.SeekBarChangeListener() {
        @Override
        public void onRangeSeekBarValuesChanged(RangeSeekBarView bar, long minValue, long maxValue, int action, boolean isMin, RangeSeekBarView.Thumb pressedThumb) {
            CalveRelLog.logDebug(TAG, "-----minValue----->>>>>>" + minValue);
            CalveRelLog.logDebug(TAG, "-----maxValue----->>>>>>" + maxValue);
            // The bar reports values relative to the visible window, so seekOffset is added; with
            // seekOffset 5000 and minValue 1000, leftPos becomes 6000.
            leftPos = seekOffset + minValue;
            currentPos = leftPos;
            rightPos = seekOffset + maxValue;
            CalveRelLog.logDebug(TAG, "-----mLeftProgressPos----->>>>>>" + leftPos);
            CalveRelLog.logDebug(TAG, "-----mRightProgressPos----->>>>>>" + rightPos);

            CalveRelLog.logDebug(TAG, "-----action----->>>>>>" + action);
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    seeking = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // While dragging, playback stops and the frame at the new start is shown; on
                    // release, playback restarts from the left bound.
                    pauseVideo();
                    seeking = true;
                    seekTo((int) leftPos);
                    break;
                case MotionEvent.ACTION_UP:
                    togglePlay();
                    seeking = false;
                    //从minValue开始播放
                    seekTo((int) leftPos);
                    break;
                default:
                    break;
            }
            // The bar's time labels are refreshed after every event, whatever the action.
            seekBarView.setStartEndTime(leftPos, rightPos);
        }
    };

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            seeking = false;

            int scrollX = getScrollOffset();

            // Scrolls smaller than thumbWidth pixels since the last handled offset are ignored and
            // leave lastScrollOffset unchanged.
            if (Math.abs(lastScrollOffset - scrollX) < thumbWidth) {
                scrolling = false;
                return;
            }

            scrolling = true;
            // An offset of minus thumbPadding means the strip is back at its start, so the bar
            // values apply with no offset.
            if(scrollX == -ScreenUtils.thumbPadding) {
                seekOffset = 0;
                leftPos = seekBarView.getSelectedMinValue();
                rightPos = seekBarView.getSelectedMaxValue();
                seekBarView.setStartEndTime(leftPos, rightPos);
                seekBarView.invalidate();
            } else {
                seeking = true;
                // For example, with msPerPixel 9.26 and scrollX + thumbPadding of 540 pixels,
                // seekOffset is about 5000 ms, and both bounds shift by that amount.
                seekOffset = (long) (msPerPixel * (scrollX + ScreenUtils.thumbPadding));
                leftPos = seekBarView.getSelectedMinValue() + seekOffset;
                rightPos = seekBarView.getSelectedMaxValue() + seekOffset;
                CalveRelLog.logDebug("ltnq", "onScrolled >>>> mLeftProgressPos = " + leftPos);
                currentPos = leftPos;
                mRedProgressIcon.setVisibility(View.GONE);
                seekTo(leftPos);
                seekBarView.setStartEndTime(leftPos, rightPos);
                seekBarView.invalidate();
            }

            lastScrollOffset = scrollX;
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            CalveRelLog.logDebug("ltnq", "newState = " + newState);

            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    // When a scroll that moved the position comes to rest, playback resumes; while
                    // the strip is still settling, a playing video is paused and rewound.
                    if (seeking && !mVideoView.isPlaying()) {
                        togglePlay();
                    }
                    break;

                case RecyclerView.SCROLL_STATE_DRAGGING:
                    break;

                case RecyclerView.SCROLL_STATE_SETTLING:
                    if (seeking && mVideoView.isPlaying()) {
                        pauseVideo();
                    }
                    break;

            }
        }
    };

    private int getScrollOffset() {
        // Returns the strip's horizontal scroll in pixels, assuming every thumbnail is as wide as
        // the first visible one; item 3 of width 108 with left -20 gives 3 * 108 + 20 = 344.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mVideoThumbRecyclerView.getLayoutManager();
        int thumbPos = layoutManager.findFirstVisibleItemPosition();
        View viewAtPos = layoutManager.findViewByPosition(thumbPos);
        return thumbPos * viewAtPos.getWidth() - viewAtPos.getLeft();
    }

    private boolean getFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    /*************
     * 设置监听回调
     **************/
    private void setPreparedListener() {
        mVideoView.setOnPreparedListener(mp -> onVideoPrepared(mp));
    }

    /*************
     * 生成Thumb
     **************/
    @SuppressLint("CheckResult")
    private void generateThumbs(final int numThumbs, long duration) {
        // Thumbnails span 0 to duration and arrive through saveThumb, which drops null bitmaps, so
        // the strip may hold fewer than numThumbs.
        mediaEditor.generateThumbs(numThumbs,0,duration,(bitmap,i) -> saveThumb(bitmap,i));
    }

    private void saveThumb(Bitmap bitmap, Integer i) {
        if (bitmap != null) {
            thumbAdapter.addThumb(bitmap);
        }
    }

    private void startProgressAnimation() {
        //更新当前参数
        if (mRedProgressIcon.getVisibility() == View.GONE) {
            mRedProgressIcon.setVisibility(View.VISIBLE);
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRedProgressIcon.getLayoutParams();
        // Marker positions are pixel offsets inside the visible window. With seekOffset 5000,
        // currentPos 6000, rightPos 15000 and pixelsPerMs 0.108, the marker moves from
        // thumbPadding + 108 to thumbPadding + 1080 over 9000 ms. Because that duration equals
        // rightPos minus currentPos, the marker reaches the end as playback reaches the right
        // bound.
        int start = (int) (ScreenUtils.thumbPadding + ((currentPos - seekOffset) * pixelsPerMs));
        int end = (int) (ScreenUtils.thumbPadding + ((rightPos - seekOffset) * pixelsPerMs));
        progressAnimator = ValueAnimator.ofInt(start, end);
        progressAnimator.setDuration((rightPos - seekOffset) - (currentPos - seekOffset));
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(animation -> updateRedIconPosition(layoutParams, animation));
        progressAnimator.start();
    }

    private void updateRedIconPosition(FrameLayout.LayoutParams layoutParams, ValueAnimator animation) {
        layoutParams.leftMargin = (int) animation.getAnimatedValue();
        mRedProgressIcon.setLayoutParams(layoutParams);
    }

    private void togglePlay() {
        // The position is read first, so the marker animation starts where the player actually is.
        currentPos = mVideoView.getCurrentPosition();
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            stopProgressAnimation();
        } else {
            mVideoView.start();
            startPlayback();
        }
    }

    private void startPlayback() {
        // Any running animator and its pending tick are cancelled first, so only one marker
        // animation and one polling task run at a time.
        stopProgressAnimation();
        startProgressAnimation();
        handler.post(progressTask);
    }

    private void onVideoPrepared(MediaPlayer mp) {
        // Adjust the size of the video
        // so it fits on the screen
        mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);

        applyVideoSize(mp);
        // Playback starts automatically once sizing and the seek bar are done.
        togglePlay();
    }

    private void onProgressTick() {
        // The task re-posts itself with no delay and checks on every main-loop turn until the
        // player reaches rightPos. Then it resets currentPos to leftPos, stops the marker and
        // rewinds, which stops playback at the end of the clip.
        if (mVideoView.getCurrentPosition() >= rightPos) {
            currentPos = leftPos;
            stopProgressAnimation();
            pauseVideo();
        } else {
            handler.post(progressTask);
        }
    }

    private void seekTo(long msec) {
        mVideoView.seekTo((int) msec);
        CalveRelLog.logDebug("ltnq", "seekTo = " + msec);
    }

    @Override
    protected void onDestroy() {
        // Removing the task and cancelling the animator here keeps their callbacks from touching
        // views after the activity is destroyed.
        handler.removeCallbacks(progressTask);
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        super.onDestroy();
    }
}
