/*
 * Carries a login response as read by Gson: account and device fields, onboarding values, status
 * flags, validation parameters, and four nested sections typed by the inner classes. Snake_case
 * fields bind to identically named JSON keys, while annotated fields take the key from
 * @SerializedName. Accessors only read or write their field, so any interpretation of the values,
 * such as turning onboarding_limit into a number, falls to callers.
 */
package com.zalmefen.connect.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * Has no declared constructor, so Gson uses the implicit one and then sets each field present in
 * the JSON; fields it does not find keep Java defaults.
 */
public class ModelLoginInfo {

    /**
     * Every plain String field keeps the JSON value as text; a numeric or boolean JSON value is
     * turned into its text form by Gson's String adapter, for example 5 becomes "5".
     */
    private String user_id;
    private String currency;
    private String nationality;
    private String member_type;
    private String device_model;
    private String push_notifications;
    private String sms_promotions;
    private String onboarding_status;
    /**
     * onboarding_limit and onboarding_redeemed are both text, so comparing them as quantities
     * needs parsing by the caller, since "3" sorts after "10" as strings.
     */
    private String onboarding_limit;
    private String onboarding_redeemed;
    private String device_os;
    /**
     * device_install_token, device_os and device_model are stored as given; this class neither
     * reads the device nor generates the token.
     */
    private String device_install_token;
    private String is_demographics_updated;
    private String email;
    /**
     * Three primitive flags on one declaration; each is false when its key is absent, and
     * registration_required is read through getRegistration_required rather than an is-prefixed
     * getter.
     */
    private boolean new_user, user_already_exist, registration_required;
    private String user_already_exist_message;
    private String message;
    /**
     * Addresses and date_of_birth are free text here; no format is checked or parsed.
     */
    private String home_address;
    private String work_address;
    private String date_of_birth;
    /**
     * Primitive like the flags above, so a missing seamless_login_required key reads as false.
     */
    private boolean seamless_login_required;
    @SerializedName("email_verification_section")
    private ModelEmalVerifiedSection emailVerificationSection;
    @SerializedName("resend_invite_section")
    private ModelResendInvitaionSection resendInviteSection;
    @SerializedName("user_already_logged_in_section")
    private ModelUserAlreadyLogedIn userAlreadyLoggedinSection;
    @SerializedName("reset_password_section")
    private ModelResetPassInfo resetPasswordSection;
    /**
     * Plain text bound to vipkey_success_message; null when absent.
     */
    @SerializedName("vipkey_success_message")
    private String vipkeySuccessMsg;

    @Expose
    @SerializedName("email_verified")
    private boolean isEmailVerified;

    /**
     * Binds to a JSON object of string pairs under validation_params; it is null when the key is
     * absent, so callers must check before iterating.
     */
    private HashMap<String,String> validation_params;

    public String getCurrency() {
        return currency;
    }

    public String getDate_of_birth() {
        return date_of_birth;
    }

    public String getDevice_install_token() {
        return device_install_token;
    }

    public String getDevice_model() {
        return device_model;
    }

    public String getDevice_os() {
        return device_os;
    }

    public String getEmail() {
        return email;
    }

    public String getHome_address() {
        return home_address;
    }

    public String getIs_demographics_updated() {
        return is_demographics_updated;
    }

    public String getMember_type() {
        return member_type;
    }

    public String getMessage() {
        return message;
    }

    public String getNationality() {
        return nationality;
    }

    public String getOnboarding_limit() {
        return onboarding_limit;
    }

    public String getOnboarding_redeemed() {
        return onboarding_redeemed;
    }

    public String getOnboarding_status() {
        return onboarding_status;
    }

    public String getPush_notifications() {
        return push_notifications;
    }

    /**
     * Uses a get prefix although it returns a boolean, unlike isNew_user and isUser_already_exist.
     */
    public boolean getRegistration_required() {
        return registration_required;
    }

