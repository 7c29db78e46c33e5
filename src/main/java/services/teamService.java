package services;

import velrotor.teamHelper;

/**
 * Fetches the staff a team can be made of; the reply is a teamHelper[].
 */
public class teamService extends feedService {

    public teamService() {
        super("teamService", "teamServiceMessage", "teamServicePayload", teamHelper[].class);
    }
}
