/*
 * A text view that sizes its compound drawables from per-side width and height attributes and can
 * show a tinted icon whose level is animated. The two constructors that take attributes call
 * loadAttributes, which reads the sizes, tint and icon id, then calls resizeCompoundDrawables.
 * That method passes each side's drawable to setDrawableBounds, which fills a missing width or
 * height from the drawable's aspect ratio. startLevelAnimation builds the icon through
 * createTintedDrawable and keeps its animator so cancelAnimation can stop it. setDrawableLeft and
 * setDrawableTop apply fixed sizes chosen by resource id to another view.
 */
package cn.com.jalnenor.azdome.ui.widgets;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import app.res.attrs.widget.Styleable;

import cn.com.dashview.R;

public class TextImageView extends AppCompatTextView {


    /**
     * Sizes are in pixels; for each pair, a 0 means that side is derived from the other by aspect
     * ratio, and both 0 leaves the drawable with empty bounds.
     */
    private int leftWidth;
    private int leftHeight;

    private int topWidth;
    private int topHeight;

    private int rightWidth;
    private int rightHeight;

    private int bottomWidth;
    private int bottomHeight;

    /**
     * Tint for the animated icon; createTintedDrawable skips tinting when this is 0 or
     * Integer.MAX_VALUE.
     */
    private int tintColor;

    /**
     * Stays 0 when only the context constructor runs, and then createTintedDrawable returns null.
     */
    private int iconResId;

    public TextImageView(Context context) {
        super(context);
    }

