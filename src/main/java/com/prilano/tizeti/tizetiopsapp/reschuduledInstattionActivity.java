/*
 * Shows the logged-in staff member's rescheduled installations in a searchable list and opens a
 * detail screen when a row is tapped. onCreate reads the staff id from private preferences and has
 * runClickHandler start systemSchdulerService with a POST request; the answer comes back as a
 * local broadcast that mBroadcastReceiver turns into rows. Those rows go into the list `object`,
 * which drives both the full list and the search filter. The receiver is registered in onCreate
 * and unregistered in onDestroy.
 */
package com.prilano.tizeti.tizetiopsapp;

import adaptors.customerSchduleAdaptor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import velrotor.pendingCustomerHelper;

import services.systemSchdulerService;

import utils.RequestPackage;

public class reschuduledInstattionActivity extends AppCompatActivity {

    /**
     * Every row taken from scheduler broadcasts ends up here. An OK broadcast appends to the list
     * without clearing it, so a second reply adds its rows after the first.
     */
    List<pendingCustomerHelper> object = new ArrayList<>();

    pendingCustomerHelper helper;
    ListView listView;

    customerSchduleAdaptor adaptor;

    SharedPreferences pref;
    SharedPreferences.Editor editor;

    /**
     * Filled from preferences in onCreate before runClickHandler sends it.
     */
    String staffid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reschuduled_instattion);

        pref = this.getSharedPreferences("stafftizeti.conf", Context.MODE_PRIVATE);
        // If no staffId key was ever saved, the request goes out with "0".
        staffid = pref.getString("staffId","0");

        // Starts the request. The reply arrives only through the receiver that is registered on
        // the next line.
        runClickHandler();

        LocalBroadcastManager.getInstance(this.getApplicationContext()).registerReceiver(mBroadcastReceiver,new IntentFilter("systemSchdulerMessage"));
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops the application-wide LocalBroadcastManager from calling this
        // receiver after the activity is destroyed.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_search,menu);

        MenuItem searchItem = menu.findItem(R.id.item_search);
        SearchView searchView = (SearchView) searchItem.getActionView();



        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Returning false leaves submit to the SearchView's default handling, so filtering
                // happens only as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Builds a new filtered list on every change using case-sensitive contains. For
                // names "Ada" and "Bola", typing "A" keeps only "Ada" and typing "a" keeps both.
                // Empty text keeps every row because contains("") is true.
                ArrayList<pendingCustomerHelper> searchobject = new ArrayList<>();

                boolean iscontainsCritria = false;

                if (!object.isEmpty()){
                    for (pendingCustomerHelper doc: object){
                        if (doc.getCustomer_name().contains(newText)){
                            searchobject.add(doc);
                        }
                        // This is set for any row, matched or not, so the method returns true
                        // whenever `object` has rows. If `object` is empty it returns false and
                        // the list stays as it was.
                        iscontainsCritria = true;

                        // The adapter is rebuilt for each row, and the last one built holds every
                        // match. This also replaces the field that the click listener reads.
                        adaptor = new customerSchduleAdaptor(getApplicationContext(),searchobject);
                        // The layout in use must contain a ListView with the id android.R.id.list.
                        listView = findViewById(android.R.id.list);

                        listView.setAdapter(adaptor);
                    }

                }
                return iscontainsCritria;
            }
        });



        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Packs the action name and staff id into a POST RequestPackage and passes it to
     * systemSchdulerService as the "requestPackage" extra. RequestPackage therefore has to be a
     * type that putExtra accepts.
     */
    public void runClickHandler(){

        RequestPackage requestPackage = new RequestPackage();

        requestPackage.setEndPoint("https://www.opsportal.example/ops_rd/operations_api/modified_operations_api.php");
        requestPackage.setParam("action","viewscheduledinstallation");
        requestPackage.setParam("staffId",staffid);
        requestPackage.setMethod("POST");
        Intent intent = new Intent(this, systemSchdulerService.class);
        intent.putExtra("requestPackage", requestPackage);
        this.startService(intent);
    }

    /**
     * Listens for "systemSchdulerMessage" broadcasts. Their payload is an array of
     * pendingCustomerHelper under "systemSchdulerServicePayload".
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            final pendingCustomerHelper[] dataItems = (pendingCustomerHelper[]) intent.getParcelableArrayExtra("systemSchdulerServicePayload");

            // Only the first item's result decides the outcome. Any value other than "OK" shows
            // the toast and the empty layout.
            if (dataItems[0].getResult().equals("OK")){

                for (pendingCustomerHelper obj: dataItems){
                    // Copies only the id, name, phone and rescheduled date. The four-argument
                    // constructor leaves result, status and the other fields null.
                    helper = new pendingCustomerHelper(obj.getCustomer_id(),obj.getCustomer_name(),obj.getCustomer_phone(),obj.getRescheduled_date());
                    object.add(helper);
                }

                if (!object.isEmpty()){
                    // The list view is bound to `object` itself, so any later additions to that
                    // list are the rows the adapter serves.
                    adaptor = new customerSchduleAdaptor(getApplicationContext(),object);
                    listView = findViewById(android.R.id.list);

                    listView.setAdapter(adaptor);

                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            Intent intent = new Intent(reschuduledInstattionActivity.this,startCompletingPendingCustomerActivity.class);

                            // Reads from the current adaptor field, so position i refers to
                            // whatever list is showing, including a search result.
                            intent.putExtra("customerUniqueID",adaptor.getItem(i).getCustomer_id());
                            intent.putExtra("customerName",adaptor.getItem(i).getCustomer_name());
                            intent.putExtra("customerPhone",adaptor.getItem(i).getCustomer_phone());
                            intent.putExtra("Date",adaptor.getItem(i).getRescheduled_date());

                            startActivity(intent);

                        }
                    });

                }else {
                    // Swaps the entire screen for the "not available" layout.
                    setContentView(R.layout.notavaliable);
                }



            }else{
                Toast.makeText(getApplication(), "no records found", Toast.LENGTH_LONG).show();
                setContentView(R.layout.notavaliable);

            }

        }
    };
}
