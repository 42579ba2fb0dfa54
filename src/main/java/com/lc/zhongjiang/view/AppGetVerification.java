/*
 * Saves the button's text in label when a countdown starts from idle, and a CountDownTimer
 * rewrites the text every second. stop() cancels the timer and restores label, both when time runs
 * out and when the view leaves the window.
 */
package com.lc.zhongjiang.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The "get code" button. startCountDown disables it for 60 seconds, showing the seconds left,
 * then restores its label.
 */
public class AppGetVerification extends TextView {
    private CharSequence label;
    private CountDownTimer timer;

    public AppGetVerification(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCountDown() {
        // A restart during a countdown cancels the old timer and keeps the label saved by the
        // first start, so countdown text is never saved as the label.
        if (timer != null) {
            timer.cancel();
        } else {
            label = getText();
        }
        setEnabled(false);
        setText("60秒后重新获取");
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so 59400 ms left shows 60 and no tick shows 0.
                setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                stop();
            }
        };
        timer.start();
    }

    private void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            setText(label);
            setEnabled(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
