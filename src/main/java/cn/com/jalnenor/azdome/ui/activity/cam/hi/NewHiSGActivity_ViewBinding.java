/*
 * Binds the NewHiSGActivity view fields: the constructor looks up each of the 13 views in the
 * inflated layout and stores it in the activity, and unbind clears them again. Binding must happen
 * before the activity touches its views, and unbind may be called only once.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.dashview.R;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

public class NewHiSGActivity_ViewBinding implements Unbinder {
    private NewHiSGActivity target;

    @UiThread
    public NewHiSGActivity_ViewBinding(NewHiSGActivity target, View source) {
        this.target = target;


        target.mBack = Utils.findRequiredViewAsType(source, R.id.ijk_back, "field 'mBack'",RelativeLayout.class);
        target.mHiText = Utils.findRequiredViewAsType(source, R.id.hi_setting_text, "field 'mHiText'",TextView.class);

        target.mGPS_Line = Utils.findRequiredViewAsType(source, R.id.gps_line, "field 'mGPS_Line'",LinearLayout.class);
        target.mNumber = Utils.findRequiredViewAsType(source, R.id.gps_number, "field 'mNumber'",TextView.class);
        target.mLong = Utils.findRequiredViewAsType(source, R.id.gps_long, "field 'mLong'",TextView.class);
        target.mLatitude = Utils.findRequiredViewAsType(source, R.id.gps_latitude, "field 'mLatitude'",TextView.class);
        target.mSpeed = Utils.findRequiredViewAsType(source, R.id.gps_speed, "field 'mSpeed'",TextView.class);

        target.mSD_Line = Utils.findRequiredViewAsType(source, R.id.sd_line, "field 'mSD_Line'",LinearLayout.class);
        target.mSpace = Utils.findRequiredViewAsType(source, R.id.sd_space, "field 'mSpace'",TextView.class);
        target.mUsed = Utils.findRequiredViewAsType(source, R.id.sd_used, "field 'mUsed'",TextView.class);
        target.mAvailable = Utils.findRequiredViewAsType(source, R.id.sd_available, "field 'mAvailable'",TextView.class);

        target.mBarChart = Utils.findRequiredViewAsType(source, R.id.sg_chart, "field 'mBarChart'",BarChart.class);
        target.mPieChart = Utils.findRequiredViewAsType(source, R.id.sd_chart, "field 'mPieChart'",PieChart.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a second call throw instead of running again. The same 13
        // fields set in the constructor are then nulled, so the activity no longer references the
        // views.
        NewHiSGActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBack = null;
        target.mHiText = null;

        target.mGPS_Line = null;
        target.mNumber = null;
        target.mLong = null;
        target.mLatitude = null;
        target.mSpeed = null;

        target.mSD_Line = null;
        target.mSpace = null;
        target.mUsed = null;
        target.mAvailable = null;
        target.mBarChart = null;
        target.mPieChart = null;
    }
}
