// Stand-in for the Fragmentation library's SupportActivity (me.yokeyword:fragmentation, not served):
// the members the app's activities call, done with support-library fragment transactions.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {

    /**
     * Adds every fragment to the container, tagged with its class name, and shows only the one at
     * showPosition.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... fragments) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            transaction.add(containerId, fragments[i], fragments[i].getClass().getName());
            if (i != showPosition) {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
    }

    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        if (showFragment == hideFragment) {
            return;
        }
        // A null hideFragment goes to hide() unchanged here, whereas Fragmentation hides every
        // other fragment in that case.
        getSupportFragmentManager().beginTransaction().show(showFragment).hide(hideFragment).commit();
    }

    public void pop() {
        getSupportFragmentManager().popBackStack();
    }

    @SuppressWarnings("unchecked")
    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
        return (T) fragment;
    }
}
