// Replacement of com.zcx.helper's AppV4Activity (the library is served by no registry), on the
// platform Activity: setContentView(int) inflates the layout, scales it with
// ScaleScreenHelperFactory and injects the @BoundView fields before returning; startVerifyActivity
// starts a screen through the two-argument form that subclasses may override.
package com.zcx.helper.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

public class AppV4Activity extends Activity {

    /** The activity itself. */
    protected Context context = this;

    @Override
    public void setContentView(int layoutResID) {
        ViewGroup content = findViewById(android.R.id.content);
        View view = getLayoutInflater().inflate(layoutResID, content, false);
        if (view instanceof ViewGroup) {
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        }
        super.setContentView(view, view.getLayoutParams());
        BoundViewHelper.boundView(this, view);
    }

    public void startVerifyActivity(Class<?> cls) {
        startVerifyActivity(cls, new Intent());
    }

    public void startVerifyActivity(Class<?> cls, Intent intent) {
        intent.setClass(this, cls);
        startActivity(intent);
    }
}
