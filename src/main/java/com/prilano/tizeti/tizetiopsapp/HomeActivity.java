/*
 * Shows the home layout and turns each button click into a screen change. openScreen looks up a
 * target activity class from the clicked view's id and starts it with a plain Intent that carries
 * no extras, so each job screen starts with nothing from home.
 */
package com.prilano.tizeti.tizetiopsapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The home screen every form returns to: one button for each of the crew's jobs.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }

    public void openScreen(View view) {
        Class<?> screen;
        switch (view.getId()) {
            case R.id.installationBtn:
                screen = SelectTeamActivity.class;
                break;
            case R.id.scheduledBtn:
                screen = reschuduledInstattionActivity.class;
                break;
            case R.id.uploadBtn:
                screen = CustomerFormActivity.class;
                break;
            case R.id.statsBtn:
                screen = StatsOpsActivity.class;
                break;
            // Any other id, recordsBtn included, opens the records screen, so a new button routed
            // here without its own case opens records too.
            default:
                screen = OpsRecordsActivity.class;
        }
        startActivity(new Intent(this, screen));
    }
}
