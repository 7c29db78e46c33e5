/*
 * Collects a customer's name and phone and submits them to registercustomerService as a
 * "reshedule" POST request, together with a status, a date and the team's staff IDs. The status,
 * date and team IDs come from the starting intent, and the signed-in staff ID comes from the
 * "stafftizeti.conf" preferences. A local broadcast from the service decides whether
 * SuccessfulInstallationActivity or FailedInstallationActivity opens next.
 */
package com.prilano.tizeti.tizetiopsapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

import velrotor.registercustomerHelper;

import services.registercustomerService;

import utils.RequestPackage;

public class PartialFomActivity extends AppCompatActivity {

    EditText cusname, cusphone;
    String customername, customerphone;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * staff1 is the logged-in staff ID. staff2 to staff5 are team members parsed from teamIds and
     * stay at 0 when missing or empty. All of them are sent as strings.
     */
    String staff1 = "";
    int staff2 = 0, staff3 = 0, staff4 = 0, staff5 = 0;
    ArrayList<String> teamIds = new ArrayList<>();
    String status = "", date = "";

    private static final String JSON_URL = "https://ops.example/ops_rd/operations_api/modified_operations_api.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partial_fom);
        Intent intent = getIntent();
        // teamIds, status and date must be supplied by the caller; the loop below calls size() on
        // teamIds.
        teamIds = intent.getStringArrayListExtra("teamIds");
        status = intent.getStringExtra("status");
        date = intent.getStringExtra("dateSelected");

        cusname = findViewById(R.id.customerNameET);
        cusphone = findViewById(R.id.customerPhoneET);

        pref = getSharedPreferences("stafftizeti.conf", MODE_PRIVATE);
        // Falls back to "1" when no staffId was saved at login.
        staff1 = pref.getString("staffId", "1");

        // Maps list positions to slots: index 0 to staff2, 1 to staff3, 2 to staff4, and both 3
        // and 4 to staff5, so with five entries staff5 holds the fifth ID. Entries past index 4
        // are ignored, and empty strings keep the slot at 0. A non-numeric entry makes
        // Integer.valueOf throw NumberFormatException.
        for(int counter = 0; counter < teamIds.size(); counter++ ){

            if((counter == 0) && (!teamIds.get(counter).isEmpty()))
            {
                staff2 = Integer.valueOf(teamIds.get(counter));
                Log.e("mysize", String.valueOf(staff2));
            }
            if((counter == 1) && (!teamIds.get(counter).isEmpty()))
            {
                staff3 = Integer.valueOf(teamIds.get(counter));
                Log.e("mysize", String.valueOf(staff3));
            }
            if((counter == 2) && (!teamIds.get(counter).isEmpty()))
            {
                staff4 = Integer.valueOf(teamIds.get(counter));
                Log.e("mysize", String.valueOf(staff4));
            }
            if((counter == 3) && (!teamIds.get(counter).isEmpty()))
            {
                staff5 = Integer.valueOf(teamIds.get(counter));
                Log.e("mysize", String.valueOf(staff5));
            }
            if((counter == 4) && (!teamIds.get(counter).isEmpty()))
            {
                staff5 = Integer.valueOf(teamIds.get(counter));
                Log.e("mysize", String.valueOf(staff5));
            }

        }

        //Register Broadcast Receiver to listen to Customer Registration Messages
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver, new IntentFilter("registercustomerMessage"));

    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            //Get extra data included in the Intent
            registercustomerHelper dataItems = intent.getParcelableExtra("registercustomerServicePayload");
            // Any result other than "OK" opens the failure screen; this activity is not finished
            // in either case.
            if(dataItems.getResult().equals("OK")){
                Intent intent2 = new Intent(PartialFomActivity.this, SuccessfulInstallationActivity.class);
                startActivity(intent2);
            }else {
                Intent intent2 = new Intent(PartialFomActivity.this, FailedInstallationActivity.class);
                startActivity(intent2);
            }

        }
    };

    /**
     * Only empty fields block submission; text is not trimmed, so a name made only of spaces is
     * accepted.
     */
    public void register(View view){
        customername = cusname.getText().toString();
        customerphone = cusphone.getText().toString();

        if(customername.isEmpty() || customerphone.isEmpty()){
            Snackbar dataNull = Snackbar.make(findViewById(android.R.id.content),
                    "Please provide both entries. ", Snackbar.LENGTH_LONG);
            dataNull.setActionTextColor(Color.RED);
            dataNull.show();
        }else{

            runClickHandler();
        }
    }

    public void runClickHandler() {
        RequestPackage requestPackage = new RequestPackage();
        requestPackage.setEndPoint(JSON_URL);
        requestPackage.setParam("action", "reshedule");
        requestPackage.setParam("status", status);
        requestPackage.setParam("rescheduled_date", date);
        requestPackage.setParam("customer_name", customername);
        requestPackage.setParam("customer_phone", customerphone);
        // String.valueOf turns the int slots into text, so an unfilled slot is sent as "0".
        requestPackage.setParam("staff1", String.valueOf(staff1));
        requestPackage.setParam("staff2", String.valueOf(staff2));
        requestPackage.setParam("staff3", String.valueOf(staff3));
        requestPackage.setParam("staff4", String.valueOf(staff4));
        requestPackage.setParam("staff5", String.valueOf(staff5));
        requestPackage.setMethod("POST");

        Intent intent = new Intent(this, registercustomerService.class);
        intent.putExtra("requestPackage", requestPackage);
        startService(intent);

    }

    /**
     * Back opens HomeActivity instead of the default back behaviour, since super is not called;
     * this screen itself is not finished.
     */
    @Override
    public void onBackPressed(){

        Intent intent = new Intent(PartialFomActivity.this, HomeActivity.class);
        startActivity(intent);
    }

}
