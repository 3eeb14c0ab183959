/*
 * Connects FullFragment's four annotated view fields to views in its inflated layout, and clears
 * them again. The constructor looks up each id in source and casts the view;
 * findRequiredViewAsType throws if a view is missing or of the wrong type. unbind may run only
 * once: it drops the target and nulls the fields, and a second call throws IllegalStateException.
 */
package com.mb.jiaoguo.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.mb.jiaoguo.R;

import pl.droidsonroids.gif.GifImageView;

public class FullFragment_ViewBinding implements Unbinder {
    private FullFragment target;

    public FullFragment_ViewBinding(FullFragment target, View source) {
        this.target = target;

        target.rlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'rlTab'", RelativeLayout.class);
        target.tabFull = Utils.findRequiredViewAsType(source, R.id.tab_full, "field 'tabFull'", TabLayout.class);
        target.gitFull = Utils.findRequiredViewAsType(source, R.id.gif_full, "field 'gitFull'", GifImageView.class);
        target.vpHome = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vpHome'", ViewPager2.class);
    }

    @Override
    public void unbind() {
        FullFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlTab = null;
        target.tabFull = null;
        target.gitFull = null;
        target.vpHome = null;
    }
}
