package com.zalmefen.connect.models;

/**
 * The VIP key answer. success arrives as text.
 */
public class ModelVipKeyApiResult {
    private String success;
    private String message;
    private VipKeyData data;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public VipKeyData getData() {
        return data;
    }

    /**
     * The login info plus whether the key is for a cheers product (1) and whether that product is
     * unlocked (1); location_id is in LoginData.
     */
    public static class VipKeyData extends ModelLoginResponse.LoginData {
        private int is_cheers;
        private int is_product_unlocked;

        public int getIs_cheers() {
            return is_cheers;
        }

        public int getIs_product_unlocked() {
            return is_product_unlocked;
        }
    }
}
