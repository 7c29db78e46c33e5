/*
 * Middle step of the completion flow. It receives team ids, status and coordinates, lets the user
 * pick an installation type from a spinner, and forwards everything to CompletePaymentActivity.
 * The spinner listener turns the chosen position into a type code, and navigatetoforms checks that
 * code together with the status before moving on.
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

import java.util.ArrayList;

public class CompleteInstallationTypeActivity extends AppCompatActivity {

    /**
     * installationType stays empty until a spinner position from 1 to 3 is chosen.
     */
    String installationType="",customerdate,customername,customerphone,customerId,latitude,longitude,status="";

    ArrayList<String> teamIds = new ArrayList<String>();
    ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_installation_type);

        Intent intent = getIntent();
        teamIds = intent.getStringArrayListExtra("teamIds");
        // status must be present, since navigatetoforms calls equals on it.
        status = intent.getStringExtra("status");
        latitude = intent.getStringExtra("latitude");
        longitude = intent.getStringExtra("longitude");

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.INVISIBLE);

        Spinner spinner = findViewById(R.id.spinner);

        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.installationtype));

        // Specify the layout to use when the list of choices appears
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Apply the adapter to the spinner
        spinner.setAdapter(spinnerArrayAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int our_spinner_pos, long id) {
                // Position 0 is the prompt row and leaves any earlier choice in place. The codes
                // run in reverse order: position 1 gives "2", position 2 gives "1" and position 3
                // gives "0". Android also calls this for the initial selection, so the toast shows
                // when the screen opens.
                if(our_spinner_pos == 0) {
                    Toast.makeText(CompleteInstallationTypeActivity.this, "Please Select Installation Status", Toast.LENGTH_SHORT).show();
                } else if(our_spinner_pos == 1) {
                    installationType = "2";
                }else if(our_spinner_pos == 2) {
                    installationType = "1";
                }else if(our_spinner_pos == 3){
                    installationType = "0";
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
                //Do nothing when nothing is selected
            }
        });

    }



    public void navigatetoforms(View view){

        // The flow moves on only when the status is "Done" or "NoLOS" and the type is "1" or "2".
        // Example: status "Done" with type "0" matches neither of the next two tests and gets the
        // last message.
        if((status.equals("Done") || status.equals("NoLOS")) && (installationType.equals("1") ||installationType.equals("2"))){


            Intent intent = new Intent(this,CompletePaymentActivity.class);
            // String.valueOf turns a missing coordinate into the text "null" for the next screen.
            intent.putExtra("latitude",String.valueOf(latitude));
            intent.putExtra("longitude",String.valueOf(longitude));
            intent.putExtra("status", status);
            intent.putExtra("installationType", installationType);
            intent.putStringArrayListExtra("teamIds", teamIds);

            startActivity(intent);


        }else if(status.equals("reschuduled") ){

            Snackbar.make(findViewById(android.R.id.content), "Sorry you cannot perform this action now. ", Snackbar.LENGTH_LONG)
                    .setActionTextColor(Color.RED)
                    .show();

        }else if( installationType.isEmpty()){

            Snackbar.make(findViewById(android.R.id.content), "You really need to specify the installation type before you can proceed", Snackbar.LENGTH_LONG)
                    .setActionTextColor(Color.RED)
                    .show();

        }else{

            Snackbar.make(findViewById(android.R.id.content), "You havent selected any option, Please select at least one.", Snackbar.LENGTH_LONG)
                    .setActionTextColor(Color.RED)
                    .show();
        }

    }

}
