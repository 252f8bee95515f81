/*
 * The selection lives in selectedMin and selectedMax. valueToX and xToValue map values linearly
 * across the view's width, less ScreenUtils.thumbPadding on each side. A touch picks the nearer
 * handle and drags it while keeping the minShootTime gap. The listener is told on down, on up or
 * cancel, and on moves only when notifyWhileDragging is set. onDraw shades the unselected parts,
 * frames the selection in red with the handles outside it, and writes startTime and endTime in
 * seconds.
 */
package cn.com.jalnenor.azdome.ui.widgets.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import cn.com.jalnenor.azdome.utils.media.ScreenUtils;
import cn.com.dashview.R;

/**
 * Two handles over the thumbnail strip that pick a range between absoluteMin and absoluteMax
 * (milliseconds of the visible window), at least minShootTime apart. The labels show the range
 * in video time, as setStartEndTime gives it.
 */
public class RangeSeekBarView extends View {

    public enum Thumb {MIN, MAX}

    public interface SeekBarChangeListener {
        void onRangeSeekBarValuesChanged(RangeSeekBarView bar, long minValue, long maxValue, int action, boolean isMin, Thumb pressedThumb);
    }

    private final long absoluteMin;
    private final long absoluteMax;
    private long selectedMin;
    private long selectedMax;
    private long startTime;
    private long endTime;
    private int minShootTime;
    private boolean notifyWhileDragging;
    private Thumb pressedThumb;
    private SeekBarChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbWidth;

    public RangeSeekBarView(Context context, long absoluteMin, long absoluteMax) {
        super(context);
        this.absoluteMin = absoluteMin;
        this.absoluteMax = absoluteMax;
        selectedMin = absoluteMin;
        selectedMax = absoluteMax;
        // 8 dp in pixels. It is also the unit of the touch radius (three widths) and of the frame
        // thickness (a third of a width).
        thumbWidth = 8 * getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public long getSelectedMinValue() {
        return selectedMin;
    }

    public long getSelectedMaxValue() {
        return selectedMax;
    }

    public void setSelectedMinValue(long value) {
        // Clamped into [absoluteMin, selectedMax]; unlike dragging, this does not keep the
        // minShootTime gap.
        selectedMin = Math.max(absoluteMin, Math.min(value, selectedMax));
        invalidate();
    }

    public void setSelectedMaxValue(long value) {
        // Clamped into [selectedMin, absoluteMax], again without the minShootTime gap.
        selectedMax = Math.min(absoluteMax, Math.max(value, selectedMin));
        invalidate();
    }

    /**
     * Only the labels use these values; they do not move the handles.
     */
    public void setStartEndTime(long start, long end) {
        startTime = start;
        endTime = end;
        invalidate();
    }

    public void setMinShootTime(int minShootTime) {
        this.minShootTime = minShootTime;
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging = notifyWhileDragging;
    }

    public void setOnRangeSeekBarChangeListener(SeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes whatever size the parent offers and ignores the measure mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    private float valueToX(long value) {
        float span = getWidth() - 2 * ScreenUtils.thumbPadding;
        // Math.max(1, …) keeps an empty range from dividing by zero. E.g. width 1000, thumbPadding
        // 50 and range 0..10000: value 2500 gives 50 + 900 * 2500 / 10000 = 275.
        return ScreenUtils.thumbPadding + span * (value - absoluteMin) / Math.max(1, absoluteMax - absoluteMin);
    }

    private long xToValue(float x) {
        float span = getWidth() - 2 * ScreenUtils.thumbPadding;
        // The inverse of valueToX, clamped to the absolute range so that touches in the padding or
        // outside the view land on the ends. E.g. with the same sizes, x 275 gives (225 / 900) *
        // 10000 = 2500.
        long value = absoluteMin + (long) ((x - ScreenUtils.thumbPadding) / Math.max(1f, span) * (absoluteMax - absoluteMin));
        return Math.max(absoluteMin, Math.min(absoluteMax, value));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float toMin = Math.abs(event.getX() - valueToX(selectedMin));
                float toMax = Math.abs(event.getX() - valueToX(selectedMax));
                // A down farther than three thumb widths from both handles is refused. Returning
                // false also means no later events of that gesture arrive.
                if (Math.min(toMin, toMax) > 3 * thumbWidth) {
                    return false;
                }
                // Ties go to MIN, so when the handles meet, the left one moves first.
                pressedThumb = toMin <= toMax ? Thumb.MIN : Thumb.MAX;
                break;
            case MotionEvent.ACTION_MOVE:
                // No handle was pressed, e.g. because the down was refused, so the move is
                // ignored.
                if (pressedThumb == null) {
                    return false;
                }
                long value = xToValue(event.getX());
                if (pressedThumb == Thumb.MIN) {
                    // Kept at least minShootTime below selectedMax. E.g. max 8000 and minShootTime
                    // 3000: dragging MIN to 6000 stops it at 5000. If the gap cannot fit,
                    // absoluteMin wins.
                    selectedMin = Math.max(absoluteMin, Math.min(value, selectedMax - minShootTime));
                } else {
                    // Kept at least minShootTime above selectedMin and capped at absoluteMax,
                    // which wins when both rules cannot hold.
                    selectedMax = Math.min(absoluteMax, Math.max(value, selectedMin + minShootTime));
                }
                invalidate();
                if (!notifyWhileDragging) {
                    // Without notifyWhileDragging, moves redraw the view, but the listener waits
                    // for up or cancel.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb == null) {
                    return false;
                }
                break;
            default:
                // Other actions, such as extra pointers, are consumed without telling the
                // listener.
                return true;
        }
        if (listener != null) {
            // On up and cancel, pressedThumb is still set at this point, which is why it is
            // cleared only after the callback.
            listener.onRangeSeekBarValuesChanged(this, selectedMin, selectedMax, event.getAction(), pressedThumb == Thumb.MIN, pressedThumb);
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            pressedThumb = null;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = valueToX(selectedMin);
        float right = valueToX(selectedMax);
        float height = getHeight();
        paint.setColor(getResources().getColor(R.color.mask_color));
        // setAlpha comes after setColor because setColor also replaces the alpha with the colour's
        // own.
        paint.setAlpha(160);
        canvas.drawRect(0, 0, left, height, paint);
        canvas.drawRect(right, 0, getWidth(), height, paint);
        paint.setColor(getResources().getColor(R.color.domestic_main_red));
        // The handles sit just outside the selection: the left one ends at left and the right one
        // starts at right, so they never cover selected frames.
        canvas.drawRect(left - thumbWidth, 0, left, height, paint);
        canvas.drawRect(right, 0, right + thumbWidth, height, paint);
        // Thin bars a third of a handle thick close the frame at the top and bottom.
        canvas.drawRect(left, 0, right, thumbWidth / 3, paint);
        canvas.drawRect(left, height - thumbWidth / 3, right, height, paint);
        paint.setColor(getResources().getColor(R.color.white));
        // startTime in ms is shown in seconds to one decimal, e.g. 12300 gives "12.3s".
        canvas.drawText(String.format("%.1fs", startTime / 1000f), left + thumbWidth, height / 2, paint);
        String end = String.format("%.1fs", endTime / 1000f);
        // The end label is right-aligned against the right handle by subtracting the label's
        // measured width.
        canvas.drawText(end, right - thumbWidth - paint.measureText(end), height / 2, paint);
    }
}
