/*
 * Forwards every afterTextChanged event of this EditText to one optional callback.
 */
package com.fenlerix.bluetoothled.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class MyTextWatcherEdit extends EditText {


    public MyTextWatcherEdit(Context context) {
        super(context);
        init();
    }

    public MyTextWatcherEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public MyTextWatcherEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The callback; null means changes are not reported.
     */
    MyTextWatcherImp imp;

    public void setMyTextWatcherImp(MyTextWatcherImp imp) {
        this.imp = imp;
    }

    public interface MyTextWatcherImp {
        void afterTextChanged(Editable editable);
    }

    /**
     * Each constructor calls this once, so one watcher is attached. The watcher reads imp on every
     * change, so the callback can be set, replaced or set to null at any time, and changes made
     * while it is null go unreported.
     */
    void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (imp != null) {
                    imp.afterTextChanged(s);
                }
            }
        });

    }
}
