/*
 * Hosts the album screen: it inflates fragment_album and, in initView, loads a new AlbumFragment
 * into fl_container. It does this only when no child AlbumFragment is already attached, so a
 * recreated host whose children were restored does not stack a second copy.
 */
package cn.com.jalnenor.azdome.ui.fragment.album;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.com.jalnenor.azdome.ui.fragment.album.child.AlbumFragment;
import cn.com.dashview.R;
import cn.com.privemex.base.fragment.BaseCompatFragment;

public class AlbumRootFragment extends BaseCompatFragment {
    //实例化对象
    public static AlbumRootFragment newInstance() {
        Bundle args = new Bundle();

        AlbumRootFragment fragment = new AlbumRootFragment();
        // The arguments bundle is empty; it is attached so the fragment always has non-null
        // arguments.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_album;
    }

    @Override
    public void initView(View root, @Nullable Bundle savedInstanceState) {
        if (findChildFragment(AlbumFragment.class) == null) {
            loadRootFragment(R.id.fl_container, AlbumFragment.newInstance());

        }
    }

}
