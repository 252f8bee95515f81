/*
 * Draws a full background circle, then a progress arc over it, using one shared stroke paint. It
 * repaints whenever setProgress runs.
 */
package cn.com.jalnenor.azdome.ui.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.com.dashview.R;

/**
 * Ring that fills clockwise from the top with the progress, 0 to 100.
 */
public class RingProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int progress;

    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 4 dp in pixels, so 12 px at density 3.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Strokes are centred on their path, so the oval is inset by half the stroke on each side.
        // Without the inset, the outer half of the stroke would be clipped at the view's edge.
        float inset = paint.getStrokeWidth() / 2;
        ring.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(getResources().getColor(R.color.widget_ring_background));
        canvas.drawOval(ring, paint);
        paint.setColor(getResources().getColor(R.color.widget_ring_progress));
        // The arc starts at -90 degrees, the top; progress 25 sweeps 360 * 25 / 100 = 90 degrees.
        // setProgress does not clamp, so values above 100 draw a full ring and negative values
        // sweep the other way.
        canvas.drawArc(ring, -90, 360f * progress / 100, false, paint);
    }
}
