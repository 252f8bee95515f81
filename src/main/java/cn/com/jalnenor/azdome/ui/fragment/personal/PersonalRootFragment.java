/*
 * Hosts the personal section. It supplies the fragment_personal layout, and in initView it loads a
 * PersonalFragment into fl_container only when no child of that type is found. This keeps a
 * recreated fragment on its restored child instead of adding a second one.
 */
package cn.com.jalnenor.azdome.ui.fragment.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.com.jalnenor.azdome.ui.fragment.personal.child.PersonalFragment;
import cn.com.dashview.R;
import cn.com.privemex.base.fragment.BaseCompatFragment;

public class PersonalRootFragment extends BaseCompatFragment {


    public static PersonalRootFragment newInstance() {

        Bundle args = new Bundle();

        PersonalRootFragment fragment = new PersonalRootFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        PersonalFragment personalFragment = findChildFragment(PersonalFragment.class);

        if (personalFragment == null) {
            loadRootFragment(R.id.fl_container, PersonalFragment.newInstance());
        }

    }
}
