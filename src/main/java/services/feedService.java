package services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;

import utils.RequestPackage;
import utils.okHttpHelper;

/**
 * The services' common flow: fetches the feed a screen asked for, parses the reply with Gson into
 * the screen's data class (or an array of it) and hands it to the screen via a local broadcast.
 * On a failed download nothing is broadcast.
 */
public abstract class feedService extends IntentService {

    public static final String REQUEST_PACKAGE = "requestPackage";

    private final String tag;
    private final String message;
    private final String payload;
    private final Class<?> replyType;

    protected feedService(String tag, String message, String payload, Class<?> replyType) {
        super(tag);
        this.tag = tag;
        this.message = message;
        this.payload = payload;
        this.replyType = replyType;
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        RequestPackage requestPackage = intent.getParcelableExtra(REQUEST_PACKAGE);
        String downloadData;

        try {
            downloadData = okHttpHelper.downloadFromFeed(requestPackage);
            Log.e(tag, downloadData);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        Object dataitems = new Gson().fromJson(downloadData, replyType);

        Intent messageIntent = new Intent(message);
        if (dataitems instanceof Parcelable[]) {
            messageIntent.putExtra(payload, (Parcelable[]) dataitems);
        } else {
            messageIntent.putExtra(payload, (Parcelable) dataitems);
        }
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(messageIntent);
    }
}
