// Stand-in for the InMobi SDK (com.inmobi.ads): the outcome of a failed ad request.
package com.inmobi.ads;

public class InMobiAdRequestStatus {

    public enum StatusCode {
        /** No ad for the request: its placement id is not a usable (positive) id. */
        NO_FILL
    }

    private final StatusCode statusCode;
    private final String message;

    public InMobiAdRequestStatus(StatusCode statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    static InMobiAdRequestStatus noFill(long placementId) {
        return new InMobiAdRequestStatus(StatusCode.NO_FILL, "No fill for placement " + placementId);
    }
}