    public String getSms_promotions() {
        return sms_promotions;
    }

    public String getUser_already_exist_message() {
        return user_already_exist_message;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getWork_address() {
        return work_address;
    }

    public boolean isNew_user() {
        return new_user;
    }

    public boolean isUser_already_exist() {
        return user_already_exist;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDate_of_birth(String date_of_birth) {
        this.date_of_birth = date_of_birth;
    }

    public void setDevice_install_token(String device_install_token) {
        this.device_install_token = device_install_token;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public void setDevice_os(String device_os) {
        this.device_os = device_os;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHome_address(String home_address) {
        this.home_address = home_address;
    }

    public void setIs_demographics_updated(String is_demographics_updated) {
        this.is_demographics_updated = is_demographics_updated;
    }

    public void setMember_type(String member_type) {
        this.member_type = member_type;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setNew_user(boolean new_user) {
        this.new_user = new_user;
    }

    public void setOnboarding_limit(String onboarding_limit) {
        this.onboarding_limit = onboarding_limit;
    }

    public void setOnboarding_redeemed(String onboarding_redeemed) {
        this.onboarding_redeemed = onboarding_redeemed;
    }

    public void setOnboarding_status(String onboarding_status) {
        this.onboarding_status = onboarding_status;
    }

    public void setPush_notifications(String push_notifications) {
        this.push_notifications = push_notifications;
    }

    public void setRegistration_required(boolean registration_required) {
        this.registration_required = registration_required;
    }

    public void setSms_promotions(String sms_promotions) {
        this.sms_promotions = sms_promotions;
    }

    public void setUser_already_exist(boolean user_already_exist) {
        this.user_already_exist = user_already_exist;
    }

    public void setUser_already_exist_message(String user_already_exist_message) {
        this.user_already_exist_message = user_already_exist_message;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setWork_address(String work_address) {
        this.work_address = work_address;
    }

    public boolean isSeamless_login_required() {
        return seamless_login_required;
    }

    public void setSeamless_login_required(boolean seamless_login_required) {
        this.seamless_login_required = seamless_login_required;
    }

    public ModelEmalVerifiedSection getEmailVerificationSection() {
        return emailVerificationSection;
    }

    public void setEmailVerificationSection(ModelEmalVerifiedSection emailVerificationSection) {
        this.emailVerificationSection = emailVerificationSection;
    }

    public ModelResendInvitaionSection getResendInviteSection() {
        return resendInviteSection;
    }

    public void setResendInviteSection(ModelResendInvitaionSection resendInviteSection) {
        this.resendInviteSection = resendInviteSection;
    }

    /**
     * Non-static inner class, so building one in code needs an enclosing instance, as in info.new
     * ModelEmalVerifiedSection(); Gson fills it from email_verification_section.
     */
    public class ModelEmalVerifiedSection {
        /**
         * Same button_title key as ModelResetPassInfo, but stored here as btnTitle.
         */
        @SerializedName("button_title")
        private String btnTitle;
        /**
         * Binds img_url; the modifier and type sit on separate lines but form one ordinary private
         * field.
         */
        @SerializedName("img_url")
        private
        String imgUrl;
        private String message;

        public String getBtnTitle() {
            return btnTitle;
        }

        public void setBtnTitle(String btnTitle) {
            this.btnTitle = btnTitle;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /**
     * Filled from reset_password_section; reads button_title into buttonTitle and binds image,
     * message and title by field name.
     */
    public class ModelResetPassInfo {
        @SerializedName("button_title")
        private String buttonTitle;
        private String image;
        private String message;
        private String title;

        public String getButtonTitle() {
            return buttonTitle;
        }

        public void setButtonTitle(String buttonTitle) {
            this.buttonTitle = buttonTitle;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Filled from user_already_logged_in_section; holds two button labels bound to
     * yes_button_title and no_button_title plus image, title and message text.
     */
    public class ModelUserAlreadyLogedIn {

        @SerializedName("yes_button_title")
        private String yesButtonTitle;

        @SerializedName("no_button_title")
        private String noButtonTitle;

        private String image;
        private String title;
        private String message;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getNoButtonTitle() {
            return noButtonTitle;
        }

        public void setNoButtonTitle(String noButtonTitle) {
            this.noButtonTitle = noButtonTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getYesButtonTitle() {
            return yesButtonTitle;
        }

        public void setYesButtonTitle(String yesButtonTitle) {
            this.yesButtonTitle = yesButtonTitle;
        }
    }

    /**
     * Filled from resend_invite_section; its user_id and email belong to this nested object and
     * are separate from the outer class fields of the same JSON names.
     */
    public class ModelResendInvitaionSection {


        /**
         * Binds button_text, not button_title as in the other sections.
         */
        @SerializedName("button_text")
        private String btnTxt;
        @SerializedName("user_id")
        private String userID;
        private String email;

        /**
         * Both flags are Strings, so a JSON true arrives as the text "true" and callers must
         * compare text rather than test a boolean.
         */
        @SerializedName("show_continue_button")
        private String showContinueButton;

        @SerializedName("show_success_popup")
        private String showSuccessPopup;

        @SerializedName("continue_button_title")
        private String continueBtnTitle;

        private String title;
        private String message;

        public String getBtnTxt() {
            return btnTxt;
        }

        public void setBtnTxt(String btnTxt) {
            this.btnTxt = btnTxt;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUserID() {
            return userID;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }

        public String getShowContinueButton() {
            return showContinueButton;
        }

        /**
         * final on the parameter only stops reassignment inside the setter; it does not affect the
         * stored value.
         */
        public void setShowContinueButton(final String showContinueButton) {
            this.showContinueButton = showContinueButton;
        }

        public String getShowSuccessPopup() {
            return showSuccessPopup;
        }

        public void setShowSuccessPopup(final String showSuccessPopup) {
            this.showSuccessPopup = showSuccessPopup;
        }

        public String getContinueBtnTitle() {
            return continueBtnTitle;
        }

        public void setContinueBtnTitle(final String continueBtnTitle) {
            this.continueBtnTitle = continueBtnTitle;
        }
    }

    /**
     * Returns null when the response carries no user_already_logged_in_section, as with every
     * nested section here.
     */
    public ModelUserAlreadyLogedIn getUserAlreadyLoggedinSection() {
        return userAlreadyLoggedinSection;
    }

    public void setUserAlreadyLoggedinSection(ModelUserAlreadyLogedIn userAlreadyLoggedinSection) {
        this.userAlreadyLoggedinSection = userAlreadyLoggedinSection;
    }

    public String getVipkeySuccessMsg() {
        return vipkeySuccessMsg;
    }

    public void setVipkeySuccessMsg(String vipkeySuccessMsg) {
        this.vipkeySuccessMsg = vipkeySuccessMsg;
    }

    /**
     * Getter and setter drop the is prefix of the field: isEmailVerified() reads it and
     * setEmailVerified writes it; false when email_verified is absent.
     */
    public boolean isEmailVerified() {
        return isEmailVerified;
    }

    public void setEmailVerified(boolean emailVerified) {
        isEmailVerified = emailVerified;
    }

    /**
     * Returns the stored map itself, not a copy, so changes by the caller alter this object's
     * data.
     */
    public HashMap<String, String> getValidation_params() {
        return validation_params;
    }

    public void setValidation_params(HashMap<String, String> validation_params) {
        this.validation_params = validation_params;
    }

    public ModelResetPassInfo getResetPasswordSection() {
        return resetPasswordSection;
    }

    /**
     * Replaces the reset password section wholesale; passing null clears it.
     */
    public void setResetPasswordSection(final ModelResetPassInfo resetPasswordSection) {
        this.resetPasswordSection = resetPasswordSection;
    }
}