    public TextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context,attrs);
    }

    public TextImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context,attrs);
    }
    private Drawable createTintedDrawable(Context context, int tintColor) {
        Drawable drawable = null;
        if (iconResId == 0) {
            return drawable;
        }
        drawable = ContextCompat.getDrawable(context, iconResId);
        if (drawable != null) {
            // mutate gives the wrapped drawable its own state, so tinting it does not recolour
            // other uses of the same resource.
            drawable = DrawableCompat.wrap(drawable).mutate();
            if (tintColor != Integer.MAX_VALUE && tintColor != 0) {
                DrawableCompat.setTint(drawable, tintColor);
            }
        }
        return drawable;
    }
    /**
     * 调整同步图片为设定大小
     */
    private void setDrawableBounds(Drawable drawable, int width, int height) {
        if (drawable == null) {
            return;
        }

        //拉伸后的图片长宽设置
        drawable.setBounds(0, 0, width, height);

        //调整长宽的时候 另一边也要按比例动
        double ratio = (double) drawable.getIntrinsicHeight() / (double) drawable.getIntrinsicWidth();
        // Worked example: intrinsic 40x20 gives ratio 0.5; requested width 0 and height 30 makes
        // rect.right = 30 / 0.5 = 60.
        Rect rect = drawable.getBounds();


        // When both requested sides are 0 nothing is derived and the bounds stay 0,0,0,0.
        if (rect.right != 0 || rect.bottom != 0) {

            //1> 先调整一个
            if (rect.right == 0) {
                //如果宽度为0 通过高度获得宽度
                rect.right = (int) ((double) rect.bottom / ratio);
                drawable.setBounds(rect);
            }


            //2> 再调整另外一个
            if (rect.bottom == 0) {
                // Worked example: width 28, height 0, ratio 0.5 gives bottom = 14.
                rect.bottom = (int) ((double) rect.right * ratio);
                drawable.setBounds(rect);
            }
        }
    }


    /**
     * 调整图片大小
     */
    private void resizeCompoundDrawables(){
        // getCompoundDrawables returns left, top, right, bottom, so index i picks the matching
        // size pair; null entries are skipped inside setDrawableBounds. setCompoundDrawables then
        // draws them using these bounds instead of their intrinsic size.
        Drawable[] drawables = getCompoundDrawables();
        for (int i = 0; i < drawables.length; i++) {
            switch (i){
                case 0:
                    //左
                    setDrawableBounds(drawables[0], leftWidth,leftHeight);
                    break;
                case 1:
                    //上
                    setDrawableBounds(drawables[1], topWidth,topHeight);
                    break;
                case 2:
                    //右
                    setDrawableBounds(drawables[2], rightWidth,rightHeight);
                    break;
                case 3:
                    //底部
                    setDrawableBounds(drawables[3], bottomWidth,bottomHeight);
                    break;
            }
        }

        //将图片添加入至控件中
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);


    }

    /**
     * Holds the most recent level animation; null until startLevelAnimation runs, so
     * cancelAnimation does nothing before then.
     */
    private ObjectAnimator animator=null;
    public void cancelAnimation() {
        if(null!=animator){
            animator.cancel();
        }
    }

    /**
     * Numeric indices are positions in the Styleable.TextImageView array. The sizes must be read
     * before resizeCompoundDrawables runs, because it uses these fields.
     */
    public void loadAttributes(Context context,AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.TextImageView);

        leftWidth = typedArray.getDimensionPixelOffset(5,0);
        leftHeight = typedArray.getDimensionPixelOffset(4,0);

        topWidth = typedArray.getDimensionPixelOffset(9,0);
        topHeight = typedArray.getDimensionPixelOffset(8,0);

        rightWidth = typedArray.getDimensionPixelOffset(7,0);
        rightHeight = typedArray.getDimensionPixelOffset(6,0);

        bottomWidth = typedArray.getDimensionPixelOffset(3,0);
        bottomHeight = typedArray.getDimensionPixelOffset(2,0);

        tintColor = typedArray.getColor(1,getResources().getColor(R.color.white));


        // Falls back to a default icon when the attribute is missing, so after inflation iconResId
        // is not 0.
        iconResId = typedArray.getResourceId(0, R.drawable.domestic_rotate_triangle_d_to_u);
        // The TypedArray is recycled only after every value has been read from it.
        typedArray.recycle();

        //调整图片大小
        resizeCompoundDrawables();
    }

    /**
     * Puts a 28dp square icon on the right side of actionFab, not of this view, and animates its
     * level from 10000 to 0, or from 0 to 10000 when isOpsite is true.
     */
    public void startLevelAnimation(Context context, TextImageView actionFab, boolean isOpsite) {
        Drawable drawable = createTintedDrawable(context, tintColor);
        int w = getResources().getDimensionPixelOffset(R.dimen.dp_28);
        int h = getResources().getDimensionPixelOffset(R.dimen.dp_28);
        setDrawableBounds(drawable, w, h);
        actionFab.setCompoundDrawables(null, null, drawable, null);
        // The animator calls the drawable's setLevel through the "level" property on each frame.
        animator = ObjectAnimator.ofInt(drawable,
                "level", isOpsite?0:10000, !isOpsite?0:10000);
        animator.setInterpolator(new LinearOutSlowInInterpolator());
        animator.start();
    }
    /**
     *设置左图
     */
    public void setDrawableLeft(TextImageView compoundDrawables, int resId) {
        // Only the video start and stop icons get a 20dp square; for any other id w and h stay 0,
        // so the drawable ends up with empty bounds.
        if(compoundDrawables == null || resId == 0){
            return;
        }
        Drawable drawable = getResources().getDrawable(resId,null);
        int w = 0,h = 0;
        switch (resId){

            case R.mipmap.domestic_live_start_video:
            case R.mipmap.domestic_live_stop_video:
                w = getResources().getDimensionPixelOffset(R.dimen.dp_20);
                h = getResources().getDimensionPixelOffset(R.dimen.dp_20);
                break;
            default:
                break;
        }
        setDrawableBounds(drawable, w, h);
        compoundDrawables.setCompoundDrawables(drawable, null, null, null);
    }
    /**
     *设置上图
     */
    public void setDrawableTop(TextImageView compoundDrawables, int resId) {
        // Each case picks a fixed size for a known icon, such as 26x21 dp for the camera icons;
        // any other id keeps 0x0 and gets empty bounds.
        if(compoundDrawables == null || resId == 0){
            return;
        }
        Drawable drawable = getResources().getDrawable(resId,null);
        int w = 0,h = 0;
        switch (resId){

            case R.mipmap.domestic_live_camera_r:
            case R.mipmap.domestic_live_camera_f:
                w = getResources().getDimensionPixelOffset(R.dimen.dp_26);
                h = getResources().getDimensionPixelOffset(R.dimen.dp_21);
                break;
            case R.mipmap.domestic_live_mic_on_r:
            case R.mipmap.domestic_live_mic_off_r:
                w = getResources().getDimensionPixelOffset(R.dimen.dp_13);
                h = getResources().getDimensionPixelOffset(R.dimen.dp_23);
                break;
            case R.mipmap.domestic_live_resolution:
                w = getResources().getDimensionPixelOffset(R.dimen.dp_36);
                h = getResources().getDimensionPixelOffset(R.dimen.dp_24);
                break;
            case R.mipmap.domestic_live_switch_photo:
            case R.mipmap.domestic_live_switch_mode1:
                w = getResources().getDimensionPixelOffset(R.dimen.dp_28);
                h = getResources().getDimensionPixelOffset(R.dimen.dp_25);
                break;
            case R.mipmap.domestic_live_start_video:
            case R.mipmap.domestic_live_stop_video:
                w = getResources().getDimensionPixelOffset(R.dimen.dp_20);
                h = getResources().getDimensionPixelOffset(R.dimen.dp_20);
                break;

            default:
                break;
        }
        setDrawableBounds(drawable, w, h);
        compoundDrawables.setCompoundDrawables(null, drawable, null, null);
    }
}
