/*
 * Shows operations records for a chosen date range in a table built in code. onCreate adds a fixed
 * header row, and two date pickers fill startdateSelected and enddateSelected. fetchData sends
 * those dates to opsReportGenerationService as a POST request. The service answers with a local
 * broadcast carrying an array of opsReportHelper, and the receiver either rebuilds the table rows
 * from it or shows a toast. Dates left unpicked are sent as empty strings.
 */
package com.prilano.tizeti.tizetiopsapp;

import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.icu.util.Calendar;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import velrotor.opsReportHelper;

import services.opsReportGenerationService;

import utils.RequestPackage;

public class OpsRecordsActivity extends AppCompatActivity {
    /**
     * Table whose child 0 is the header built by init(); data rows occupy indices 1 onward.
     */
    TableLayout stk;

    TextView tvStartDate, tvEndDate;
    /**
     * Last array received from the service; element 0 is not shown, and only elements from index 1
     * become rows.
     */
    opsReportHelper dataItems[];
    /**
     * These fields and their "2" counterparts hold today's date, used only to open each picker on
     * today.
     */
    int day, month, year;
    int day2, month2, year2;
    /**
     * Dates in year-month-day form without zero padding, empty until a picker sets them.
     */
    String startdateSelected = "", enddateSelected = "";

    private static final String JSON_URL = "https://ops.example/ops_rd/operations_api/modified_operations_api.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ops_records);
        stk = findViewById(R.id.table_main);

        tvStartDate = findViewById(R.id.tvStartDate);
        tvEndDate = findViewById(R.id.tvEndDate);

        // init() must run before any data arrives, since init2 keeps index 0 as the header and
        // inserts rows after it.
        init();

        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver, new IntentFilter("opsReportGenerationServiceMessage"));

    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            dataItems = (opsReportHelper[]) intent.getParcelableArrayExtra("opsReportGenerationServicePayload");
            // At least two entries are needed because index 0 is skipped, so an array of one entry
            // counts as no results.
            if(dataItems.length >= 2){
               init2();
            }else {
                Toast.makeText(getApplicationContext() , "No installation for the selected date range", Toast.LENGTH_LONG).show();
            }

        }
    };

    public void init2() {
        // Removes every row except the header before adding new ones, so repeated fetches replace
        // rather than append; with only the header present the count removed is zero.
        stk.removeViews(1, stk.getChildCount() - 1);

        for (int i = 1; i < dataItems.length; i++) {
            TableRow row = new TableRow(this);
            row.setPadding(2, 2, 2, 2);
            // Each row gets weight 10.0; the trailing spaces in every cell's text act as column
            // gaps.
            TableLayout.LayoutParams trparams = new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT, 10.0f);
            row.setLayoutParams(trparams);

            TextView tv0 = new TextView(this);
            tv0.setText(dataItems[i].getCustomer_id() + "      ");
            row.addView(tv0);

            TextView tv1 = new TextView(this);
            tv1.setText(dataItems[i].getCustomer_name() + "      ");
            row.addView(tv1);

            TextView tv2 = new TextView(this);
            tv2.setText(dataItems[i].getCustomer_phone() + "      ");
            row.addView(tv2);

            TextView tv3 = new TextView(this);
            tv3.setText(dataItems[i].getType() + "      ");
            row.addView(tv3);

            TextView tv4 = new TextView(this);
            tv4.setText(dataItems[i].getAmount() + "      ");
            row.addView(tv4);

            TextView tv5 = new TextView(this);
            tv5.setText(dataItems[i].getPayment_refs() + "      ");
            row.addView(tv5);

            TextView tv6 = new TextView(this);
            tv6.setText(dataItems[i].getDate_uploaded() + "      ");
            row.addView(tv6);

            TextView tv7 = new TextView(this);
            tv7.setText(dataItems[i].getStaff_name() + "      ");
            row.addView(tv7);

            TextView tv8 = new TextView(this);
            tv8.setText(dataItems[i].getDescription() + "      ");
            row.addView(tv8);

            // Inserting at index i keeps rows in array order, since rows 1 to i-1 are already in
            // place after the header.
            stk.addView(row, i);

        }

    }

    /**
     * Builds the header row, whose nine labels match, in order, the nine fields init2 writes for
     * each record.
     */
    public void init() {

            TableRow tbrow0 = new TableRow(this);
            tbrow0.setPadding(0, 0, 0, 2);

            TextView tv0 = new TextView(this);
            tv0.setText("ID      ");
            tbrow0.addView(tv0);

            TextView tv1 = new TextView(this);
            tv1.setText("Name      ");
            tbrow0.addView(tv1);

            TextView tv2 = new TextView(this);
            tv2.setText("Phone      ");
            tbrow0.addView(tv2);

            TextView tv3 = new TextView(this);
            tv3.setText("Type      ");
            tbrow0.addView(tv3);

            TextView tv4 = new TextView(this);
            tv4.setText("Amount      ");
            tbrow0.addView(tv4);

            TextView tv5 = new TextView(this);
            tv5.setText("Ref      ");
            tbrow0.addView(tv5);

            TextView tv6 = new TextView(this);
            tv6.setText("Date      ");
            tbrow0.addView(tv6);

            TextView tv7 = new TextView(this);
            tv7.setText("Done By      ");
            tbrow0.addView(tv7);

            TextView tv8 = new TextView(this);
            tv8.setText("Desc      ");
            tbrow0.addView(tv8);

            stk.addView(tbrow0, 0);

    }

    /**
     * Sends whatever dates are currently selected, including empty ones if a picker was never
     * used.
     */
    public void fetchData(View view){
        runClickHandler(view);
    }

    public void chooseStartDate(View view){
        Calendar c = Calendar.getInstance();
        day = c.get(Calendar.DAY_OF_MONTH);
        month = c.get(Calendar.MONTH);
        year = c.get(Calendar.YEAR);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, so one is added: a picked month index 2 and day 5
                // give a string ending in "-3-5", with no zero padding.
                tvStartDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                startdateSelected = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;

            }
        }, year, month, day);
        // 31556926000 milliseconds is about 365.24 days, so dates more than roughly a year back
        // cannot be picked. No maximum is set, so future dates stay selectable.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 31556926000L);

        datePickerDialog.show();

    }

    public void chooseEndDate(View view){
        Calendar c = Calendar.getInstance();
        day2 = c.get(Calendar.DAY_OF_MONTH);
        month2 = c.get(Calendar.MONTH);
        year2 = c.get(Calendar.YEAR);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                tvEndDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                enddateSelected = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;

            }
        }, year2, month2, day2);
        // Same lower limit as the start picker, about one year before now.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 31556926000L);
        datePickerDialog.show();

    }

    /**
     * Packs the two date strings into a POST request for opsReportGenerationService; the result
     * arrives through the "opsReportGenerationServiceMessage" broadcast handled above.
     */
    public void runClickHandler(View view) {
        RequestPackage requestPackage = new RequestPackage();
        requestPackage.setEndPoint(JSON_URL);
        requestPackage.setParam("action", "generateOpsStas");
        requestPackage.setParam("start_date", startdateSelected);
        requestPackage.setParam("end_date", enddateSelected);
        requestPackage.setMethod("POST");

        Intent intent = new Intent(this, opsReportGenerationService.class);
        intent.putExtra("requestPackage", requestPackage);
        startService(intent);

    }

}
