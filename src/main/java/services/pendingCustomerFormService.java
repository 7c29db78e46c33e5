package services;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;

import velrotor.pendingcustomerUploadhelper;

import utils.RequestPackage;
import utils.okHttpHelper;

/**
 * Sends the completion of a scheduled installation, parses the reply with Gson and hands it to the screen via a local broadcast.
 */
public class pendingCustomerFormService extends IntentService {

    public static final String TAG = "pendingCustomerFormService";
    public static final String REQUEST_PACKAGE = "requestPackage";
    public static final String MY_SERVICE_PAYLOAD = "pendingCustomerFormServicePayload";
    public static final String MY_SERVICE_MESSAGE = "pendingCustomerFormServiceMessage";

    public pendingCustomerFormService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        RequestPackage requestPackage = intent.getParcelableExtra(REQUEST_PACKAGE);
        pendingcustomerUploadhelper dataitems;
        String downloadData;

        try {
            downloadData = okHttpHelper.downloadFromFeed(requestPackage);
            Log.e(TAG, downloadData);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        Gson gson = new Gson();
        dataitems = gson.fromJson(downloadData, pendingcustomerUploadhelper.class);

        Intent messageIntent = new Intent(MY_SERVICE_MESSAGE);
        messageIntent.putExtra(MY_SERVICE_PAYLOAD, dataitems);

        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getApplicationContext());
        manager.sendBroadcast(messageIntent);
    }
}
