/*
 * Hosts one camera's settings screen and sends the user back to its live view. initData creates
 * the preferences helper and the loading dialog, and recolours the toolbar when
 * AppConfig.wifiConnected is set. initView then reads AppConfig.retryCount and adds one settings
 * fragment into settings_container: 1, 2 and 3 each pick a different family, and other values add
 * none. Leaving through the ijk_back view or the back key runs returnToLive, which uses the same
 * retryCount to pick the live activity, sometimes after one or two requests through the shared
 * CamRequester, and then finishes this activity. AppConfig fields and the "Domestic" preference
 * act as shared state, and one path writes AppConfig.autoConnect back.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cam.rx.CamObserver;
import app.cam.rx.CamRequester;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveHiActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveMStarActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveNovaActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.GS63EKPTSettingFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.GS63SKAPSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.GS63SUNSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.GS63SZXSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.GS63TSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.HiSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.NewHiSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar.MstarSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.nova.NovaSettingsFragment;
import cn.com.jalnenor.azdome.ui.widgets.dialog.ActionSheetDialog;
import cn.com.jalnenor.azdome.utils.CalveRelDeviceUtils;
import cn.com.dashview.R;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.util.CalveRelLog;
import cn.com.privemex.util.PrefsHelper;
import cn.com.privemex.util.ToastHelper;


public class CameraSettingsActivity extends BaseCompatActivity {
    /**
     * Filled by CameraSettingsActivity_ViewBinding; ijk_back is the only one with a click handler,
     * and applyToolbarTheme recolours toolbar and tvTitle.
     */
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.iv_back_camera_settings) ImageView ivBack;
    @BindView(R.id.tv_title_camera_settings) TextView tvTitle;

    /**
     * Created in initData; returnToLive's paths read its "Domestic" int, where 1 or 2 picks a
     * Live* activity and any other value the matching *VideoActivity.
     */
    private PrefsHelper preferences;

    /**
     * One requester serves every call from this screen: the page-state call in
     * addHiSettingsFragment, and the time-zone, page-state and record-list calls in returnToLive.
     */
    private CamRequester cameraApi = new CamRequester();
    /**
     * Null until showStartDialog runs. Every showMessage() and dismissLoadingDialog() call depends
     * on it being built first.
     */
    private ActionSheetDialog loadingDialog;


    /**
     * Adds the fragment for retryCount 2. Each add puts a new fragment into settings_container
     * without removing the old one, so calling one of these methods twice would stack two
     * fragments there.
     */
    private void addNovaSettingsFragment() {
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.settings_container, new NovaSettingsFragment())
                .commit();
    }

    /**
     * Adds the fragment for retryCount 3; this family sends no request and shows no loading dialog
     * on entry.
     */
    private void addMstarSettingsFragment() {
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.settings_container, new MstarSettingsFragment())
                .commit();
    }

    /**
     * The request and the fragment choice are independent. The fragment is added at once, without
     * waiting for the reply. The reply only closes the loading dialog that initView opened, and a
     * failure also shows a toast.
     */
    private void addHiSettingsFragment() {
        // Sends page value "1"; returnToLive later sends "0" for the same key on its way out, but
        // only after its time-zone call succeeds.
        cameraApi.setNetworkName("APP_SET_PAGE", "1", new CamObserver<String>() {
            @Override
            protected void onSuccess(String obj) {
                dismissLoadingDialog();
            }

            @Override
            protected void onFailure(Throwable e) {
                ToastHelper.showLongRes(R.string.dash_setting_error);
                dismissLoadingDialog();
            }
        });


        // Logs the Wi-Fi name that decides which fragment family is used below.
        CalveRelLog.logDebug("ltnq setting", AppConfig.wifiName);
        // Names that isCalveRelModel accepts get a fragment chosen by AppConfig.wifiPassword. All
        // other names get NewHiSettingsFragment.
        if (CalveRelDeviceUtils.isCalveRelModel(AppConfig.wifiName)) {
            CalveRelLog.logDebug("ltnq setting", "old");
            CalveRelLog.logDebug("ltnq setting", AppConfig.wifiPassword);
            // The null check must stay ahead of the switch, because a switch on a null String
            // throws NullPointerException; null gets HiSettingsFragment instead.
            if (AppConfig.wifiPassword == null) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.settings_container, new HiSettingsFragment())
                        .commit();
            } else {
                // Matching is exact and case-sensitive. Several labels share one fragment through
                // fall-through, and any label not listed ends in the default branch.
                switch (AppConfig.wifiPassword) {

                    case "GS63S-V380":
                    case "GS63S-ZX":
                    case "W2-K4":
                        getSupportFragmentManager()
                                .beginTransaction()
                                .add(R.id.settings_container, new GS63SZXSettingsFragment())
                                .commit();
                        break;
                    case "GS63E-KAPTURE":
                        getSupportFragmentManager().beginTransaction()
                                .add(R.id.settings_container, new GS63EKPTSettingFragment())
                                .commit();
                        break;
                    case "GS63S-KAPKAM":
                        getSupportFragmentManager().beginTransaction()
                                .add(R.id.settings_container, new GS63SKAPSettingsFragment())
                                .commit();
                        break;
                    case "GS63S-UNIDEN":
                        getSupportFragmentManager().beginTransaction()
                                .add(R.id.settings_container, new GS63SUNSettingsFragment())
                                .commit();
                        break;

                    // These three labels sit on the default branch, so they behave exactly like
                    // any unlisted value and get GS63TSettingsFragment.
                    case "GS63T-ZX":
                    case "GS63T-DA380B-ZX-BE":
                    case "GS63E-Xblitz":
                    default:
                        getSupportFragmentManager()
                                .beginTransaction()
                                .add(R.id.settings_container, new GS63TSettingsFragment())
                                .commit();
                        break;
                }
            }
        } else {
            CalveRelLog.logDebug("ltnq setting", "new");
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.settings_container, new NewHiSettingsFragment())
                    .commit();
        }

    }

    /**
     * Picks the live screen to return to from AppConfig.retryCount and starts it with the stream
     * address in the "arg_key_file_browse_url" extra. Each path ends by starting an activity and
     * finishing this one. On the asynchronous paths that happens inside a callback, so this screen
     * stays open with the loading dialog until the reply comes. A retryCount outside 1 to 3
     * matches no case and does nothing, which leaves the user on this screen.
     */
    private void returnToLive() {


        // Logs the three AppConfig values that decide the route below.
        com.orhanobut.logger.Logger.e("参数：" + AppConfig.wifiConnected + ";"
                + AppConfig.retryCount + ";"+ AppConfig.autoConnect);

        if (AppConfig.wifiConnected) {
            switch (AppConfig.retryCount) {
                case 1:
                    // The loading text goes up before the request. Every callback below dismisses
                    // it except setNetworkName's, which runs after it has already been dismissed.
                    loadingDialog.showMessage(getResources().getString(R.string.main_loading));

                    // For retryCount 1 the time-zone call must finish before the page-state call.
                    // Success chains into setNetworkName with "0"; failure skips that call and
                    // goes straight to the live screen.
                    cameraApi.setTimeZone("start", new CamObserver<String>() {
                        @Override
                        protected void onSuccess(String json) {
                            dismissLoadingDialog();


                            // Both outcomes of this call open the same screen with the same extra;
                            // the reply only decides whether an error is logged first.
                            cameraApi.setNetworkName("APP_SET_PAGE", "0", new CamObserver<String>() {
                                @Override
                                protected void onSuccess(String obj) {
                                    Intent intent = new Intent();
                                    intent.putExtra("arg_key_file_browse_url", AppConfig.StreamUrls.secondaryStreamUrl);

                                    // Read when the reply arrives, not on entry. Example: Domestic
                                    // 2 opens LiveHiActivity, Domestic 0 opens HiVideoActivity.
                                    int domestic = preferences.getInt("Domestic",0);
                                    if(domestic == 1 || domestic == 2) {
                                        startNewActivityWithIntent(LiveHiActivity.class, intent);
                                    } else {
                                        startNewActivityWithIntent(HiVideoActivity.class, intent);
                                    }
                                    // Needs the qualified CameraSettingsActivity.this because a
                                    // plain this here is the observer; finishing takes this screen
                                    // out from under the live screen.
                                    CameraSettingsActivity.this.finish();

                                }

                                @Override
                                protected void onFailure(Throwable e) {
                                    CalveRelLog.logError("nq", String.valueOf(e));

                                    Intent intent = new Intent();
                                    intent.putExtra("arg_key_file_browse_url", AppConfig.StreamUrls.secondaryStreamUrl);

                                    int domestic = preferences.getInt("Domestic",0);
                                    if(domestic == 1 || domestic == 2) {
                                        startNewActivityWithIntent(LiveHiActivity.class, intent);
                                    } else {
                                        startNewActivityWithIntent(HiVideoActivity.class, intent);
                                    }
                                    CameraSettingsActivity.this.finish();
                                }
                            });
                        }

                        // A time-zone failure still returns the user to the live view; only the
                        // page-state reset is skipped.
                        @Override
                        protected void onFailure(Throwable e) {
                            dismissLoadingDialog();
                            CalveRelLog.logError("nq", String.valueOf(e));

                            Intent intent = new Intent();
                            intent.putExtra("arg_key_file_browse_url", AppConfig.StreamUrls.secondaryStreamUrl);
                            int domestic = preferences.getInt("Domestic",0);
                            if(domestic == 1 || domestic == 2) {
                                startNewActivityWithIntent(LiveHiActivity.class, intent);
                            } else {
                                startNewActivityWithIntent(HiVideoActivity.class, intent);
                            }
                            CameraSettingsActivity.this.finish();
                        }
                    });


                    break;
                case 2:

                    // When autoConnect is already true no request is made: openNovaVideo leaves at
                    // once with AppConfig.rtspScheme.
                    if (AppConfig.autoConnect) {

                        openNovaVideo();

                    } else {
                        loadingDialog.showMessage(getResources().getString(R.string.main_loading));
                        // Otherwise the record-list request only decides the value stored in
                        // AppConfig.autoConnect: true on success, false on failure. Both outcomes
                        // open the same screen with the same fixed HTTP address rather than
                        // rtspScheme.
                        cameraApi.getRecordList(1, 3001, 1,
                                new CamObserver<CamListCmdBean>() {
                                    @Override
                                    protected void onSuccess(CamListCmdBean bean) {
                                        dismissLoadingDialog();

                                        AppConfig.autoConnect = true;

                                        Intent intent = new Intent();
                                        intent.putExtra("arg_key_file_browse_url", "http://192.168.1.254:8192");
                                        int domestic = preferences.getInt("Domestic",0);
                                        if(domestic == 1 || domestic == 2) {
                                            startNewActivityWithIntent(LiveNovaActivity.class, intent);
                                        } else {
                                            startNewActivityWithIntent(NovaVideoActivity.class, intent);
                                        }
                                        CameraSettingsActivity.this.finish();
                                    }

                                    @Override
                                    protected void onFailure(Throwable e) {
                                        dismissLoadingDialog();

                                        AppConfig.autoConnect = false;
                                        Intent intent = new Intent();
                                        intent.putExtra("arg_key_file_browse_url", "http://192.168.1.254:8192");
                                        int domestic = preferences.getInt("Domestic",0);
                                        if(domestic == 1 || domestic == 2) {
                                            startNewActivityWithIntent(LiveNovaActivity.class, intent);
                                        } else {
                                            startNewActivityWithIntent(NovaVideoActivity.class, intent);
                                        }
                                        CameraSettingsActivity.this.finish();

                                    }
                                }
                        );

                    }

                    break;
                // retryCount 3 needs no request. The screen is chosen from the build channel
                // string returned by CalveRelApplication.getChannel, not from the "Domestic"
                // preference used by cases 1 and 2.
                case 3:
                    Intent intent = new Intent();
                    intent.putExtra("arg_key_file_browse_url", "rtsp://192.72.1.1/liveRTSP/v1");
                    String channel = CalveRelApplication.getChannel(CameraSettingsActivity.this);
                    // "KaCam" and "Domestic" open LiveMStarActivity and every other channel opens
                    // MstarVideoActivity. A switch on a String throws NullPointerException for
                    // null, so getChannel must return non-null here.
                    switch (channel) {
                        case "KaCam":
                        case "Domestic":
                            startNewActivityWithIntent(LiveMStarActivity.class,intent);
                            break;

                        default:
                            startNewActivityWithIntent(MstarVideoActivity.class, intent);
                            break;
                    }
                    // Called directly, with a plain finish, because this path starts the activity
                    // synchronously and is not inside a callback.
                    finish();
                    break;

            }

        } else {
            // Same routing as the connected branch. Only the toolbar colour set in initData
            // depends on wifiConnected.
            switch (AppConfig.retryCount) {
                case 1:
                    loadingDialog.showMessage(getResources().getString(R.string.main_loading));
                    cameraApi.setTimeZone("start", new CamObserver<String>() {
                        @Override
                        protected void onSuccess(String json) {
                            dismissLoadingDialog();

                            cameraApi.setNetworkName("APP_SET_PAGE", "0", new CamObserver<String>() {
                                @Override
                                protected void onSuccess(String obj) {
                                    Intent intent = new Intent();
                                    intent.putExtra("arg_key_file_browse_url", AppConfig.StreamUrls.secondaryStreamUrl);

                                    int domestic = preferences.getInt("Domestic",0);
                                    if(domestic == 1 || domestic == 2) {
                                        startNewActivityWithIntent(LiveHiActivity.class, intent);
                                    } else {
                                        startNewActivityWithIntent(HiVideoActivity.class, intent);
                                    }
                                    CameraSettingsActivity.this.finish();

                                }

                                @Override
                                protected void onFailure(Throwable e) {
                                    CalveRelLog.logError("nq", String.valueOf(e));

                                    Intent intent = new Intent();
                                    intent.putExtra("arg_key_file_browse_url", AppConfig.StreamUrls.secondaryStreamUrl);

                                    int domestic = preferences.getInt("Domestic",0);
                                    if(domestic == 1 || domestic == 2) {
                                        startNewActivityWithIntent(LiveHiActivity.class, intent);
                                    } else {
                                        startNewActivityWithIntent(HiVideoActivity.class, intent);
                                    }
                                    CameraSettingsActivity.this.finish();
                                }
                            });
                        }

                        @Override
                        protected void onFailure(Throwable e) {
                            dismissLoadingDialog();
                            CalveRelLog.logError("nq", String.valueOf(e));

                            Intent intent = new Intent();
                            intent.putExtra("arg_key_file_browse_url", AppConfig.StreamUrls.secondaryStreamUrl);
                            int domestic = preferences.getInt("Domestic",0);
                            if(domestic == 1 || domestic == 2) {
                                startNewActivityWithIntent(LiveHiActivity.class, intent);
                            } else {
                                startNewActivityWithIntent(HiVideoActivity.class, intent);
                            }
                            CameraSettingsActivity.this.finish();
                        }
                    });

                    break;
                case 2:

                    if (AppConfig.autoConnect) {

                        // Runs the same steps as openNovaVideo, written out inline.
                        Intent intent = new Intent();
                        intent.putExtra("arg_key_file_browse_url", AppConfig.rtspScheme);
                        int domestic = preferences.getInt("Domestic",0);
                        if(domestic == 1 || domestic == 2) {
                            startNewActivityWithIntent(LiveNovaActivity.class, intent);
                        } else {
                            startNewActivityWithIntent(NovaVideoActivity.class, intent);
                        }

                        finish();

                    } else {
                        // Same probe as the connected branch: the outcome only sets
                        // AppConfig.autoConnect, and both outcomes open the same screen.
                        loadingDialog.showMessage(getResources().getString(R.string.main_loading));
                        cameraApi.getRecordList(1, 3001, 1,
                                new CamObserver<CamListCmdBean>() {
                                    @Override
                                    protected void onSuccess(CamListCmdBean bean) {
                                        dismissLoadingDialog();

                                        AppConfig.autoConnect = true;

                                        Intent intent = new Intent();
                                        intent.putExtra("arg_key_file_browse_url", "http://192.168.1.254:8192");
                                        int domestic = preferences.getInt("Domestic",0);
                                        if(domestic == 1 || domestic == 2) {
                                            startNewActivityWithIntent(LiveNovaActivity.class, intent);
                                        } else {
                                            startNewActivityWithIntent(NovaVideoActivity.class, intent);
                                        }
                                        CameraSettingsActivity.this.finish();
                                    }

                                    @Override
                                    protected void onFailure(Throwable e) {
                                        dismissLoadingDialog();

                                        AppConfig.autoConnect = false;
                                        Intent intent = new Intent();
                                        intent.putExtra("arg_key_file_browse_url", "http://192.168.1.254:8192");
                                        int domestic = preferences.getInt("Domestic",0);
                                        if(domestic == 1 || domestic == 2) {
                                            startNewActivityWithIntent(LiveNovaActivity.class, intent);
                                        } else {
                                            startNewActivityWithIntent(NovaVideoActivity.class, intent);
                                        }
                                        CameraSettingsActivity.this.finish();

                                    }
                                }
                        );

                    }

                    break;
                case 3:
                    Intent intent = new Intent();
                    intent.putExtra("arg_key_file_browse_url", "rtsp://192.72.1.1/liveRTSP/v1");

                    String channel = CalveRelApplication.getChannel(CameraSettingsActivity.this);
                    switch (channel) {
                        case "KaCam":
                        case "Domestic":
                            startNewActivityWithIntent(LiveMStarActivity.class,intent);
                            break;

                        default:
                            startNewActivityWithIntent(MstarVideoActivity.class, intent);
                            break;
                    }
                    finish();
                    break;

            }

        }
    }

    /**
     * Builds the loading dialog, stores it in loadingDialog and attaches a CameraSettingsCallback
     * bound to this activity as its listener. Calling this again replaces the stored dialog, and
     * dismissLoadingDialog then acts only on the newest one.
     */
    public void showStartDialog() {
        ActionSheetDialog.DialogBuilder builder = new ActionSheetDialog.DialogBuilder(this);
        builder.setStyle(2);
        builder.setCancelable(true);
        loadingDialog = builder.build();
        loadingDialog.setDialogListener(new CameraSettingsCallback(this));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_settings;
    }

    @Override
    protected void initData() {
        super.initData();
        preferences = new PrefsHelper(this, true);
        // Called here so loadingDialog exists before initView shows it in case 1.
        showStartDialog();
        // The red toolbar theme is applied only when connected; otherwise the layout's own colours
        // stay.
        if (AppConfig.wifiConnected) {
            applyToolbarTheme();
        }
    }

    private void applyToolbarTheme() {

        toolbar.setBackgroundColor(getResources().getColor(R.color.domestic_main_red));
        tvTitle.setTextColor(getResources().getColor(R.color.white));


    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Each case adds exactly one fragment. Only case 1 shows the loading dialog, because only
        // addHiSettingsFragment sends a request whose reply dismisses it. Any other retryCount
        // leaves the container empty.
        switch (AppConfig.retryCount) {

            case 1:
                loadingDialog.showMessage(getResources().getString(R.string.main_loading));
                addHiSettingsFragment();


                break;
            case 2:
                addNovaSettingsFragment();
                break;
            case 3:
                addMstarSettingsFragment();
                break;


        }

    }

    /**
     * Wired up through CameraSettingsActivity_ViewBinding. The id check repeats the annotation's
     * filter, so any other id bound to this method later would do nothing here.
     */
    @OnClick({R.id.ijk_back})
    public void onClick(View view) {
        if (view.getId() == R.id.ijk_back) {
            returnToLive();
        }
    }

    /**
     * Checks isShowing first, so a reply that arrives after the dialog was closed, or when it was
     * never shown, changes nothing.
     */
    protected void dismissLoadingDialog() {
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default handling does not close the screen
        // while returnToLive's requests are pending; returnToLive finishes the screen itself.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            returnToLive();
            return true;
        }else{
            return super.onKeyDown(keyCode,event);
        }
    }

    /**
     * Leaves through the Nova path without a request: it passes AppConfig.rtspScheme and opens
     * LiveNovaActivity when Domestic is 1 or 2, otherwise NovaVideoActivity.
     */
    private void openNovaVideo(){
        Intent intent = new Intent();
        intent.putExtra("arg_key_file_browse_url", AppConfig.rtspScheme);
        int domestic = preferences.getInt("Domestic",0);
        if(domestic == 1 || domestic == 2) {
            startNewActivityWithIntent(LiveNovaActivity.class, intent);
        } else {
            startNewActivityWithIntent(NovaVideoActivity.class, intent);
        }

        finish();
    }
}
