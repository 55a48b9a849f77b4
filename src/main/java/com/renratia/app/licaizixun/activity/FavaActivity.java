/*
 * Shows the activity_fava layout and does nothing else; it extends AppCompatActivity directly
 * rather than BaseActivity.
 */
package com.renratia.app.licaizixun.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.renratia.app.licaizixun.R;

public class FavaActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fava);
    }
}
