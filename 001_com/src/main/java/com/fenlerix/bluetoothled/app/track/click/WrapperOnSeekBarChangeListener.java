/*
 * Wraps an optional seek bar listener and forwards all three callbacks unchanged. Only the end of
 * a drag is tracked, through SensorsDataPrivate.trackViewOnClick after forwarding, so one drag
 * gives one event however many progress changes it produces.
 */
package com.fenlerix.bluetoothled.app.track.click;

import android.widget.SeekBar;

class WrapperOnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    private SeekBar.OnSeekBarChangeListener source;

    WrapperOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener source) {
        this.source = source;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        if (source != null) {
            source.onProgressChanged(seekBar, progress, b);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (source != null) {
            source.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (source != null) {
            source.onStopTrackingTouch(seekBar);
        }
        SensorsDataPrivate.trackViewOnClick(seekBar);
    }
}
