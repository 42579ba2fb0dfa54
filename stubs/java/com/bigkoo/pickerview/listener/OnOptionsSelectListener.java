/*
 * Replacement of com.bigkoo.pickerview.listener.OnOptionsSelectListener (the picker library is
 * served by no registry here): receives the positions chosen in the three columns on confirm.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
