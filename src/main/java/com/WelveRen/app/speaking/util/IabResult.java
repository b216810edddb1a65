package com.WelveRen.app.speaking.util;

/**
 * Represents the result of an in-app billing operation.
 * A result is composed of a response code (an integer) and possibly a
 * message (String). You can get those by calling
 * {@link #getResponse()} and {@link #getMessage()}, respectively. You
 * can also inquire whether a result is a success or a failure by
 * calling {@link #isSuccess()} and {@link #isFailure()}.
 */
public class IabResult {
    String message;
    int response;

    public IabResult(int response, String message) {
        this.response = response;
        String str;
        // A null or blank message is replaced by the response description alone. Otherwise the
        // description is appended, e.g. "Purchase failed (response: <description>)".
        if (message == null || message.trim().length() == 0) {
            str = IabHelper.getResponseDesc(response);
        } else {
            str = message + " (response: " + IabHelper.getResponseDesc(response) + ")";
        }
        this.message = str;
    }

    /**
     * Returns a human-readable representation of this object.
     */
    public String getMessage() {
        return message;
    }

    /**
     * Returns the response code.
     */
    public int getResponse() {
        return response;
    }

    /**
     * Returns whether this result represents a failure.
     */
    public boolean isFailure() {
        return !isSuccess();
    }

    /**
     * Returns whether this result represents a successful billing operation.
     */
    public boolean isSuccess() {
        // Only response code 0 counts as success. Every other code is a failure.
        return response == 0;
    }

    @Override
    public String toString() {
        return "IabResult: " + getMessage();
    }
}
