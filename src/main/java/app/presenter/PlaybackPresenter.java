/*
 * Presenter for a device-name list whose model is an AlbumTitleSource; loadDevices reads the names
 * from that model and hands them to the view.
 */
package app.presenter;

import android.support.annotation.NonNull;

import app.album.title.AlbumTitleSource;
import app.devicelist.DeviceListPresenter;
import app.devicelist.DeviceListView;
import app.devicelist.DeviceNameSource;

public class PlaybackPresenter extends DeviceListPresenter {

    @NonNull
    public static PlaybackPresenter create() {
        return new PlaybackPresenter();
    }

    @Override
    public DeviceNameSource createModel() {
        return AlbumTitleSource.create();
    }

    @Override
    public void onViewAttached() {

    }

    @Override
    public void loadDevices() {
        // Does nothing until both view and model are set.
        if (this.view != null && this.model != null) {
            ((DeviceListView) this.view).showDeviceNames(((DeviceNameSource) this.model).getDeviceNames());
        }
    }

}
