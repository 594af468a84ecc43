/*
 * Activity that only shows the activity_test layout, with no further setup after standard
 * creation.
 */
package com.fenlerix.bluetoothled.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlerix.bluetoothled.R;

public class TestActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }
}
