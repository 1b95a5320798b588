package com.zalmefen.connect.models;

public class SendOtpApiResponse {
    private boolean success;
    private String message;
    private SendOtpData data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public SendOtpData getData() {
        return data;
    }

    /**
     * otp_sent: a code went to the phone. already_linked: the phone belongs to a user already.
     */
    public static class SendOtpData {
        private boolean otp_sent;
        private boolean already_linked;

        public boolean getOtp_sent() {
            return otp_sent;
        }

        public boolean getAlready_linked() {
            return already_linked;
        }
    }
}
