/*
 * Signs a staff member in. A stored login flag sends a user who is already signed in straight to
 * HomeActivity. Otherwise the button checks the typed username and password, starts loginService
 * with a POST request, and waits for that service's local broadcast. On an "OK" result the
 * returned profile is saved in the "stafftizeti.conf" preferences, which PartialFomActivity later
 * reads for "staffId", and the user moves on to HomeActivity. The receiver is registered in
 * onCreate and removed in onDestroy, so results only arrive while this screen exists.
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

import velrotor.userAuthHelper;

import services.loginService;

import utils.NetworkHelper;
import utils.RequestPackage;

public class LoginMainActivity extends AppCompatActivity {

    EditText usernameET, passwordET;
    Button loginBTN;
    ProgressBar loginpb;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    TextView warningTV;

    /**
     * Preference key for the flag that is written true after a successful login and read in
     * onCreate to skip this screen.
     */
    private static final String LOGGEDIN = "loggedin";
    /**
     * Name of the private preferences file that holds the login flag and the profile saved on
     * success.
     */
    private static final String TIZETISTAFF = "stafftizeti.conf";
    private static final String DEPARTMENT = "department";

    /**
     * username and password are filled by validate() and then read by runClickHandler, so validate
     * must run first on each attempt.
     */
    private String username;
    private String password;
    private String department;
    private boolean networkok;

    private static final String JSON_URL = "https://ops.example/ops_rd/operations_api/modified_operations_api.php";

    private Boolean loggedin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_main);

        networkok = NetworkHelper.hasNetwork(this);

        pref = getSharedPreferences(TIZETISTAFF, MODE_PRIVATE);
        // Defaults to false when the key has never been written, so a first launch shows the login
        // form.
        loggedin = pref.getBoolean(LOGGEDIN, false);

        usernameET = findViewById(R.id.usernameET);
        passwordET = findViewById(R.id.passwordET);
        loginBTN = findViewById(R.id.loginBTN);
        loginpb = findViewById(R.id.loginpb);
        warningTV = findViewById(R.id.warningTV);

        loginBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clears any message left by an earlier failed attempt before validating again.
                warningTV.setText("");
                if(validate()){
                    loginpb.setVisibility(View.VISIBLE);
                    runClickHandler(view);
                }
            }
        });

        //Check if user is already logged in
        if(loggedin){
            Intent loginIntent = new Intent(LoginMainActivity.this, HomeActivity.class);

            startActivity(loginIntent);
            // finish() does not return from onCreate, so the receiver below is still registered;
            // onDestroy removes it.
            finish();
        }

        //Register BroadcastReceiver to receive login event
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver, new IntentFilter("loginServiceMessage"));

    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //Hide the ProgressBar
            loginpb.setVisibility(View.INVISIBLE);

            //Get extra data included in the Intent
            userAuthHelper dataItems = intent.getParcelableExtra("loginServicePayload");
            // Only "OK" and "FAILED" are handled; any other result just hides the progress bar and
            // leaves the form as it is.
            if(dataItems.getResult().equals("OK")){
                editor = pref.edit();
                editor.putBoolean(LOGGEDIN, true);
                editor.putString("username", dataItems.getUsername());
                editor.putString("name", dataItems.getName());
                editor.putString("department", dataItems.getDeptId());
                editor.putString("phone", dataItems.getMobile());
                editor.putString("email", dataItems.getEmail());
                editor.putString("staffId", dataItems.getStaffid());
                // apply() saves in the background, but the in-memory values change at once, so
                // readers of this preferences file see them right away.
                editor.apply();

                Intent loginIntent = new Intent(LoginMainActivity.this, HomeActivity.class);
                startActivity(loginIntent);
                finish();
            }else if(dataItems.getResult().equals("FAILED")){
                warningTV.setText("Incorrect username or password");
            }
        }
    };

    /**
     * Runs every check instead of stopping at the first, so each bad field gets an error. Values
     * are trimmed first, so "  ab " counts as length 2 and fails. An empty username fails both
     * checks, and the later length message replaces "Required field"; the same overwriting happens
     * for an empty password. A username of exactly 3 characters passes.
     */
    private Boolean validate(){

        username = usernameET.getText().toString().trim();
        password = passwordET.getText().toString().trim();

        Boolean valid = true;

        if(username.isEmpty()){
            usernameET.setError("Required field");
            valid =false;
        }

        if(username.length() < 3){
            usernameET.setError("username must be more than 3 characters");
            valid =false;
        }

        if(password.isEmpty()){
            passwordET.setError("Required");
            valid =false;
        }

        if(password.length() < 4){
            passwordET.setError("password must be 4 or more");
            valid =false;
        }

        return valid;

    }

    /**
     * Builds the POST login request from the fields set by validate() and hands it to
     * loginService. The outcome comes back asynchronously through the "loginServiceMessage"
     * broadcast, not as a return value.
     */
    public void runClickHandler(View view) {
        RequestPackage requestPackage = new RequestPackage();
        requestPackage.setEndPoint(JSON_URL);
        requestPackage.setParam("action", "login");
        requestPackage.setParam("username", username);
        requestPackage.setParam("password", password);
        requestPackage.setMethod("POST");


        Intent intent = new Intent(this, loginService.class);
        intent.putExtra("requestPackage", requestPackage);
        startService(intent);

    }

}
