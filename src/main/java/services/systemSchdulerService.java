package services;

import velrotor.pendingCustomerHelper;

/**
 * Fetches the scheduled installations of a staff member; the reply is a pendingCustomerHelper[].
 */
public class systemSchdulerService extends feedService {

    public systemSchdulerService() {
        super("systemSchdulerService", "systemSchdulerMessage", "systemSchdulerServicePayload", pendingCustomerHelper[].class);
    }
}
