package services;

import velrotor.userAuthHelper;

/**
 * Logs a staff member in; the reply is a userAuthHelper.
 */
public class loginService extends feedService {

    public loginService() {
        super("loginService", "loginServiceMessage", "loginServicePayload", userAuthHelper.class);
    }
}
