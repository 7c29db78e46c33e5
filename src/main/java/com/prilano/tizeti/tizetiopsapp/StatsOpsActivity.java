/*
 * Shows the user's upload statistics as a pie chart and a total. The refresh button calls
 * runClickHandler, which starts OpsStatsService with a POST request carrying the stored username.
 * The result arrives as a local broadcast on "OpsStatsServiceMessage"; the receiver registered in
 * onCreate turns it into chart entries and the total text. Nothing is fetched until the button is
 * pressed, and the receiver is unregistered in onDestroy.
 */
package com.prilano.tizeti.tizetiopsapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.List;

import velrotor.opsStatsHelper;

import selridor.OpsStatsService;

import utils.RequestPackage;

public class StatsOpsActivity extends AppCompatActivity {

    TextView totalTV;
    Button refreshBtn;
    SharedPreferences pref;
    PieChart pieChart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stats_ops);

        pref = getSharedPreferences("stafftizeti.conf", MODE_PRIVATE);
        totalTV = findViewById(R.id.totalTV);
        refreshBtn = findViewById(R.id.refreshBtn);
        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                runClickHandler(view);
            }
        });
        // Empty until a successful result arrives.
        totalTV.setText("");
        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(mBroadcastReceiver, new IntentFilter("OpsStatsServiceMessage"));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {

            opsStatsHelper dataItems = intent.getParcelableExtra("OpsStatsServicePayload");

            // A false result leaves the chart and total as they were. A true one needs all three
            // counts to parse as ints, since Integer.valueOf throws on other text.
            if (dataItems.getResult()) {
                // totals and category are parallel arrays: index 0 is today, 1 is the last 7 days
                // and 2 is the last 30 days.
                int[] totals = {Integer.valueOf(dataItems.getTotal1uploads()),Integer.valueOf(dataItems.getTotal7uploads()),Integer.valueOf(dataItems.getTotal30uploads())};
                String[] category = {"Todays Upload","Last 7 days", "Last 30 days"};

                setuppiechart(totals, category);
                totalTV.setText("Your Total Uploads: " + dataItems.getTotaluploads());
            }
        }
    };

    public void runClickHandler(View view) {
        RequestPackage requestPackage = new RequestPackage();
        requestPackage.setEndPoint("https://ops.example/operations_api/modified_operations_api.php");
        requestPackage.setParam("action", "getOpsStats");
        // Sends "n/a" when no username is stored in the preferences.
        requestPackage.setParam("username", pref.getString("username","n/a"));
        requestPackage.setMethod("POST");

        Intent intent = new Intent(StatsOpsActivity.this, OpsStatsService.class);
        intent.putExtra("requestPackage", requestPackage);
        startService(intent);
    }


    /**
     * Pairs each value with the label at the same index, so labels must be at least as long as
     * values. With totals {4, 10, 25}, the chart gets three slices sized by those counts under the
     * three category labels.
     */
    private void setuppiechart(int[] values,String[]  labels){


        // create details of the pie chart

        List<PieEntry> pieEntries = new ArrayList<>();

        for(int i = 0;i < values.length; i++){
            pieEntries.add(new PieEntry(values[i],labels[i]));
        }


        //Collecting the entries with label names
        PieDataSet dataset = new PieDataSet(pieEntries,"Upload Stats");
        //providing color list for coloring different entries
        dataset.setColors(ColorTemplate.COLORFUL_COLORS);

        //grouping the data set from entry to chart
        PieData data = new PieData(dataset);


        pieChart = findViewById(R.id.piechart);
        pieChart.setData(data);
        // The Y-axis animation runs for 1000 ms, and invalidate redraws the chart with the new
        // data.
        pieChart.animateY(1000);
        pieChart.invalidate();
    }

}
