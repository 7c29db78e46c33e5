/*
 * Gets one GPS fix and passes it on. onCreate either fetches the fix at once or asks for fine
 * location permission, and the permission callback fetches only if the request was granted.
 * onLocationChanged, whether the fix came from the cache or from an update, opens nextScreen()
 * with the incoming extras plus the coordinates and closes this screen. A subclass changes only
 * the destination, by overriding nextScreen().
 */
package com.prilano.tizeti.tizetiopsapp;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

/**
 * Takes the device's location, asking for the permission first when it is not granted, then opens
 * the next screen with latitude and longitude as strings and the extras this screen was given.
 */
public class completeFetchLocationActivity extends AppCompatActivity implements LocationListener {

    private static final int LOCATION_REQUEST = 1;

    LocationManager locationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fetch_location);

        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            fetchLocation();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read because a single permission was requested. If it is
        // denied, or the request is cancelled and the array is empty, no location is ever taken
        // and the screen stays open.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            fetchLocation();
        }
    }

    @SuppressWarnings("MissingPermission")
    private void fetchLocation() {
        // A cached GPS fix moves on at once. Without one, updates with zero minimum time and
        // distance deliver the first fix that arrives.
        Location lastKnown = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (lastKnown != null) {
            onLocationChanged(lastKnown);
        } else {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
        }
    }

    protected Class<?> nextScreen() {
        return CompleteInstallationTypeActivity.class;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Updates are removed first so that a later fix cannot open the next screen a second time.
        // This call also runs when the fix came from the cache.
        locationManager.removeUpdates(this);

        Intent intent = new Intent(this, nextScreen());
        // Every extra this screen received is copied first, so the two coordinates added after it
        // replace any latitude or longitude that came in.
        intent.putExtras(getIntent());
        intent.putExtra("latitude", String.valueOf(location.getLatitude()));
        intent.putExtra("longitude", String.valueOf(location.getLongitude()));
        startActivity(intent);
        // Finishing removes this screen, so pressing back on the next screen skips the location
        // step.
        finish();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }
}
