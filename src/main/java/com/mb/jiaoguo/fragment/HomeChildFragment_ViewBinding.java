/*
 * Binds HomeChildFragment's recycler and refresh-layout fields to views found by id in source,
 * failing during construction if either view is absent or of the wrong type. unbind nulls both
 * fields and drops the target, so a second call throws IllegalStateException instead of clearing
 * again.
 */
package com.mb.jiaoguo.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mb.jiaoguo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeChildFragment_ViewBinding implements Unbinder {
    private HomeChildFragment target;

    public HomeChildFragment_ViewBinding(HomeChildFragment target, View source) {
        this.target = target;

        target.recyclerHome = Utils.findRequiredViewAsType(source, R.id.recycler_home, "field 'recyclerHome'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        HomeChildFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerHome = null;
        target.smartRefreshLayout = null;

    }
}
