package com.jalrelor.proxy.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * A button that counts down once started: it disables itself, shows the seconds left every second,
 * then restores its text and enables itself again.
 */
public class ButtonTimer extends AppCompatButton {

    /**
     * Posts to the main looper, so each tick may change the button's text and enabled state.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long times = 60;
    private String type;
    private long remaining;
    private boolean timing;
    private CharSequence originalText;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (remaining > 0) {
                // Shows the count before lowering it. With times 60 the button shows 60s down to
                // 1s over 60 seconds, and the next tick restores the text.
                setText(String.format(Locale.getDefault(), "1".equals(type) ? "%ds后重新获取" : "%ds", remaining));
                remaining--;
                handler.postDelayed(this, 1000);
            } else {
                timing = false;
                setText(originalText);
                setEnabled(true);
            }
        }
    };

    public ButtonTimer(Context context) {
        super(context);
    }

    public ButtonTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Length of the countdown in seconds.
     */
    public void setTimes(long times) {
        this.times = times;
    }

    /**
     * "1" shows "Ns后重新获取" while counting; any other type shows "Ns".
     */
    public void setType(String type) {
        this.type = type;
    }

    public boolean isTiming() {
        return timing;
    }

    public void startTiming() {
        // A second start would post a second tick chain and count twice as fast, so it is ignored.
        if (timing) {
            return;
        }
        timing = true;
        // Saved before the first tick replaces the text; put back when the count reaches 0.
        originalText = getText();
        remaining = times;
        setEnabled(false);
        // Runs the first tick at once, so the count appears without a one-second delay. With times
        // 0 or less, the text is restored and the button enabled straight away.
        tick.run();
    }
}
