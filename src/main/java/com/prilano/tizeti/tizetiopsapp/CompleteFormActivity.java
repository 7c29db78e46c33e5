/*
 * Final screen of the completion flow. It collects the customer's name, phone, Wi-Fi SSID and
 * password, MAC id, address, email and description, and uploads them with the status, installation
 * type, amount, reference, coordinates and team ids carried in from earlier screens. onCreate
 * reads those extras, turns the team id list into the staff2 to staff5 numbers, and registers a
 * local broadcast receiver for the upload result. completeform runs validate, which stores the
 * trimmed inputs in fields, and then runClickHandler sends them as a RequestPackage to
 * opsUploadService. The receiver hides the progress bar and either returns home or shows the
 * returned message.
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
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import velrotor.opsUploadHelper;

import selridor.opsUploadService;

import utils.RequestPackage;

public class CompleteFormActivity extends AppCompatActivity {

    SharedPreferences pref;
    SharedPreferences.Editor editor;
    EditText nameET,phoneET,ssidET,passwordET,confirmpasswordET,macidET,AddressET,descriptionET,emailET;
    ProgressBar uploadpb;

    TextView warningTV;
    String status,installationType,amount,refNumber,Address,latitude,longitude,password,name,phone,ssid,macid,confirmpassword,staff1="";
    /**
     * A staff slot stays 0 when the team list is short or has an empty entry, and is then sent as
     * "0".
     */
    int staff2=0,staff3=0,staff4=0,staff5=0;
    ArrayList<String> teamIds = new ArrayList<String>();
    String email_address = "",description="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_form);
        Intent intent = getIntent();
        // The extra replaces the initial empty list, and the loop below needs it to be present
        // because it calls size() on it.
        teamIds = intent.getStringArrayListExtra("teamIds");
        latitude= intent.getStringExtra("latitude");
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
        emailET = findViewById(R.id.emailET);
        macidET = findViewById(R.id.macidET);
        AddressET = findViewById(R.id.AddressET);
        descriptionET = findViewById(R.id.descriptionET);
        uploadpb = findViewById(R.id.uploadpb);

        warningTV = findViewById(R.id.warningTV);

        uploadpb.setVisibility(View.INVISIBLE);
        warningTV.setText("");
        pref = getSharedPreferences("stafftizeti.conf",MODE_PRIVATE);
        // staff1 is the stored id of the signed-in staff member, or "1" if none was saved, and it
        // is sent as a string unchanged.
        staff1 = pref.getString("staffId","1");
        // Position 0 goes to staff2, 1 to staff3 and 2 to staff4, and both 3 and 4 go to staff5,
        // so with five ids the fifth one is sent; positions past 4 are ignored. Example: ["12",
        // "", "7"] gives staff2=12, staff3=0, staff4=7, staff5=0. A non-numeric entry makes
        // Integer.valueOf throw NumberFormatException.
        for(int counter =0;counter < teamIds.size();counter++){
            if(counter ==0 && !teamIds.get(counter).isEmpty()){
                staff2 = Integer.valueOf(teamIds.get(counter));
                Log.e("mysize",String.valueOf(staff2));
            }
            if(counter ==1 && !teamIds.get(counter).isEmpty()){
                staff3 =Integer.valueOf( teamIds.get(counter));
                Log.e("mysize",String.valueOf(staff3));
            }
            if(counter ==2&& !teamIds.get(counter).isEmpty()){
                staff4 = Integer.valueOf(teamIds.get(counter));
                Log.e("mysize",String.valueOf(staff4));
            }
            if(counter ==3&& !teamIds.get(counter).isEmpty()){
                staff5 = Integer.valueOf(teamIds.get(counter));
                Log.e("mysize",String.valueOf(staff5));
            }
            if(counter ==4&& !teamIds.get(counter).isEmpty()){
                staff5 = Integer.valueOf(teamIds.get(counter));
                Log.e("mysize", String.valueOf(staff5));
            }
        }

        // The receiver is registered for the whole life of the activity so the service's reply on
        // this action reaches it after the form is submitted; onDestroy removes it.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver,
                new IntentFilter("opsUploadServiceMessage"));
        Log.e("Kotlin",longitude+ longitude+status+installationType+amount+refNumber);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before teardown stops the manager from keeping this activity and calling
        // into its views.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    public void completeform (View view)  {

        warningTV.setText("");
        // Email and description are read only after validate passes, because they are optional and
        // not checked. The progress bar stays visible until the receiver gets a reply.
        if (validate()){
            email_address = emailET.getText().toString().trim();
            description = descriptionET.getText().toString().trim();
            uploadpb.setVisibility(View.VISIBLE);
            runClickHandler(view);
        }

    }

    /**
     * Every check runs, with no early return, so all bad fields are marked at once. The trimmed
     * values are kept in fields that runClickHandler sends, so validate must run first.
     */
    private Boolean validate() {

        name = nameET.getText().toString().trim();
        phone = phoneET.getText().toString().trim();
        ssid = ssidET.getText().toString().trim();
        password = passwordET.getText().toString().trim();
        confirmpassword = confirmpasswordET.getText().toString().trim();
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
        // This uses the untrimmed text length, so " 123456 " counts as 8 and passes. An empty
        // phone fails both checks, and this message replaces "Field Required".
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

        if(Address.isEmpty()){
            AddressET.setError("Required");
            valid = false;
        }
        // An empty password fails here too, so its "Required" error is replaced by this message.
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
        // An empty MAC also fails the pattern, so this message replaces "Required".
        if(validateMAC(macid)==false){
            macidET.setError("Please provide a valid mac-id");
            valid = false;
        }
        return  valid;

    }

    /**
     * Accepts six pairs of hex digits in either case joined by ":" or "-", such as
     * "00:1a:2B:3C:4D:5E". Each separator is checked on its own, so "00:1A-2B:3C-4D:5E" also
     * passes. The pattern is compiled again on each call.
     */
    private boolean validateMAC(String mac) {
        String MAC_PATTERN = "^([0-9A-Fa-f]{2}[:-]){5}([0-9A-Fa-f]{2})$";
        Pattern pattern = Pattern.compile(MAC_PATTERN);
        Matcher matcher = pattern.matcher(mac);
        return matcher.matches();

    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed is not called, so this activity is not finished and stays under
        // HomeActivity in the back stack.
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
    }
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            uploadpb.setVisibility(View.INVISIBLE);

            // The payload is used without a null check, so every broadcast on this action must
            // carry it.
            opsUploadHelper dataItems = intent.getParcelableExtra("opsUploadServicePayload");
            // On success the form is finished after HomeActivity is opened. On failure the form
            // stays filled so the user can correct it and send again.
            if(dataItems.isResult()){
                Toast.makeText(getApplicationContext(), dataItems.getMessage(), Toast.LENGTH_LONG).show();
                Intent homeIntent = new Intent(CompleteFormActivity.this, HomeActivity.class);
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
        requestPackage.setParam("action", "upload_new_customer");
        requestPackage.setParam("amount", amount);
        requestPackage.setParam("address", Address);
        requestPackage.setParam("customer_name", name);
        requestPackage.setParam("description", description);
        requestPackage.setParam("email", email_address);
        requestPackage.setParam("password", password);
        requestPackage.setParam("phone", phone);
        requestPackage.setParam("ssid", ssid);
        // latitude and longitude are already strings; String.valueOf turns a missing (null) value
        // into the text "null" rather than failing.
        requestPackage.setParam("latitude", String.valueOf(latitude));
        requestPackage.setParam("longitude", String.valueOf(longitude));
        requestPackage.setParam("macid", macid);
        requestPackage.setParam("type", installationType);
        requestPackage.setParam("refNumber",refNumber);
        requestPackage.setParam("status",status);
        requestPackage.setParam("staff1",staff1);
        requestPackage.setParam("staff2",String.valueOf(staff2));
        requestPackage.setParam("staff3",String.valueOf(staff3));
        requestPackage.setParam("staff4",String.valueOf(staff4));
        requestPackage.setParam("staff5",String.valueOf(staff5));
        requestPackage.setMethod("POST");


        // The upload runs in opsUploadService, and its answer comes back only through the
        // broadcast receiver above, not as a return value here.
        Intent intent = new Intent(this, opsUploadService.class);
        intent.putExtra("requestPackage", requestPackage);
        startService(intent);


    }
}
