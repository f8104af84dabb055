package com.callarex.hhz.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.callarex.hhz.BuildConfig;
import com.callarex.hhz.common.UltraApplication;

public class BaseFragment extends Fragment {

    public UltraApplication ultraApplication;

    public int layoutId ;
    public int label ;
    public int order ;
    public int icon ;

    /** Set once the lazy load has run; a subclass clears it when its view goes. */
    protected boolean isFirstLoadData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigned in onCreate, so this field is still null for any code that runs before the
        // fragment is created.
        ultraApplication = UltraApplication.getInstance();

    }




    /**
     * Leaves icon unchanged. The argument order here is label, layoutId, order.
     */
    public void setTabFaceModel(int label, int layoutId, int order) {
        this.layoutId = layoutId;
        this.label = label;
        this.order = order;
    }

    /**
     * Also sets the icon. Note that label comes second here, not first.
     */
    public void setTabFaceModel(int icon, int label, int layoutId, int order) {
        this.icon = icon;
        this.label = label;
        this.order = order;
        this.layoutId = layoutId;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        lazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyLoad();
    }

    /** Loads the data the first time the fragment is shown with its view. */
    private void lazyLoad() {
        if (!isFirstLoadData && getView() != null && getUserVisibleHint() && !isHidden()) {
            onLazyLoadData();
        }
    }

    /** First load of the fragment's data, when it becomes visible. */
    protected void onLazyLoadData() {
        isFirstLoadData = true;
    }

    /** The fragment's view; only between onCreateView and onDestroyView. */
    public final View requireView() {
        View view = getView();
        if (view == null) throw new IllegalStateException("Fragment " + this + " has no view");
        return view;
    }

    /** Debug log line. */
    public void mPrint(Object owner, String tag, String msg) {
        if (BuildConfig.DEBUG) Log.i(tag, msg);
    }

}
