package com.zalmefen.connect.models;

/**
 * The sign-in answer. success arrives as text ("true"/"false", or "1"/"0").
 */
public class ModelLoginResponse {
    private String success;
    private String message;
    private LoginData data;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public LoginData getData() {
        return data;
    }

    /**
     * The login info plus the user's fields that ModelLoginInfo does not hold. They have no
     * getters: LoginUserInfo.processSessionInfo stores them under these JSON names.
     */
    public static class LoginData extends ModelLoginInfo {
        private String session_token;
        private String first_name;
        private String last_name;
        private String mobile_phone;
        private String currency_name;
        private String country_of_residence;
        private String do_not_email;
        private String do_not_email_third_parties;
        private String member_expiry;
        private String affiliated_code;
        private String location_id;

        public String getLocation_id() {
            return location_id;
        }
    }
}
