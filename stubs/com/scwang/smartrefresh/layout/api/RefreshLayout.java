// Stand-in for SmartRefreshLayout's RefreshLayout interface (com.scwang.smartrefresh.layout).
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    /** a(): ends a load-more. */
    RefreshLayout a();

    /** b(): ends a refresh. */
    RefreshLayout b();

    /** c(listener): the listener called when the user pulls up at the end of the content. */
    RefreshLayout c(OnLoadMoreListener listener);

    /** g(): ends a refresh or load-more in progress (called once a new list is shown). */
    RefreshLayout g();

    /** h(enabled): whether a pull down refreshes. */
    RefreshLayout h(boolean enabled);

    /** i(enabled): whether a pull up loads more. */
    RefreshLayout i(boolean enabled);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setRefreshHeader(ClassicsHeader header);

    View getLayout();
}
