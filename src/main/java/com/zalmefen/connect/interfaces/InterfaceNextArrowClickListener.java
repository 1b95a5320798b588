package com.zalmefen.connect.interfaces;

/**
 * Events of the home header's tiles.
 */
public interface InterfaceNextArrowClickListener {

    /** The next arrow of a tile was tapped. */
    void onNextArrowClicked();

    /** A wallet redemption succeeded and its dialog was closed. */
    void onWalletRedemptionSuccess();
}
