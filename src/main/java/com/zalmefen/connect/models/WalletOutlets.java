package com.zalmefen.connect.models;

/**
 * An outlet where the wallet can be redeemed.
 */
public class WalletOutlets {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
