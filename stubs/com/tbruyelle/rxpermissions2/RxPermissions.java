// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): asks the activity for permissions and emits whether
// all are granted. If they already are, true comes at once. Otherwise a headless support fragment asks for them
// and emits once the activity hands it the answer through FragmentActivity.onRequestPermissionsResult: on a device
// the system does that; under Robolectric a test grants (ShadowApplication.grantPermissions) or not, then calls
// activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, ...).
// The answer is read back with checkSelfPermission.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.subjects.AsyncSubject;

public class RxPermissions {

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(String... permissions) {
        if (granted(activity, permissions)) {
            return Observable.just(true);
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
        // The system request is made as soon as request() is called, while RxPermissions asks only
        // when the returned Observable is subscribed.
        fragment.requestPermissions(permissions, 1);
        return fragment.result;
    }

    private static boolean granted(FragmentActivity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks for the permissions and removes itself once answered. */
    public static class RequestFragment extends Fragment {

        final AsyncSubject<Boolean> result = AsyncSubject.create();
        String[] permissions;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            FragmentActivity activity = getActivity();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            result.onNext(granted(activity, this.permissions));
            result.onComplete();
        }
    }
}
