package services;

import velrotor.opsReportHelper;

/**
 * Fetches the installation records of a date range; the reply is a opsReportHelper[].
 */
public class opsReportGenerationService extends feedService {

    public opsReportGenerationService() {
        super("opsReportGenerationService", "opsReportGenerationServiceMessage", "opsReportGenerationServicePayload", opsReportHelper[].class);
    }
}
