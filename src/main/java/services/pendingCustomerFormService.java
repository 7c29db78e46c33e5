package services;

import velrotor.pendingcustomerUploadhelper;

/**
 * Sends the completion of a scheduled installation; the reply is a pendingcustomerUploadhelper.
 */
public class pendingCustomerFormService extends feedService {

    public pendingCustomerFormService() {
        super("pendingCustomerFormService", "pendingCustomerFormServiceMessage", "pendingCustomerFormServicePayload", pendingcustomerUploadhelper.class);
    }
}
