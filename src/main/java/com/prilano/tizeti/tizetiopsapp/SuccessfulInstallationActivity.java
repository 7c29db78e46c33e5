/*
 * Only shows the fixed success layout; it reads no extras and starts no other screen.
 */
package com.prilano.tizeti.tizetiopsapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class SuccessfulInstallationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_successful_installation);
    }
}
