/*
 * Checked exception carrying an IabResult; every constructor funnels into the last one, which
 * takes the message from the result, so getMessage and getResult().getMessage() always match.
 */
package com.WelveRen.app.reading.util;

public class IabException extends Exception {

    IabResult mResult;

    public IabException(int response, String message) {
        this(new IabResult(response, message));
    }

    public IabException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }

    public IabException(IabResult result) {
        this(result, null);
    }

    public IabException(IabResult result, Exception cause) {
        super(result.getMessage(), cause);
        mResult = result;
    }

    public IabResult getResult() {
        return mResult;
    }
}
