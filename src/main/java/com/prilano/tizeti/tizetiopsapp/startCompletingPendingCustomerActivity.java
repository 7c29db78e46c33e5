/*
 * Displays one customer's id, name, phone and date from the launching Intent, then passes them on
 * unchanged. When proceed is called, it opens PendingInstallationStatusCustomerActivity with the
 * same four values under the same keys: "customerUniqueID", "customerName", "customerPhone" and
 * "Date". These keys must match the ones the list screen writes.
 */
package com.prilano.tizeti.tizetiopsapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

public class startCompletingPendingCustomerActivity extends AppCompatActivity {

    Intent intent;

    String cusID,customername,customerphone,customerdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_completing_pending_customer);

        final TextView customerName = findViewById(R.id.customerName);
        final TextView customerPhone = findViewById(R.id.customerPhone);
        final TextView customerID = findViewById(R.id.customerID);
        final TextView dateTV = findViewById(R.id.dateTV);


        intent = getIntent();

        customerName.setText(intent.getStringExtra("customerName"));
        customerPhone.setText(intent.getStringExtra("customerPhone"));
        customerID.setText(intent.getStringExtra("customerUniqueID"));
        dateTV.setText(intent.getStringExtra("Date"));

        // Kept in fields so that proceed can forward them. A missing extra becomes null and is
        // forwarded as null.
        cusID = intent.getStringExtra("customerUniqueID");
        customername = intent.getStringExtra("customerName");
        customerphone = intent.getStringExtra("customerPhone");
        customerdate = intent.getStringExtra("Date");


    }

    /**
     * The single View parameter matches the signature Android requires for a handler named in a
     * layout's onClick attribute.
     */
    public void proceed(View view){

        Intent intent = new Intent(this,PendingInstallationStatusCustomerActivity.class);

        intent.putExtra("customerUniqueID",cusID);
        intent.putExtra("customerName",customername);
        intent.putExtra("customerPhone",customerphone);
        intent.putExtra("Date",customerdate);

        startActivity(intent);
    }
}
