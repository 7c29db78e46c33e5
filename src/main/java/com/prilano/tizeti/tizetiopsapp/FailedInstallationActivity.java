/*
 * Shows the failed-installation layout and has no behavior of its own beyond setting it as
 * content.
 */
package com.prilano.tizeti.tizetiopsapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class FailedInstallationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_failed_installation);
    }
}
