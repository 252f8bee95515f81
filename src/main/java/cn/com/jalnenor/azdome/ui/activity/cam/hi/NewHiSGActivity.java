/*
 * Shows a connected camera's GPS status or SD card space on one screen, chosen by the title string
 * passed in the "NEW_HI_SG" intent extra. initView fills the text fields once, either from the
 * cached CalveRelApplication.hiCurrentValues (cmd 1026 for GPS, 1028 for storage) or, for models
 * matched by CalveRelDeviceUtils, from a getMediaInfo request. After that, GPS data arrives as
 * RxBus code 9002 events. rxBusEvent turns each JSON or XML payload into a SyncStateMessage,
 * stores it in syncStateMessage and posts message 1 to handler, which rewrites the text fields and
 * the satellite bar chart. Star ids and strengths are shared through the static
 * AppConfig.recentFiles and AppConfig.downloadQueue lists, which setupBarChart also reads.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import c.c.a.a.a.b_2;

import c.c.a.a.h.a_2;

import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBeanMenuListOption;
import cn.com.jalnenor.azdome.model.bean.hi.SyncStateMessage;
import cn.com.jalnenor.azdome.ui.widgets.AxisLabelFormatter;
import cn.com.jalnenor.azdome.utils.CameraResponseParser;
import cn.com.jalnenor.azdome.utils.CalveRelDeviceUtils;
import cn.com.jalnenor.azdome.utils.MediaFormatUtils;
import cn.com.dashview.R;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;
import cn.com.privemex.util.CalveRelLog;
import cn.com.privemex.util.StringUtils;

import app.cam.rx.CamObserver;
import app.cam.rx.CamRequester;
import app.xml.XmlReader;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.data.i;
import com.github.mikephil.charting.data.l;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.c_2;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * @describe {gps 和 sd卡}
 */
public class NewHiSGActivity extends BaseCompatActivity implements c_2 {
    @BindView(R.id.ijk_back)
    RelativeLayout mBack;
    @BindView(R.id.hi_setting_text)
    TextView mHiText;

    @BindView(R.id.gps_line)
    LinearLayout mGPS_Line;
    @BindView(R.id.gps_number)
    TextView mNumber;
    @BindView(R.id.gps_long)
    TextView mLong;
    @BindView(R.id.gps_latitude)
    TextView mLatitude;
    @BindView(R.id.gps_speed)
    TextView mSpeed;

    @BindView(R.id.sd_line)
    LinearLayout mSD_Line;
    @BindView(R.id.sd_space)
    TextView mSpace;
    @BindView(R.id.sd_used)
    TextView mUsed;
    @BindView(R.id.sd_available)
    TextView mAvailable;


    @BindView(R.id.sg_chart)
    BarChart mBarChart;
    @BindView(R.id.sd_chart)
    PieChart mPieChart;

    /**
     * One Gson instance, reused for every JSON event decoded in rxBusEvent.
     */
    private Gson gson = new Gson();
    /**
     * Latest GPS update. rxBusEvent writes it just before posting message 1 and handleMessage
     * reads it, so it must be set before that message is sent.
     */
    private SyncStateMessage syncStateMessage;
    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that
     * creates the activity. rxBusEvent posts here so that view updates happen on that thread,
     * whichever thread delivers the event.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 1 is handled; any other what value is ignored.
            if (msg.what == 1) {
                mNumber.setText(syncStateMessage.getPayload().getSatelliteNum());
                mLong.setText(syncStateMessage.getPayload().getLongitude());
                mLatitude.setText(syncStateMessage.getPayload().getLatitude());
                mSpeed.setText(syncStateMessage.getPayload().getSpeed());

                ArrayList<BarEntry> values = new ArrayList<BarEntry>();
                // Star ids become the x-axis labels and strengths become the bar heights. Both
                // lists are stored globally, so a later setupBarChart call sees the same lists.
                AppConfig.recentFiles = syncStateMessage.getPayload().getStarId();
                AppConfig.downloadQueue = syncStateMessage.getPayload().getStrength();
                // Loops over the star-id count and indexes strengths by the same i. downloadQueue
                // must therefore be at least as long, and each entry must parse as a float, or
                // parseFloat throws. Example: ids [3, 7] with strengths ["25", "40"] give bars (0,
                // 25) and (1, 40).
                for (int i = 0; i < AppConfig.recentFiles.size(); i++) {
                    float val = Float.parseFloat(AppConfig.downloadQueue.get(i));
                    values.add(new BarEntry((float) i, val));
                }
                mBarChart.f(1000, b_2.b);
                // A new formatter is built over the newly stored star-id list, so the labels
                // follow the current satellites. The axis calls after it repeat those in
                // setupBarChart.
                AxisLabelFormatter xAxisFormatter = new AxisLabelFormatter(mBarChart, AppConfig.recentFiles);
                XAxis xAxis = mBarChart.getXAxis();
                xAxis.P(XAxis.XAxisPosition.BOTTOM);
                xAxis.F(false);
                xAxis.G(1f);
                xAxis.H(15);
                xAxis.L(xAxisFormatter);
                // updateBarData hands values to the chart's existing data set when there is one,
                // and invalidate then redraws the chart.
                updateBarData(values);
                mBarChart.invalidate();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_sg;
    }

