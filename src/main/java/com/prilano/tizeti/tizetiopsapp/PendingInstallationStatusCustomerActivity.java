/*
 * Lets the user pick an installation status and an installation type for one pending customer,
 * then forwards the customer details and both choices to PendingFetchLocationActivity. onCreate
 * reads the customer extras and wires two spinners whose listeners write the status and
 * installationType fields. navigatetoforms is bound as a click handler; it reads those fields
 * later and either starts the next screen or shows a Snackbar. Both fields start empty, so nothing
 * passes until each spinner has a non-placeholder choice.
 */
package com.prilano.tizeti.tizetiopsapp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

public class PendingInstallationStatusCustomerActivity extends AppCompatActivity {

    String customerId;
    String customername;
    String customerphone;
    String customerdate;
    ProgressBar progressBar;
    /**
     * Stays empty until a spinner position from 1 to 3 is chosen, so navigatetoforms rejects a
     * submission made before that.
     */
    String status = "";
    String installationType = "";



    @Override
     protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_installation_status_customer);

        Intent intent = getIntent();
        // Each extra is read by key, is null if the caller did not set it, and is passed on under
        // the same key.
        customerId = intent.getStringExtra("customerUniqueID");
        customername = intent.getStringExtra("customerName");
        customerphone = intent.getStringExtra("customerPhone");
        customerdate = intent.getStringExtra("Date");

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.INVISIBLE);
        final Spinner spinner = findViewById(R.id.spinner);
        final Spinner spinner2 = findViewById(R.id.spinner2);
        // The adapter order must match the index checks in the listeners, where position 0 is
        // treated as a placeholder prompt.
        ArrayAdapter<String> myadaptor = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,getResources().getStringArray(R.array.status));
        ArrayAdapter<String> myadaptor2 = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,getResources().getStringArray(R.array.installationtype));
        myadaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        myadaptor2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(myadaptor);
        spinner2.setAdapter(myadaptor2);
        // The first spinner is backed by the status array and sets status; the strings must match
        // exactly what navigatetoforms compares against, including "reschuduled".
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 only shows a toast and does not clear status, so an earlier choice
                // survives re-selecting the prompt. A spinner also fires this callback once when
                // it is first laid out, so the toast can appear as the screen opens.
                if(i == 0){
                    Toast.makeText(PendingInstallationStatusCustomerActivity.this, "Please Select Installation Status", Toast.LENGTH_SHORT).show();
                }
                else if(i == 1){
                    status = "Done";
                }
                else if(i == 2){
                    status = "NoLOS";
                }
                else if(i == 3){
                    status = "reschuduled";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The second spinner is backed by the installationtype array and sets installationType.
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(i == 0){
                    Toast.makeText(PendingInstallationStatusCustomerActivity.this, "You have not Specified the installation type", Toast.LENGTH_SHORT).show();
                }
                else if(i == 1){
                    // Positions map to reversed codes: 1 gives "2", 2 gives "1" and 3 gives "0".
                    // Only "1" and "2" pass navigatetoforms.
                    installationType = "2";
                }
                else if(i == 2){
                    installationType = "1";
                }
                else if(i == 3){
                    installationType = "0";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Branches are tested in order. Status "Done" with type "1" opens the next screen. Status
     * "reschuduled" is refused whatever the type. Otherwise an empty type gets its own message,
     * and any other case, such as "NoLOS" with type "0" or an empty status with type "2", gets the
     * generic message.
     */
    public void navigatetoforms(View view){
        if( ( status.equals("Done") || status.equals("NoLOS") ) && ( installationType.equals("1") || installationType.equals("2")  ) ) {
            // Passes on the incoming customer extras unchanged, plus the two choices.
            Intent intent = new Intent(PendingInstallationStatusCustomerActivity.this, PendingFetchLocationActivity.class);
            intent.putExtra("customerUniqueID", customerId);
            intent.putExtra("customerName", customername);
            intent.putExtra("customerPhone", customerphone);
            intent.putExtra("Date", customerdate);
            intent.putExtra("installationType", installationType);
            intent.putExtra("status", status);
            startActivity(intent);
        }
        else if(status.equals("reschuduled")){
            Snackbar.make(findViewById(android.R.id.content), "Sorry you cannot perform this action again. ", Snackbar.LENGTH_LONG).setActionTextColor(Color.RED).show();
        }
        else if(installationType.isEmpty()) {
            Snackbar.make(findViewById(android.R.id.content), "You really need to specify the installation type before you can proceed", Snackbar.LENGTH_LONG).setActionTextColor(Color.RED).show();
        }
        else{
            Snackbar.make(findViewById(android.R.id.content), "You havent selected any option, Please select at least one.", Snackbar.LENGTH_LONG).setActionTextColor(Color.RED).show();
        }
    }
}
