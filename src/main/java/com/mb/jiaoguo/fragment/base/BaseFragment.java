/*
 * Abstract base for fragments that inflates the layout once and keeps it, binds ButterKnife
 * fields, sets the system bar style, then calls the subclass hooks in a fixed order. It also owns
 * one lazily built, non-cancelable loading dialog with a looping Lottie animation, which
 * subclasses show and hide and which is closed on destroy.
 */
package com.mb.jiaoguo.fragment.base;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.gyf.barlibrary.ImmersionBar;
import com.mb.jiaoguo.R;

public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;
    public View view;
    /**
     * Set together with view on the first inflate; once non-null, onCreateView returns it instead
     * of inflating again.
     */
    public View mView;//解决fragment切换不必要刷新问题
    private AlertDialog loadDialog;
    public View loadView;
    private LottieAnimationView lottieAnimationView;
    public ImmersionBar mImmersionBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A View can have only one parent, so the cached root is detached from its old container
        // before being returned. The hooks below are skipped on this path, so they run only on the
        // first creation.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
            return mView;
        } else {
            if (setLayoutId() != 0) {
                view = inflater.inflate(setLayoutId(), container, false);
                mView = view;
            }
        }
        // Binding comes before initUI so bound fields are set when subclasses first use them.
        unbinder = ButterKnife.bind(this, view);
        initImmersionBar();
        initUI();
        initViewListenner();
        initData();
        return view;
    }

    public abstract int setLayoutId();

    public abstract void initUI();

    public abstract void initViewListenner();

    public abstract void initData();
    //设置沉浸式
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true, 0.2f)
                .init();

    }

    public void showLoadingDialog() {
        // Built once, and only while attached to an activity; onDestroy clears it so a later call
        // builds a new one.
        if (loadDialog == null && getActivity() != null) {
            loadView = View.inflate(getActivity(), R.layout.progressbar_pop, null);
            loadDialog = new AlertDialog.Builder(getActivity(), R.style.loadingStyle).create();
            lottieAnimationView = loadView.findViewById(R.id.animationView_pro);
            loadDialog.getWindow().setGravity(Gravity.CENTER);
            loadDialog.setCancelable(false);
        }
        // Skipped when the activity is finishing, so the dialog is never shown for a window that
        // is going away.
        if (loadDialog != null && getActivity() != null && !getActivity().isFinishing()) {
            lottieAnimationView.playAnimation();
            lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
            loadDialog.show();
            // Set after show(), because AlertDialog builds its own layout when first shown and
            // would replace a view set earlier.
            loadDialog.setContentView(loadView);
        }
    }

    public void dismissLoadingDialog() {
        if (loadDialog != null && loadDialog.isShowing()) {
            lottieAnimationView.pauseAnimation();
            loadDialog.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadDialog != null) {
            loadDialog.dismiss();
            loadDialog = null;
        }
    }

    protected VideoViewManager getVideoViewManager() {
        return VideoViewManager.instance();
    }
}
