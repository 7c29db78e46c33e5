/*
 * Completes a pending customer's installation. Identity, location, payment and type details arrive
 * in the starting intent, three of them are shown in locked fields, and the installer fills in
 * network and address details. completeform validates the form, starts pendingCustomerFormService
 * with a POST request and registers the receiver for its local broadcast. An "OK" reply shows the
 * server message and moves to SuccessfulInstallationActivity; any other reply shows the message on
 * the form.
 */
package com.prilano.tizeti.tizetiopsapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import velrotor.pendingcustomerUploadhelper;

import services.pendingCustomerFormService;

import utils.RequestPackage;

public class PendingCompleteFormActivity extends AppCompatActivity {

    EditText nameET, phoneET ,ssidET,passwordET,confirmpasswordET,paymentrefET,
            macidET,AddressET,emailET,descriptionET;
    Button uploadbtn;
    ProgressBar uploadpb;
    TextView warningTV;
    /**
     * Values from the intent are kept as given and sent unchanged; the rest are overwritten by
     * validate() on each attempt.
     */
    String latitude = "", longitude = "", customerId = "";
    String customername = "", customerPhone = "", password = "", confirmpassword = "";
    String address = "", status = "", installationType = "", refNumber = "";
    String amount = "", description = "", email = "";
    String ssid = "", mac_address = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_complete_form);

        Intent intent = getIntent();
        customerId = intent.getStringExtra("customerUniqueID");
        customername = intent.getStringExtra("customerName");
        customerPhone = intent.getStringExtra("customerPhone");
        latitude = intent.getStringExtra("latitude");
        longitude = intent.getStringExtra("longitude");
        status = intent.getStringExtra("status");
        installationType = intent.getStringExtra("installationType");
        amount = intent.getStringExtra("amount");
        refNumber = intent.getStringExtra("refNumber");

        nameET = findViewById(R.id.nameET);
        phoneET = findViewById(R.id.phoneET);
        ssidET = findViewById(R.id.ssidET);
        passwordET = findViewById(R.id.passwordET);
        confirmpasswordET = findViewById(R.id.confirmpasswordET);
        paymentrefET = findViewById(R.id.paymentrefET);
        macidET = findViewById(R.id.macidET);
        AddressET = findViewById(R.id.AddressET);
        emailET = findViewById(R.id.emailET);
        descriptionET = findViewById(R.id.descriptionET);

        uploadbtn = findViewById(R.id.uploadbtn);
        uploadpb = findViewById(R.id.uploadpb);
        warningTV = findViewById(R.id.warningTV);

        // Hidden until a valid form is submitted, and hidden again when the reply arrives.
        uploadpb.setVisibility(View.INVISIBLE);

        nameET.setText(customername);
        phoneET.setText(customerPhone);
        paymentrefET.setText(refNumber);

        // Name, phone and payment reference are shown but locked. Of the three, only refNumber is
        // sent, and it is taken from the field set from the intent, not from the view.
        nameET.setEnabled(false);
        phoneET.setEnabled(false);
        paymentrefET.setEnabled(false);

    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    public void completeform (View view){
        warningTV.setText("");
        // When validation fails no request is sent, but the registration below still happens.
        if(validate()){
            uploadpb.setVisibility(View.VISIBLE);
            runClickHandler(view);
        }

        //Register BroadcastReceiver to receive the form upload result, once however often the button is tapped
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mBroadcastReceiver);
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver, new IntentFilter("pendingCustomerFormServiceMessage"));

    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //Hide the ProgressBar
            uploadpb.setVisibility(View.INVISIBLE);

            //Get extra data included in the Intent
            pendingcustomerUploadhelper dataItems = intent.getParcelableExtra("pendingCustomerFormServicePayload");
            // Any other result keeps the user on the form with the server's message shown, so they
            // can correct it and tap again.
            if(dataItems.getResult().equals("OK")){
                Toast.makeText(getApplicationContext(), dataItems.getMessage(), Toast.LENGTH_LONG).show();

                Intent successIntent = new Intent(PendingCompleteFormActivity.this, SuccessfulInstallationActivity.class);
                startActivity(successIntent);
                finish();
            }else {
                warningTV.setText(dataItems.getMessage());
            }
        }
    };

    /**
     * Checks run in sequence without stopping, and a later setError on the same field replaces an
     * earlier one. An empty password ends with the length message, and an empty MAC ends with the
     * invalid-address message, since an empty string fails the pattern. Email and description are
     * read but not checked, so they may be sent empty.
     */
    private Boolean validate(){
        ssid = ssidET.getText().toString().trim();
        password = passwordET.getText().toString().trim();
        confirmpassword = confirmpasswordET.getText().toString().trim();
        address = AddressET.getText().toString().trim();
        mac_address = macidET.getText().toString().trim();
        description = descriptionET.getText().toString().trim();
        email = emailET.getText().toString().trim();


        Boolean valid = true;

        if(ssid.isEmpty()){
            ssidET.setError("Please provide Customer SSID");
            valid =false;
        }

        if(password.isEmpty()){
            passwordET.setError("Required");
            valid =false;
        }

        if(confirmpassword.isEmpty()){
            confirmpasswordET.setError("Required");
            valid =false;
        }

        if(address.isEmpty()){
            AddressET.setError("Required");
            valid =false;
        }

        if(password.length() < 4){
            passwordET.setError("password must be 4 or more");
            valid =false;
        }

        // Compared after trimming, so "abcd " and "abcd" count as matching.
        if(!password.equals(confirmpassword)){
            confirmpasswordET.setError("Passwords does not match");
            valid =false;
        }

        if(mac_address.isEmpty()){
            macidET.setError("Required");
            valid =false;
        }

        if(!validateMAC(mac_address)){
            macidET.setError("Please provide a valid mac address");
            valid =false;
        }

        return valid;

    }

    //Function to check if mac address is valid
    private boolean validateMAC(String mac) {

        // Accepts six two-digit hex pairs split by ':' or '-', in either letter case. Separators
        // may be mixed, so "00:1A-2B:3C-4D:5E" passes, while "001A2B3C4D5E" without separators
        // fails.
        Pattern pattern = Pattern.compile("^([0-9A-Fa-f]{2}[:-]){5}([0-9A-Fa-f]{2})$");
        Matcher matcher = pattern.matcher(mac);
        return matcher.matches();

    }

    /**
     * Sends the locked intent values together with the fields captured by validate(), so validate
     * must run before this. The endpoint is the same URL the other screens keep in JSON_URL.
     */
    public void runClickHandler(View view) {
        RequestPackage requestPackage = new RequestPackage();
        requestPackage.setEndPoint("https://ops.example/ops_rd/operations_api/modified_operations_api.php");
        requestPackage.setParam("action", "pendingCompleteCustomer");
        requestPackage.setParam("customer_id", customerId);
        requestPackage.setParam("latitude", latitude);
        requestPackage.setParam("longitude", longitude);
        requestPackage.setParam("customer_password", password);
        requestPackage.setParam("customer_address", address);
        requestPackage.setParam("status", status);
        requestPackage.setParam("installationType", installationType);
        requestPackage.setParam("payment_ref", refNumber);
        requestPackage.setParam("amount", amount);
        requestPackage.setParam("description", description);
        requestPackage.setParam("email", email);
        requestPackage.setParam("ssid", ssid);
        requestPackage.setParam("mac_address", mac_address);
        requestPackage.setMethod("POST");

        Intent intent = new Intent(this, pendingCustomerFormService.class);
        intent.putExtra("requestPackage", requestPackage);
        startService(intent);

    }

}
