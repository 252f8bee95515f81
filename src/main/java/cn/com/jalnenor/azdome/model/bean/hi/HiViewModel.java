/*
 * A ViewModel whose single LiveData outlives configuration changes. It holds no value until
 * something sets or posts one.
 */
package cn.com.jalnenor.azdome.model.bean.hi;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

/**
 * Holds the camera's current AUDIO state (true for "1") for the live screen to observe.
 */
public class HiViewModel extends ViewModel {

    /**
     * Exposed as MutableLiveData, so anyone holding the ViewModel may set or post the value, not
     * only observe it.
     */
    private final MutableLiveData<Boolean> current = new MutableLiveData<>();

    public MutableLiveData<Boolean> getCurrent() {
        return current;
    }
}