    @Override
    protected void registerEventBus() {
        super.registerEventBus();
        RxBus.getInstance().register(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        if (AppConfig.wifiConnected) {
            mImmersionBar.statusBarDarkFont(false);
        } else {
            mImmersionBar.statusBarDarkFont(true);
        }
        mImmersionBar.statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.domestic_main_red)
                .init();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Without cached settings, none of the visibility or text setup runs; only the back
        // listener below is still set.
        if (CalveRelApplication.hiCurrentValues != null) {
            // The extra must be present whenever cached values exist, because equals is called on
            // it and a null would throw.
            String hiKey = getIntent().getStringExtra("NEW_HI_SG");
            mHiText.setText(hiKey);
            // A title equal to the settings_gps_info string selects GPS mode; any other title
            // selects SD card mode.
            if (hiKey.equals(getResources().getString(R.string.settings_gps_info))) {
                mGPS_Line.setVisibility(View.VISIBLE);
                mBarChart.setVisibility(View.VISIBLE);
                mPieChart.setVisibility(View.GONE);
                mSD_Line.setVisibility(View.GONE);
                for (HiGetSettingBean.CurrentValuesBean bean : CalveRelApplication.hiCurrentValues) {
                    // Entries with cmd 1026 hold the initial GPS readings. If several match, the
                    // last one wins; if none match, the fields keep their layout text.
                    if (bean.getCmd() == 1026) {
                        mNumber.setText(bean.getNumber());
                        mLong.setText(bean.getLongitude());
                        mLatitude.setText(bean.getLatitude());
                        mSpeed.setText(bean.getSpeed());
                    }
                }
                // Built from whatever AppConfig lists exist now; later 9002 events refresh it
                // through handler.
                setupBarChart();
            } else {
                mGPS_Line.setVisibility(View.GONE);
                mBarChart.setVisibility(View.GONE);
                mPieChart.setVisibility(View.GONE);
                mSD_Line.setVisibility(View.VISIBLE);

                // Models matched by the Wi-Fi name ask the camera directly instead of reading
                // cached cmd 1028 values. In this branch mUsed stays visible and setupPieChart is
                // not called.
                if (CalveRelDeviceUtils.isCalveRelModel(AppConfig.wifiName)) {
                    new CamRequester().getMediaInfo(new CamObserver<String>() {
                        @Override
                        protected void onSuccess(String xml) {
                            // parseVars fills the map from the XML reply. The sdtotalspace and
                            // sdfreespace values must be present and numeric, because
                            // Long.parseLong throws on null or non-digit text.
                            Map<String, String> map = new TreeMap<>();
                            CameraResponseParser.parseVars(xml, map);
                            mSpace.setText(MediaFormatUtils.formatGigabytes(Long.parseLong(map.get("sdtotalspace"))));
                            mAvailable.setText(MediaFormatUtils.formatGigabytes(Long.parseLong(map.get("sdfreespace"))));
                        }

                        @Override
                        protected void onFailure(Throwable e) {
                        }
                    });
                } else {
                    for (HiGetSettingBean.CurrentValuesBean bean : CalveRelApplication.hiCurrentValues) {
                        // Entries with cmd 1028 carry the storage figures as strings. The used
                        // value is only logged and its view hidden; total and available are parsed
                        // as longs and shown.
                        if (bean.getCmd() == 1028) {
                            CalveRelLog.logDebug("ltnq getTotalSpace", bean.getTotalSpace());
                            CalveRelLog.logDebug("ltnq getUsed", bean.getUsed());
                            CalveRelLog.logDebug("ltnq getAvailable", bean.getAvailable());
                            mUsed.setVisibility(View.GONE);
                            mSpace.setText(MediaFormatUtils.formatGigabytes(Long.parseLong(bean.getTotalSpace())));
                            mAvailable.setText(MediaFormatUtils.formatGigabytes(Long.parseLong(bean.getAvailable())));
                        }
                    }
                    // The pie chart was set to GONE above, yet it is still configured and filled
                    // here.
                    setupPieChart();
                }
            }
        }
        // Set outside the null check, so the back button works even when no cached values exist.
        mBack.setOnClickListener(this::onBackClicked);
    }

