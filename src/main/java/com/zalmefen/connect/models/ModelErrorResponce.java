package com.zalmefen.connect.models;

/**
 * The body of an error answer.
 */
public class ModelErrorResponce {
    private boolean success;
    private String message;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
