/*
 * Opens DialogActivity and checks that creating it asks to stop WiFiMonitorService and shows
 * dialog_activity_content. It also checks that the enter button starts DomesticMainActivity and
 * finishes the dialog.
 */
package cn.com.jalnenor.azdome.ui.widgets;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.dashview.R;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest {

    @Test
    public void rebootNoticeStopsTheWifiWatchAndLeadsHome() {
        DialogActivity notice = Robolectric.buildActivity(DialogActivity.class).setup().get();
        // setup() runs the lifecycle through resume, so the stop request is already recorded here.
        assertEquals(WiFiMonitorService.class.getName(), shadowOf(notice).getNextStoppedService().getComponent().getClassName());
        assertEquals(notice.getString(R.string.dialog_activity_content), ((TextView) notice.findViewById(R.id.tv_dialog_content)).getText().toString());

        notice.findViewById(R.id.btn_dialog_enter).performClick();
        assertEquals(DomesticMainActivity.class.getName(), shadowOf(notice).getNextStartedActivity().getComponent().getClassName());
        assertTrue(notice.isFinishing());
    }
}
