package com.callarex.hhz.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.callarex.hhz.common.UltraApplication;

public class BaseFragment extends Fragment {

    public UltraApplication ultraApplication;

    public int layoutId ;
    public int label ;
    public int order ;
    public int icon ;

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

}
