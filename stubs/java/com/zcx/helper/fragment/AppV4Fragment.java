// Replacement of com.zcx.helper's AppV4Fragment (the library is served by no registry), on the
// platform Fragment: onCreateView inflates layoutId(), scales it with ScaleScreenHelperFactory and
// injects the @BoundView fields, so they are set when onActivityCreated runs.
package com.zcx.helper.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zcx.helper.activity.AppV4Activity;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

public abstract class AppV4Fragment extends Fragment {

    /** The fragment's layout. */
    protected abstract int layoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId(), container, false);
        if (view instanceof ViewGroup) {
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        }
        BoundViewHelper.boundView(this, view);
        return view;
    }

    /** Starts cls through the host activity's startVerifyActivity when it is an AppV4Activity. */
    public void startVerifyActivity(Class<?> cls) {
        Activity activity = getActivity();
        if (activity instanceof AppV4Activity) {
            ((AppV4Activity) activity).startVerifyActivity(cls);
        } else {
            startActivity(new Intent(activity, cls));
        }
    }
}
