package com.WelveRen.app.speaking.util;

/**
 * Exception thrown when something went wrong with in-app billing. An IabException has an associated
 * IabResult (an error). To get the IAB result that caused this exception to be thrown, call getResult().
 */
public class IabException extends Exception {
    /**
     * Never null after construction, because every constructor ends up calling
     * result.getMessage().
     */
    IabResult result;

    public IabException(int response, String message) {
        this(new IabResult(response, message));
    }

    /**
     * Wraps the cause, and uses the result's formatted message as the exception message.
     */
    public IabException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }

    public IabException(IabResult result) {
        this(result, null);
    }

    public IabException(IabResult result, Exception cause) {
        super(result.getMessage(), cause);
        this.result = result;
    }

    /**
     * Returns the IAB result (error) that this exception signals.
     */
    public IabResult getResult() {
        return result;
    }
}
