/*
 * Exposes GPS fixes as observable LiveData. While the data has active observers, a listener is
 * registered with the system LocationManager, and each fix it receives becomes the new value. get
 * hands out one shared instance built on the application context. Updates stop when the last
 * active observer goes away.
 */
package cn.com.jalnenor.azdome.model.bean.hi;

import android.annotation.SuppressLint;
import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.MainThread;

public class LocationLiveData extends LiveData<Location> {
    private SimpleLocationListener listener = new SimpleLocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // setValue must run on the main thread; this request form delivers on the looper of
            // the thread that called requestLocationUpdates, which is the main thread inside
            // onActive.
            setValue(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private LocationManager locationManager;

    private static LocationLiveData sInstance;

    @MainThread
    public static LocationLiveData get(Context context) {
        if (sInstance == null) {
            sInstance = new LocationLiveData(context.getApplicationContext());
        }
        return sInstance;
    }

    public LocationLiveData(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void onActive() {
        // Zero minimum time and distance ask for every fix the GPS provider reports. The
        // permission lint check is suppressed, so the app must hold location permission before
        // anything observes.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, (LocationListener) listener);
    }

    @Override
    protected void onInactive() {
        locationManager.removeUpdates((LocationListener) listener);

    }

    interface SimpleLocationListener extends LocationListener {
        void onLocationChanged(Location location);
    }
}