    /**
     * This override and i() below are both empty, so registering this activity with
     * setOnChartValueSelectedListener on either chart triggers no reaction.
     */
    @Override
    public void a(Entry e, Highlight h) {

    }

    @Override
    public void i() {

    }

    /**
     * Configures the bar chart once: no bar shadow, grid background or pinch zoom, values drawn
     * above bars, and at most 50 visible values. It then feeds initial bars through updateBarData.
     */
    private void setupBarChart() {

        mBarChart.setOnChartValueSelectedListener(this);
        mBarChart.setDrawBarShadow(false);
        mBarChart.setDrawValueAboveBar(true);
        mBarChart.getDescription().g(false);
        mBarChart.setMaxVisibleValueCount(50);
        mBarChart.setPinchZoom(false);
        mBarChart.setDrawGridBackground(false);

        // Labels come from AppConfig.recentFiles, which is still null when no GPS event has
        // arrived yet.
        AxisLabelFormatter xAxisFormatter = new AxisLabelFormatter(mBarChart, AppConfig.recentFiles);
        XAxis xAxis = mBarChart.getXAxis();
        xAxis.P(XAxis.XAxisPosition.BOTTOM);
        xAxis.F(false);
        xAxis.G(1f);
        xAxis.H(15);
        xAxis.L(xAxisFormatter);
        YAxis leftAxis = mBarChart.getAxisLeft();
        leftAxis.I(8, false);
        leftAxis.b0(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.c0(30f);
        leftAxis.E(0f);
        leftAxis.D(50f);
        YAxis rightAxis = mBarChart.getAxisRight();
        rightAxis.F(false);
        rightAxis.I(8, false);
        rightAxis.c0(30f);
        rightAxis.E(0f);
        rightAxis.D(50f);
        Legend l = mBarChart.getLegend();
        l.L(Legend.LegendVerticalAlignment.BOTTOM);
        l.J(Legend.LegendHorizontalAlignment.LEFT);
        l.K(Legend.LegendOrientation.HORIZONTAL);
        l.F(false);
        l.H(Legend.LegendForm.SQUARE);
        l.I(9f);
        l.h(11f);

        ArrayList<BarEntry> values = new ArrayList<BarEntry>();
        // Without star ids or strengths, 12 zero-height bars at x = 0..11 give the chart a data
        // set for later updates to reuse.
        if (AppConfig.recentFiles == null || AppConfig.downloadQueue == null) {
            String str[] = {"0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};
            for (int i = 0; i < 12; i++) {
                float val = Float.parseFloat(str[i]);
                values.add(new BarEntry((float) i, val));
            }
            updateBarData(values);
        } else {
            // Otherwise one bar is made per star id, with the same length and float-format
            // requirements as in handleMessage.
            for (int i = 0; i < AppConfig.recentFiles.size(); i++) {
                float val = Float.parseFloat(AppConfig.downloadQueue.get(i));
                values.add(new BarEntry((float) i, val));
            }
            updateBarData(values);
        }
    }

    /**
     * Sets the pie chart up as a ring, with a 58 percent hole, a 61 percent translucent circle
     * (alpha 110) and a styled center text. It shows values as percentages and fills three slices
     * through updatePieData.
     */
    private void setupPieChart() {
        mPieChart.setUsePercentValues(true);
        mPieChart.getDescription().g(false);
        mPieChart.setExtraOffsets(5, 10, 5, 5);

        mPieChart.setDragDecelerationFrictionCoef(0.95f);
        mPieChart.setCenterText(buildCenterText());
        mPieChart.setExtraOffsets(20.f, 0.f, 20.f, 0.f);
        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setHoleColor(Color.WHITE);
        mPieChart.setTransparentCircleColor(Color.WHITE);
        mPieChart.setTransparentCircleAlpha(110);
        mPieChart.setHoleRadius(58f);
        mPieChart.setTransparentCircleRadius(61f);
        mPieChart.setDrawCenterText(true);
        mPieChart.setRotationAngle(0);
        mPieChart.setRotationEnabled(true);
        mPieChart.setHighlightPerTapEnabled(true);
        mPieChart.setOnChartValueSelectedListener(this);
        mPieChart.f(1400, b_2.a);

        Legend l = mPieChart.getLegend();
        l.L(Legend.LegendVerticalAlignment.TOP);
        l.J(Legend.LegendHorizontalAlignment.RIGHT);
        l.K(Legend.LegendOrientation.VERTICAL);
        l.F(false);
        l.g(false);
        // Three slices with range 100, so each slice gets a random value from 20 up to, but not
        // including, 120.
        updatePieData(3, 100);
    }


    /**
     * pieCount must not exceed 3, the number of names in parties, or parties[i] throws. Each value
     * is Math.random() * range + range / 5, and the chart shows each slice's share of their sum.
     */
    private void updatePieData(int pieCount, float range) {

        ArrayList<PieEntry> entries = new ArrayList<>();
        String[] parties = {
                "Party A", "Party B", "Party C"
        };

        for (int i = 0; i < pieCount; i++) {
            entries.add(new PieEntry((float) (Math.random() * range) + range / 5, parties[i]));
        }

        PieDataSet dataSet = new PieDataSet(entries, "Election Results");

        dataSet.g1(3f);
        dataSet.f1(5f);

        // add a lot of colors
        ArrayList<Integer> colors = new ArrayList<>();

        for (int c : a_2.c)
            colors.add(c);

        for (int c : a_2.a)
            colors.add(c);

        for (int c : a_2.b)
            colors.add(c);

        colors.add(a_2.b());
        dataSet.X0(colors);
        dataSet.i1(80f);
        dataSet.h1(0.2f);
        dataSet.j1(0.4f);
        dataSet.k1(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        // The data set is wrapped and attached with setData, and invalidate redraws the chart with
        // the new slices.
        i<c.c.a.a.e.b.i> data = new l(dataSet);
        data.t(new c.c.a.a.c.d_2());
        data.v(11f);
        data.u(Color.BLACK);
        mPieChart.setData(data);

        mPieChart.o(null);
        mPieChart.invalidate();

    }

    /**
     * Builds the pie chart's center label, with spans measured from the string's ends. For this
     * 42-character text, indices 0–13 are enlarged 1.5 times, 14–26 are gray at 0.65 size, and the
     * last 14 (28–41) are italic and colored with a_2.b(). Index 27 gets no span.
     */
    private SpannableString buildCenterText() {
        SpannableString s = new SpannableString("MPAndroidChart\ndeveloped by Jordan Example");
        s.setSpan(new RelativeSizeSpan(1.5f), 0, 14, 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 14, s.length() - 15, 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 14, s.length() - 15, 0);
        s.setSpan(new RelativeSizeSpan(.65f), 14, s.length() - 15, 0);
        s.setSpan(new StyleSpan(Typeface.ITALIC), s.length() - 14, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(a_2.b()), s.length() - 14, s.length(), 0);
        return s;
    }

    /**
     * Bound to mBack in initView; it closes this screen.
     */
    private void onBackClicked(View view) {
        finish();
    }

    private void updateBarData(ArrayList<BarEntry> values) {
        // When the chart already holds data, values go to the set already stored in it instead of
        // a new one. A chart with no data yet takes the else branch, so the first call builds the
        // set and later calls from handleMessage reuse it.
        if (mBarChart.getData() != null && ((com.github.mikephil.charting.data.a_2) mBarChart.getData()).f() > 0) {
            com.github.mikephil.charting.data.e_2<BarEntry> set1 = (com.github.mikephil.charting.data.e_2<BarEntry>) ((com.github.mikephil.charting.data.a_2) mBarChart.getData()).e(0);
            ((com.github.mikephil.charting.data.b_2) set1).c1(values);
            ((com.github.mikephil.charting.data.a_2) mBarChart.getData()).s();
            mBarChart.u();
        } else {
            // The first call builds a set from values with the settings_gps_data label and the
            // colorPrimary resource, then attaches it with setData.
            com.github.mikephil.charting.data.b_2 set1 = new com.github.mikephil.charting.data.b_2(values, getResources().getString(R.string.settings_gps_data));
            set1.W0(getResources().getColor(R.color.colorPrimary));

            ArrayList dataSets = new ArrayList<>();
            dataSets.add(set1);

            com.github.mikephil.charting.data.a_2 data = new com.github.mikephil.charting.data.a_2(dataSets);
            data.v(10f);
            data.x(0.6f);
            mBarChart.setData(data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in registerEventBus, so no 9002 events reach this activity
        // after it is destroyed.
        RxBus.getInstance().unregister(this);
    }

    /**
     * AppConfig.retryCount picks the payload format: 1 means JSON, 2 means XML, and any other
     * value drops the event.
     */
    @Subscribe(code = 9002)
    public void rxBusEvent(String msg) {
        if (AppConfig.retryCount == 1) {
            SyncStateMessage message = gson.fromJson(msg, SyncStateMessage.class);
            // Only GPS_DATA_PACK events update the screen; other code 9002 events are ignored.
            if (message.getEventid().equals("GPS_DATA_PACK")) {
                syncStateMessage = message;
                handler.sendEmptyMessage(1);
            }
        } else if (AppConfig.retryCount == 2) {
            CamListCmdBean camListCmdBean = (CamListCmdBean) XmlReader.readXml(msg, CamListCmdBean.class);
            // Replies without a longitude are dropped before any state changes.
            if (StringUtils.isEmpty(camListCmdBean.getLongitude())) {
                return;
            }
            // Copies the XML fields into the same payload shape that the JSON path yields, so
            // handleMessage reads only one form.
            SyncStateMessage.PayloadBean payloadBean = new SyncStateMessage.PayloadBean();
            payloadBean.setLongitude(camListCmdBean.getLongitude());
            payloadBean.setLatitude(camListCmdBean.getLatitude());
            payloadBean.setSatelliteNum(camListCmdBean.getSatelliteNum());
            payloadBean.setSpeed(camListCmdBean.getSpeed());
            List<CamListCmdBeanMenuListOption> option = camListCmdBean.getMenuList().getOption();
            List<String> starIdList = new ArrayList<>(option.size());
            List<String> strengthList = new ArrayList<>(option.size());
            // Splits the options into two lists kept in the same order, so strength i belongs to
            // star id i. Example: options (3, 25) and (7, 40) give [3, 7] and [25, 40].
            for (CamListCmdBeanMenuListOption options : option) {
                starIdList.add(options.getStarId());
                strengthList.add(options.getStrength());
            }
            payloadBean.setStarId(starIdList);
            payloadBean.setStrength(strengthList);
            syncStateMessage = new SyncStateMessage();
            syncStateMessage.setPayload(payloadBean);
            handler.sendEmptyMessage(1);
        }
    }


}
