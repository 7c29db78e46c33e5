/*
 * Collects a payment amount and a reference number and passes them on to
 * PendingCompleteFormActivity. They travel with the customer, location, status and type extras
 * received from the previous screen. onCreate only stores those extras and looks up the two input
 * fields. next is bound as a click handler; it reads the fields at click time and validates them.
 */
package com.prilano.tizeti.tizetiopsapp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

public class PendingPaymentInformationActivity extends AppCompatActivity {

    String customerId;
    String customername;
    String customerPhone;
    String latitude;
    String longitude;
    String status;
    String installationType;
    String amount;
    String refNumber;
    EditText amountET;
    EditText refET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_payment_information);

        Intent intent = getIntent();
        customerId = intent.getStringExtra("customerUniqueID");
        customername = intent.getStringExtra("customerName");
        customerPhone = intent.getStringExtra("customerPhone");
        latitude = intent.getStringExtra("latitude");
        longitude = intent.getStringExtra("longitude");
        status = intent.getStringExtra("status");
        installationType = intent.getStringExtra("installationType");

        amountET = findViewById(R.id.amountET);
        refET = findViewById(R.id.refET);

    }

    public void next(View view){
        // The text is read at click time, so the latest edits are used. Nothing trims it, so input
        // made only of spaces counts as non-empty.
        amount = amountET.getText().toString();
        refNumber = refET.getText().toString();

        // Both fields must be non-empty; if either is empty, nothing is forwarded and the Snackbar
        // is shown.
        if(!amount.isEmpty() && !refNumber.isEmpty()) {
            Intent intent = new Intent(PendingPaymentInformationActivity.this, PendingCompleteFormActivity.class);
            intent.putExtra("customerUniqueID", customerId);
            intent.putExtra("customerName", customername);
            intent.putExtra("customerPhone", customerPhone);
            intent.putExtra("latitude", latitude);
            intent.putExtra("longitude", longitude);
            intent.putExtra("status", status);
            intent.putExtra("installationType", installationType);
            intent.putExtra("amount", amount);
            intent.putExtra("refNumber", refNumber);
            startActivity(intent);
            // Finishing removes this screen from the back stack, so pressing back from the
            // complete form does not return here.
            finish();
        }
        else{
            Snackbar.make(findViewById(android.R.id.content), "Inputs cannot be empty ", Snackbar.LENGTH_LONG).setActionTextColor(Color.RED).show();
        }
    }
}
