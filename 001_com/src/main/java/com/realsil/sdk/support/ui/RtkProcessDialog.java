/*
 * Shows an AlertDialog that holds a custom horizontal progress layout with a message and a numeric
 * progress label. Setters called before onCreate have no views yet, so they keep maxValue,
 * progressValue and message in fields, and onCreate applies these once the layout is inflated.
 * Label updates go through progressHandler. setMessage with a timeout later cancels the dialog
 * through dismissHandler.
 */
package com.realsil.sdk.support.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.realsil.sdk.support.R;

public class RtkProcessDialog extends AlertDialog {

    public ProgressBar progressBar;
    public TextView messageView;
    public Handler progressHandler;
    public TextView progressNumberView;

    public int maxValue;
    public int progressValue;
    public CharSequence message;

    /**
     * Set true in onStart and false in onStop, tracking whether the dialog is on screen.
     */
    public boolean showing;
    public Handler dismissHandler;

    public RtkProcessDialog(Context context) {
        super(context);
    }

    public RtkProcessDialog(Context context, int theme) {
        super(context, theme);
    }

    public RtkProcessDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Created without a Looper, so it binds to the thread running onCreate. The label is read
        // from the bar when the message is handled, so it shows the latest progress, not the value
        // at posting time. The format pads to two digits: 5 becomes " 5%" and 100 becomes "100%".
        progressHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int progress = progressBar.getProgress();
                progressNumberView.setText(String.format("%2d%%", progress));
            }
        };
        dismissHandler = new Handler();

        View view = inflater.inflate(R.layout.rtk_horizontal_progress_dialog, null);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        messageView = (TextView) view.findViewById(R.id.message);
        progressNumberView = (TextView) view.findViewById(R.id.progress_number);
        // setView has to come before super.onCreate, where AlertDialog installs its content, or
        // the custom layout would not be shown.
        setView(view);

        // Cached values are applied only when positive or non-null, so a setMax(0) or
        // setProgress(0) before creation leaves the bar's own defaults.
        if (maxValue > 0) {
            setMax(maxValue);
        }

        if (progressValue > 0) {
            setProgress(progressValue);
        }

        if (message != null) {
            setMessage(message);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        showing = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        showing = false;
    }

    public void setIndeterminate(boolean indeterminate) {
        if (progressBar != null) {
            progressBar.setIndeterminate(indeterminate);
        }
    }

    public void setMax(int max) {
        if (progressBar != null) {
            progressBar.setMax(max);
            postProgressUpdate();
        } else {
            maxValue = max;
        }
    }

    @Override
    public void setMessage(CharSequence message) {
        // progressBar stands in for every view here because onCreate assigns it and messageView
        // together.
        if (progressBar != null) {
            messageView.setText(message);
        } else {
            this.message = message;
        }
    }

    public void setMessage(CharSequence message, long timeout) {
        setMessage(message);
        // Covers a call made before onCreate, when dismissHandler does not exist yet; cancel runs
        // after timeout milliseconds.
        if (dismissHandler == null) {
            dismissHandler = new Handler();
        }
        dismissHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cancel();
            }
        }, timeout);
    }

    /**
     * The bar is updated once onCreate has created it. Before that the value is just stored in
     * progressValue, which onCreate reads.
     */
    public void setProgress(int value) {
        if (progressBar != null) {
            progressBar.setProgress(value);
            postProgressUpdate();
        } else {
            progressValue = value;
        }
    }

    // Coalesces progress text updates into a single pending message
    public final void postProgressUpdate() {
        // One pending message is enough because handleMessage reads the bar's current value, so a
        // burst of setProgress calls still ends on the latest number; before onCreate
        // progressHandler is null and nothing is posted.
        if (progressHandler != null && !progressHandler.hasMessages(0)) {
            progressHandler.sendEmptyMessage(0);
        }
    }
}
