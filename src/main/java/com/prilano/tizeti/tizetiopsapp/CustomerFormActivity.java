/*
 * Separate customer upload form. It validates name, phone, Wi-Fi SSID and password, payment
 * reference, address and MAC id, then posts them with the coordinates from the launching intent
 * and the stored username to opsUploadService. The upload button's listener runs validate and then
 * runClickHandler. A local broadcast receiver, registered in onCreate and removed in onDestroy,
 * turns the service's reply into either a return to HomeActivity or a message on screen.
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
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import velrotor.opsUploadHelper;

import selridor.opsUploadService;

import utils.NetworkHelper;
import utils.RequestPackage;

public class CustomerFormActivity extends AppCompatActivity {
    private boolean networkok;
    /**
     * The coordinates stay 0.0 unless the launching intent carries them as doubles.
     */
    double latitude,longitude;
    Button uploadbtn;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    EditText nameET,phoneET,ssidET,passwordET,confirmpasswordET,macidET,AddressET,paymentrefET;
    String name,paymentref,phone,ssid,password,Address,macid,confirmpassword;
    private Boolean loggedin;
    ProgressBar uploadpb;

    TextView warningTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_form);
        pref = getSharedPreferences("stafftizeti.conf",MODE_PRIVATE);
        networkok = NetworkHelper.hasNetwork(this);
        nameET = findViewById(R.id.nameET);
        phoneET = findViewById(R.id.phoneET);
        ssidET = findViewById(R.id.ssidET);
        passwordET = findViewById(R.id.passwordET);
        confirmpasswordET = findViewById(R.id.confirmpasswordET);
        paymentrefET = findViewById(R.id.paymentrefET);
        macidET = findViewById(R.id.macidET);
        AddressET = findViewById(R.id.AddressET);
        uploadbtn = findViewById(R.id.uploadbtn);
        uploadpb = findViewById(R.id.uploadpb);

        warningTV = findViewById(R.id.warningTV);

        Bundle extras = getIntent().getExtras();
        if(extras != null){
            // Bundle.getDouble returns 0.0 for a missing key, so a partly filled intent gives 0.0
            // for the absent value. A missing Bundle leaves both coordinates at 0.0.
            latitude = extras.getDouble("latitude");
            longitude = extras.getDouble("longitude");
        }

        uploadpb.setVisibility(View.INVISIBLE);
        warningTV.setText("");

        uploadbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The warning text is cleared before each attempt so an old server message does
                // not stay next to new field errors.
                warningTV.setText("");
                if (validate()){
                    uploadpb.setVisibility(View.VISIBLE);
                    runClickHandler(v);
                }
            }
        });

        // CompleteFormActivity listens on the same action, so a reply reaches every live receiver
        // registered for it.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver,
                new IntentFilter("opsUploadServiceMessage"));

    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * All checks run so each bad field is marked. The trimmed values are stored in fields that
     * runClickHandler reads, so validate must run before it.
     */
    private Boolean validate() {

        name = nameET.getText().toString().trim();
        phone = phoneET.getText().toString().trim();
         ssid = ssidET.getText().toString().trim();
         password = passwordET.getText().toString().trim();
         confirmpassword = confirmpasswordET.getText().toString().trim();
         paymentref = paymentrefET.getText().toString().trim();
         Address = AddressET.getText().toString().trim();
         macid = macidET.getText().toString().trim();
         
        Boolean valid = true;

        if(name.isEmpty()){
            nameET.setError("Required field");
            valid = false;
        }
        if(phone.isEmpty()){
            phoneET.setError("Field Required");
            valid = false;
        }
        // This counts untrimmed text, so "  12345" (7 characters) passes. An empty phone fails
        // twice and ends with this message.
        if (phoneET.length() < 7 ) {
            phoneET.setError("Phone Number must be at least 7 numbers");
            valid = false;
        }
        if(ssid.isEmpty()){
            ssidET.setError("Required field");
            valid = false;
        }
        if(password.isEmpty()){
            passwordET.setError("Required");
            valid = false;
        }
        if(confirmpassword.isEmpty()){
            confirmpasswordET.setError("Required");
            valid = false;
        }
        if(paymentref.isEmpty()){
            paymentrefET.setError("Required");
            valid = false;
        }
        if(Address.isEmpty()){
            AddressET.setError("Required");
            valid = false;
        }
        // An empty password shows this message instead of "Required".
        if(password.length()<4){
            passwordET.setError("password must be 4 or more");
            valid = false;
        }
        if(!(password.equals(confirmpassword))){
            confirmpasswordET.setError("Passwords does not match");
            valid = false;
        }

        if(macid.isEmpty()){
            macidET.setError("Required");
            valid = false;
        }
        // An empty MAC fails the pattern as well, so this message replaces "Required".
        if(validateMAC(macid)==false){
            macidET.setError("Please provide a valid mac-id");
            valid = false;
        }
        return  valid;
        
    }

    /**
     * Accepts six hex pairs in any case joined by ":" or "-", e.g. "00-1A-2B-3C-4D-5E". Separators
     * may be mixed, since each one is matched on its own.
     */
    private boolean validateMAC(String mac) {
        String MAC_PATTERN = "^([0-9A-Fa-f]{2}[:-]){5}([0-9A-Fa-f]{2})$";
        Pattern pattern = Pattern.compile(MAC_PATTERN);
        Matcher matcher = pattern.matcher(mac);
        return matcher.matches();

    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            uploadpb.setVisibility(View.INVISIBLE);

            // The payload is read without a null check, so each broadcast on this action must
            // include it.
            opsUploadHelper dataItems = intent.getParcelableExtra("opsUploadServicePayload");
            // Success finishes the form after HomeActivity is opened. A failure keeps the entered
            // values and shows the reply text.
            if(dataItems.isResult()){
                Toast.makeText(getApplicationContext(), dataItems.getMessage(), Toast.LENGTH_LONG).show();
                Intent homeIntent = new Intent(CustomerFormActivity.this, HomeActivity.class);
                startActivity(homeIntent);
                finish();
            }else{

                warningTV.setText(dataItems.getMessage());

            }

        }
    };

    public void runClickHandler(View view) {

        RequestPackage requestPackage = new RequestPackage();
        requestPackage.setEndPoint("https://ops-api.example/operations_api/modified_operations_api.php");
        requestPackage.setParam("action", "ops_upload_new_customer");
        requestPackage.setParam("customer_name", name);
        requestPackage.setParam("phone", phone);
        requestPackage.setParam("ssid", ssid);
        requestPackage.setParam("password", password);
        // The doubles become decimal text: 6.5 becomes "6.5", and "0.0" is sent when no
        // coordinates were passed.
        requestPackage.setParam("latitude", String.valueOf(latitude));
        requestPackage.setParam("longitude", String.valueOf(longitude));
        requestPackage.setParam("paymentref", paymentref);
        // uploadedby is the stored username, or "non_found" if none was saved.
        requestPackage.setParam("uploadedby",pref.getString("username","non_found"));
        requestPackage.setParam("address", Address);
        requestPackage.setParam("macid", macid);
        requestPackage.setMethod("POST");


        Intent intent = new Intent(this, opsUploadService.class);
        intent.putExtra("requestPackage", requestPackage);
        // The reply arrives later through mBroadcastReceiver, which hides the progress bar.
        startService(intent);


    }

}
