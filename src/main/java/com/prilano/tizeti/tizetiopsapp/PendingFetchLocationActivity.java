package com.prilano.tizeti.tizetiopsapp;

/**
 * The location step of completing a scheduled installation: as completeFetchLocationActivity, but
 * on to the payment screen.
 */
public class PendingFetchLocationActivity extends completeFetchLocationActivity {

    @Override
    protected Class<?> nextScreen() {
        return PendingPaymentInformationActivity.class;
    }
}
