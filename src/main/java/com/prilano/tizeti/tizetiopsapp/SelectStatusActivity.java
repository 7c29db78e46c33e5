/*
 * Takes the team ids chosen on the previous screen, asks for an installation status and routes by
 * it. "Done" or "NoLOS" go on to completeFetchLocationActivity, and "reschuduled" goes to
 * SelectAssignedDateActivity to pick a date. Anything else shows a Snackbar. The spinner listener
 * writes status and navigatetoforms, bound as a click handler, reads it, so routing uses the last
 * non-placeholder choice.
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
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;

public class SelectStatusActivity extends AppCompatActivity {
    ArrayList<String> teamIds = new ArrayList<>();
    /**
     * Empty until a spinner position from 1 to 3 is chosen; while empty, navigatetoforms takes its
     * Snackbar branch.
     */
    String status = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_status);

        Intent intent = getIntent();
        teamIds = intent.getStringArrayListExtra("teamIds");
        final Spinner spinner = findViewById(R.id.spinner);
        // Uses the same status array and index mapping as the pending flow, so positions 1 to 3
        // yield the same three status strings.
        ArrayAdapter<String> myadaptor = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,getResources().getStringArray(R.array.status));
        myadaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(myadaptor);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the prompt. It only shows a toast and keeps any status chosen
                // earlier.
                if(i == 0){
                    Toast.makeText(SelectStatusActivity.this, "Please Select Installation Status", Toast.LENGTH_SHORT).show();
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
    }

    public void navigatetoforms(View v){
        if(status.equals("Done") || status.equals("NoLOS")) {
            Intent intent = new Intent(this, completeFetchLocationActivity.class);
            // The team id list and status are forwarded in both branches under the same keys, so
            // either next screen can read them.
            intent.putStringArrayListExtra("teamIds", teamIds);
            intent.putExtra("status", status);
            startActivity(intent);
        }
        else if(status.equals("reschuduled")){
            // Go to assign date activity
            Intent intent = new Intent(this, SelectAssignedDateActivity.class);
            intent.putStringArrayListExtra("teamIds", teamIds);
            intent.putExtra("status", status);
            startActivity(intent);
        }
        else{
            Snackbar.make(findViewById(android.R.id.content), "You havent selected any option, Please select at least one.", Snackbar.LENGTH_LONG).setActionTextColor(Color.RED).show();
        }

    }
}
