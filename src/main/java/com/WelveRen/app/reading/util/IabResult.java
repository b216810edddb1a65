/*
 * Pairs a numeric response code with a readable message; response 0 is success and any other code
 * is failure.
 */
package com.WelveRen.app.reading.util;

public class IabResult {
    int mResponse;
    String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        // A null or blank message falls back to the code's description alone; otherwise the
        // description is appended, giving text (response: description).
        if (message == null || message.trim().length() == 0)
            mMessage = IabHelper.getResponseDesc(response);
        else
            mMessage = message + " (response: " + IabHelper.getResponseDesc(response) + ")";
    }

    public String getMessage() {
        return mMessage;
    }

    public int getResponse() {
        return mResponse;
    }

    public boolean isSuccess() {
        return mResponse == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + getMessage();
    }
}
