/*
 * Payment step of the completion flow. It takes an amount and a payment reference and, once both
 * are filled, passes them with the earlier extras (coordinates, status, installation type, team
 * ids) on to CompleteFormActivity.
 */
package com.prilano.tizeti.tizetiopsapp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

public class CompletePaymentActivity extends AppCompatActivity {

    String status,installationType,amount,refNumber,latitude,longitude;
    EditText amountET,refET;
    ArrayList<String> teamIds = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_payment);

        Intent intent = getIntent();
        teamIds = intent.getStringArrayListExtra("teamIds");
        latitude= intent.getStringExtra("latitude");
        longitude = intent.getStringExtra("longitude");
        status = intent.getStringExtra("status");
        installationType = intent.getStringExtra("installationType");

        amountET = findViewById(R.id.amountET);
        refET = findViewById(R.id.refET);

    }

    public void next(View view){
        // Inputs are not trimmed, so a field holding only spaces counts as filled. The amount is
        // sent as typed, with no number check.
        amount = amountET.getText().toString();
        refNumber = refET.getText().toString();

        if(!amount.isEmpty() && !refNumber.isEmpty()){

            Intent intent = new Intent(this,CompleteFormActivity.class);
            intent.putExtra("latitude",latitude);
            intent.putExtra("longitude",longitude);
            intent.putExtra("status", status);
            intent.putExtra("installationType", installationType);
            intent.putExtra("amount",amount);
            intent.putExtra("refNumber",refNumber);
            intent.putStringArrayListExtra("teamIds", teamIds);

            startActivity(intent);
            // Finishing here removes this screen from the back stack, so it is not left under the
            // form.
            finish();
        }else{
            Snackbar.make(findViewById(android.R.id.content), "Inputs cannot be empty ", Snackbar.LENGTH_LONG)
                    .setActionTextColor(Color.RED)
                    .show();

        }

    }
}
