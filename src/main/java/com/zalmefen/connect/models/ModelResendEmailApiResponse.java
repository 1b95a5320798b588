/*
 * An answer made of a success flag and a message text.
 */
package com.zalmefen.connect.models;

public class ModelResendEmailApiResponse {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
