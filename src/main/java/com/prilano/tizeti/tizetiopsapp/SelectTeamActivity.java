/*
 * Builds a checkbox list of staff for forming a team and passes the checked staff ids to
 * SelectStatusActivity. onCreate reads the staff id from shared preferences and calls
 * runClickHandler, which starts teamService with a POST request. It also registers a local
 * receiver for "teamServiceMessage", which adds one checkbox per returned item. Each checkbox
 * listener adds or removes its id in teamIds, and navigateTostatus sends the list on. The receiver
 * is unregistered in onDestroy.
 */
package com.prilano.tizeti.tizetiopsapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import java.util.ArrayList;

import velrotor.teamHelper;

import services.teamService;

import utils.RequestPackage;

public class SelectTeamActivity extends AppCompatActivity {
    CheckBox checkBox;
    LinearLayout checkboxContainer;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    String staffId;
    /**
     * Holds the ids of the checked boxes as strings, in the order the boxes were checked.
     */
    ArrayList<String> teamIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_team);

        checkboxContainer = findViewById(R.id.checkboxContainer);
        // retrieve/initialize shared preferences file =====
        pref = getSharedPreferences("stafftizeti.conf", MODE_PRIVATE);
        // Falls back to "N/A" when no staff id is stored, and that value is then sent as the
        // request parameter.
        staffId = pref.getString("staffId","N/A");
        // =============================

        runClickHandler();
        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(mBroadcastReceiver, new IntentFilter("teamServiceMessage"));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {
            // The payload must be a teamHelper array. Each broadcast appends checkboxes without
            // clearing earlier ones.
            teamHelper[] dataitems = (teamHelper[]) intent.getParcelableArrayExtra("teamServicePayload");

            for(int i=0;i<dataitems.length;i++){
                String name = dataitems[i].getName();
                Log.e("arraysize",name);
                checkBox = new CheckBox(context);
                // The staff id must parse as an int, otherwise Integer.valueOf throws. The same
                // number serves as the view id and as the tag the listener reads.
                checkBox.setId(Integer.valueOf(dataitems[i].getStaffId()));
                checkBox.setText(dataitems[i].getName());

                checkBox.setTextColor(Color.BLACK);
                checkBox.setTag(Integer.valueOf(dataitems[i].getStaffId()));
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked){
                            Log.e("options", "Value selected was : " + buttonView.getTag().toString());

                            // The tag is turned back into a string, so checking adds "12" and
                            // unchecking removes that same string. remove(Object) drops only the
                            // first equal entry.
                            teamIds.add(buttonView.getTag().toString());

                            Log.e("options", "arraysize : " + teamIds.size());
                        }
                        else{
                            Log.e("options", "Value unselected was : " + buttonView.getTag().toString());

                            teamIds.remove(buttonView.getTag().toString());

                            Log.e("options", "arraysize : " + teamIds.size());
                        }

                    }
                });
                checkboxContainer.addView(checkBox);
            }
        }
    };

    public void runClickHandler(){
        RequestPackage requestPackage = new RequestPackage();
        requestPackage.setEndPoint("https://ops.example/operations_api/modified_operations_api.php");
        requestPackage.setParam("action","selectallstaffs");
        requestPackage.setParam("staffId",staffId);
        requestPackage.setMethod("POST");

        Intent intent = new Intent(SelectTeamActivity.this, teamService.class);
        intent.putExtra("requestPackage",requestPackage);
        startService(intent);
    }

    public void navigateTostatus(View v){
        Intent intent = new Intent(this, SelectStatusActivity.class);
        intent.putStringArrayListExtra("teamIds",teamIds);
        startActivity(intent);
    }
}
