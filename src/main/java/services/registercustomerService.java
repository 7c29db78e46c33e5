package services;

import velrotor.registercustomerHelper;

/**
 * Sends a rescheduled installation; the reply is a registercustomerHelper.
 */
public class registercustomerService extends feedService {

    public registercustomerService() {
        super("registercustomerService", "registercustomerMessage", "registercustomerServicePayload", registercustomerHelper.class);
    }
}
