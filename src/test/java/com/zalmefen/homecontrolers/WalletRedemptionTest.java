/*
 * Robolectric tests of the wallet redemption dialog reached from the home tile at index 1. A test
 * opens the dialog, may pick an outlet row, types an amount and presses Redeem. It then checks the
 * dialog's texts, the balance in the server's record for user 1001, and the home header rebuilt
 * after closing. openWallet must run first, because redeem and closeAndReload use the view it
 * stores.
 */
package com.zalmefen.homecontrolers;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.zalmefen.frqentertainer.AppClass;
import com.zalmefen.frqentertainer.R;

import org.junit.Before;
import org.junit.Test;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class WalletRedemptionTest extends HomeTestBase {
    private View dialog;

    @Before
    public void openHome() {
        openHome("+971501234567", "Sunset#2024");
    }

    private void openWallet() {
        tile(1).findViewById(R.id.btnRedemption).performClick();
        // The fragment is awaited by its tag, because the fragment transaction need not have run
        // when performClick returns.
        waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("walletDailog") != null);
        dialog = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("walletDailog")).requireView();
    }

    /**
     * A negative outletRow skips the outlet choice, and the amount goes in as given, empty
     * included.
     */
    private void redeem(int outletRow, String amount) {
        if (outletRow >= 0) {
            RecyclerView outlets = dialog.findViewById(R.id.rvWalletOutlets);
            waitUntil(() -> outlets.findViewHolderForAdapterPosition(outletRow) != null);
            outlets.findViewHolderForAdapterPosition(outletRow).itemView.performClick();
        }
        ((EditText) dialog.findViewById(R.id.etWalletAmount)).setText(amount);
        dialog.findViewById(R.id.btnWalletRedeem).performClick();
    }

    private long balance() {
        // Reads the server's record, not the screen; the Number cast accepts whichever numeric
        // type the record holds.
        return ((Number) ((Map<?, ?>) server.user("1001").get("wallet")).get("balance")).longValue();
    }

    private void closeAndReload() {
        // The old adapter is kept so the wait can tell when home has set a new one; waiting for
        // row 0 as well means tiles exist before a test reads them.
        RecyclerView.Adapter<?> before = header.getAdapter();
        dialog.findViewById(R.id.tvWalletClose).performClick();
        waitUntil(() -> header.getAdapter() != before && header.findViewHolderForAdapterPosition(0) != null);
    }

    @Test
    public void redeemsWithinTheBalanceAndHomeShowsTheRest() {
        openWallet();
        assertEquals("Balance: AED 250", text(dialog, R.id.tvWalletRedemptionBalance));
        RecyclerView outlets = dialog.findViewById(R.id.rvWalletOutlets);
        waitUntil(() -> outlets.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Marina Walk Cafe", text(outlets.findViewHolderForAdapterPosition(0).itemView, R.id.textview_countryname));
        assertEquals("Jumeirah Spa", text(outlets.findViewHolderForAdapterPosition(1).itemView, R.id.textview_countryname));
        // Row 1 is Jumeirah Spa; redeeming 100 of the seeded 250 leaves 150, both on the server
        // and on the reloaded tile.
        redeem(1, "100");
        waitUntil(() -> dialog.findViewById(R.id.tvWalletResult).getVisibility() == View.VISIBLE);
        assertTrue(text(dialog, R.id.tvWalletResult).matches("Redeemed\\. Your reference code is WR[0-9]{6}\\."));
        assertEquals(150, balance());
        closeAndReload();
        assertEquals("AED 150", text(tile(1), R.id.tvWalletAmount));
    }

    @Test
    public void refusalsLeaveTheBalance() {
        openWallet();
        // Counts queued requests, to show that the two empty-input refusals send nothing.
        AtomicInteger sent = new AtomicInteger();
        RequestQueue.RequestEventListener counter = (request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) sent.incrementAndGet();
        };
        AppClass.getVolleyRequestQueue().addRequestEventListener(counter);
        redeem(-1, "50");
        assertEquals("Please choose an outlet.", text(dialog, R.id.tvWalletError));
        redeem(0, "");
        assertEquals("Please enter an amount.", text(dialog, R.id.tvWalletError));
        // Runs any main-thread work still posted, so a late request is counted before the listener
        // is removed.
        shadowOf(getMainLooper()).idle();
        AppClass.getVolleyRequestQueue().removeRequestEventListener(counter);
        assertEquals(0, sent.get());
        // 300 exceeds the balance of 250, so this error is awaited, and the balance and the form
        // stay unchanged.
        redeem(0, "300");
        waitUntil(() -> text(dialog, R.id.tvWalletError).equals("The amount is more than your wallet balance."));
        assertEquals(250, balance());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.llWalletForm).getVisibility());
    }

    @Test
    public void redeemingTheWholeBalanceRemovesTheWalletTile() {
        openWallet();
        redeem(0, "250");
        waitUntil(() -> dialog.findViewById(R.id.tvWalletResult).getVisibility() == View.VISIBLE);
        closeAndReload();
        // With a balance of 0 the header holds two tiles, and index 1 shows the savings figure
        // instead of the wallet.
        assertEquals(2, header.getAdapter().getItemCount());
        assertEquals("1,840", text(tile(1), R.id.tv_saving_this_year));
    }
}
