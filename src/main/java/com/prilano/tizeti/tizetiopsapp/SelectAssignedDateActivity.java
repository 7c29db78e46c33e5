/*
 * Lets the user choose a date for a rescheduled job and forwards it to PartialFomActivity, with
 * the team ids and status received from the previous screen. chooseDate opens a date picker whose
 * callback fills both the visible field and dateSelected. navigatetopartialforms refuses to
 * continue while dateSelected is still empty.
 */
package com.prilano.tizeti.tizetiopsapp;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.icu.util.Calendar;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.ArrayList;

public class SelectAssignedDateActivity extends AppCompatActivity {

    int year;
    int month;
    int day;
    EditText dateInput;
    String dateSelected = "";
    ArrayList<String> teamIds = new ArrayList<>();
    String status = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reschudule_customer);

        Intent intent = getIntent();
        // Both extras are passed through unchanged. The list replaces the empty initial one and is
        // null if the caller did not set it.
        teamIds = intent.getStringArrayListExtra("teamIds");
        status = intent.getStringExtra("status");

        dateInput = findViewById(R.id.dateInput);

    }

    public void chooseDate(View v){
        final Calendar c = Calendar.getInstance();
        day = c.get(Calendar.DAY_OF_MONTH);
        month = c.get(Calendar.MONTH);
        year = c.get(Calendar.YEAR);

        // date picker dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(SelectAssignedDateActivity.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, hence the +1. Parts are not zero-padded, so
                        // month index 2 and day 5 give "-3-5" after the year.
                        dateInput.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                        dateSelected = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                    }
                }, year, month, day);
        // The minimum is now minus one second, so today stays selectable while past days are
        // disabled.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        datePickerDialog.show();
    }

    public void navigatetopartialforms(View v){
        // dateSelected is only set by the picker callback, so typing into the field alone does not
        // satisfy this check.
        if(dateSelected.equals("")){
            Snackbar.make(findViewById(android.R.id.content), "Oboy, Select date joor", Snackbar.LENGTH_LONG).setActionTextColor(Color.RED).show();
        }
        else {
            Intent intent = new Intent(SelectAssignedDateActivity.this, PartialFomActivity.class);
            intent.putStringArrayListExtra("teamIds", teamIds);
            intent.putExtra("status", status);
            intent.putExtra("dateSelected", dateSelected);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens HomeActivity instead of returning to the previous screen.
        Intent intent = new Intent(this,HomeActivity.class);
        startActivity(intent);
    }
}
