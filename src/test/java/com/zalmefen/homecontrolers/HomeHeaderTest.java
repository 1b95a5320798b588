/*
 * Tests the home header carousel for two seeded accounts: which tiles it builds and in what order,
 * their texts and colours, and what their buttons do. HomeTestBase signs each user in, opens home
 * and returns a tile by position after scrolling it into view. A member with a wallet gets
 * messaging, wallet and savings tiles. A member without a product gets messaging with an upgrade
 * button, savings and a freemium tile. The upgrade button opens the products page in a web view
 * dialog, or a connection error when offline.
 */
package com.zalmefen.homecontrolers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalmefen.connect.dialoges.DialogCommonError;
import com.zalmefen.connect.dialoges.DialogWebViewEventsHandler;
import com.zalmefen.frqentertainer.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HomeHeaderTest extends HomeTestBase {

    @Test
    public void walletUserSeesMessagingWalletAndSavingsTiles() {
        openHome("+971501234567", "Sunset#2024");
        // Three tiles: messaging, wallet, savings.
        assertEquals(3, header.getAdapter().getItemCount());
        View messaging = tile(0);
        // Either greeting is accepted, so the test does not depend on which one the app picks.
        assertTrue(text(messaging, R.id.tv_promotion_text).matches("Welcome back!|New offers are waiting for you\\."));
        assertEquals(View.GONE, messaging.findViewById(R.id.btn_upgrade).getVisibility());
        // The remove button hides the promotion text.
        messaging.findViewById(R.id.iv_remove_promotion_home).performClick();
        // The tile is looked up again after the click, since the header may have rebound its row.
        waitUntil(() -> tile(0).findViewById(R.id.tv_promotion_text).getVisibility() == View.GONE);
        // The next arrow moves the header to the wallet tile.
        tile(0).findViewById(R.id.iv_next_arrow_header_home).performClick();
        LinearLayoutManager layout = (LinearLayoutManager) header.getLayoutManager();
        // Done once tile 1 is the first tile fully in view.
        waitUntil(() -> layout.findFirstCompletelyVisibleItemPosition() == 1);

        View wallet = tile(1);
        assertEquals("AED 250", text(wallet, R.id.tvWalletAmount));
        assertEquals("Wallet balance", text(wallet, R.id.tvWalletBalance));
        assertEquals("Redeem", text(wallet, R.id.btnRedemption));
        // The redeem text is white.
        assertEquals(0xFFFFFFFF, ((Button) wallet.findViewById(R.id.btnRedemption)).getCurrentTextColor());
        View savings = tile(2);
        assertEquals("1,840", text(savings, R.id.tv_saving_this_year));
        assertEquals("23", text(savings, R.id.tv_total_offers));
        assertEquals("Estimated savings this year (AED)", text(savings, R.id.tv_saving_this_year_title));
    }

    @Test
    public void memberWithoutProductIsOfferedTheUpgradeAndFreemiumTile() {
        openHome("+97433123456", "Pearl$Bay77");
        // No wallet tile for a balance of 0: messaging, savings, freemium.
        assertEquals(3, header.getAdapter().getItemCount());
        Button upgrade = tile(0).findViewById(R.id.btn_upgrade);
        assertEquals(View.VISIBLE, upgrade.getVisibility());
        assertEquals("Upgrade", upgrade.getText().toString());
        assertEquals(0xFFFFFFFF, upgrade.getCurrentTextColor());
        assertEquals("95", text(tile(1), R.id.tv_saving_this_year));
        View freemium = tile(2);
        assertEquals("Welcome to the app", text(freemium, R.id.tv_welcome_message));
        assertEquals("Buy a product to unlock its offers.", text(freemium, R.id.tv_foreground_text));
        assertEquals(View.GONE, freemium.findViewById(R.id.tv_foreground_text_addional).getVisibility());
        ImageView image = freemium.findViewById(R.id.iv_home_header_freemium);
        // The freemium image arrives later, so the test waits for a drawable.
        waitUntil(() -> image.getDrawable() != null);

        // Upgrade opens the products page in the web view dialog.
        upgrade = tile(0).findViewById(R.id.btn_upgrade);
        upgrade.performClick();
        DialogWebViewEventsHandler web = (DialogWebViewEventsHandler) ShadowDialog.getLatestDialog();
        String url = shadowOf((WebView) web.findViewById(R.id.wvDialog)).getLastLoadedUrl();
        // The URL points at the local stub server's port, with this member's id 1003 and language
        // en.
        assertEquals("http://127.0.0.1:" + server.port() + "/api/products?user_id=1003&language=en", url);
        web.dismiss();

        // Offline: the connection error instead.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        upgrade.performClick();
        DialogCommonError error = (DialogCommonError) ShadowDialog.getLatestDialog();
        // The same button, with no active network, shows the connection-down message in the error
        // dialog.
        assertEquals(home.getString(R.string.connection_down), ((TextView) error.findViewById(R.id.tvDialogMsg)).getText().toString());
    }
}
