/*
 * Robolectric tests that measure and lay out a RangeSeekBar at 400 by 60 pixels with a range of 0
 * to 360, then feed it MotionEvents directly through onTouchEvent. The listener saves the last
 * left value and the isFromUser flag into fields, and logs start, change and stop in order, which
 * the assertions then read. In the drag test, x 200 is half of the 400-pixel width, and half of
 * 360 is 180, so the test expects 180 within 0.5.
 */
package com.fenlerix.bluetoothled.view.seekbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A drag on the seek bar maps the finger's x to a value in the range and reports it as the user's. */
@RunWith(RobolectricTestRunner.class)
public class RangeSeekBarTest {

    private RangeSeekBar bar;
    /**
     * JUnit makes a new instance for each test, so this list and the two fields below start empty,
     * 0 and false in every test.
     */
    private final List<String> events = new ArrayList<>();
    private float lastValue;
    private boolean lastFromUser;

    @Before
    public void setUp() {
        bar = new RangeSeekBar(RuntimeEnvironment.getApplication());
        bar.setRange(0, 360, 0);
        bar.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 400, 60);
        bar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                lastValue = leftValue;
                lastFromUser = isFromUser;
                events.add("change");
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                events.add("start");
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                events.add("stop");
            }
        });
    }

    private void touch(int action, float x) {
        long now = SystemClock.uptimeMillis();
        // y is 30, the middle of the 60-pixel height, so every event lands inside the laid-out
        // bar; the last argument is a metaState of 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 30, 0);
        bar.onTouchEvent(event);
        // The event goes back to MotionEvent's pool only after the bar has handled it.
        event.recycle();
    }

    @Test
    public void dragToTheMiddleOfTheTrackGivesTheMiddleValue() {
        touch(MotionEvent.ACTION_DOWN, 10);
        touch(MotionEvent.ACTION_MOVE, 200);
        touch(MotionEvent.ACTION_UP, 200);

        assertEquals(180f, lastValue, 0.5f);
        assertTrue(lastFromUser);
        assertEquals("start", events.get(0));
        assertEquals("stop", events.get(events.size() - 1));
        assertEquals(180f, bar.getRangeSeekBarState()[0].value, 0.5f);
    }

    @Test
    public void valueSetInCodeIsClampedAndNotTheUsers() {
        // 400 is above the 360 maximum passed to setRange, so the stored value is expected to be
        // clamped to 360.
        bar.setProgress(400);

        assertEquals(360f, bar.getRangeSeekBarState()[0].value, 0f);
        // No touch happens in this test, so lastFromUser must stay false, whether or not the
        // listener runs.
        assertFalse(lastFromUser);
    }
}
