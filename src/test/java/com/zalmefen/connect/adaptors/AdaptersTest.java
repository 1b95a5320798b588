/*
 * Drives three RecyclerView adapters inside a real RecyclerView hosted by a Robolectric activity,
 * and checks the text and colours of the rows they bind. Each test gives the shared list its own
 * layout manager and adapter. Each test then reads rows through row(), which lays the list out
 * first. The password-rule test also records which positions the adapter reports as changed, to
 * show that only rules whose met/unmet state flips are rebound.
 */
package com.zalmefen.connect.adaptors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalmefen.connect.models.DayValidity;
import com.zalmefen.connect.models.ModelHomeSectionItem;
import com.zalmefen.connect.passwordsecurity.controller.PasswordRulesController;
import com.zalmefen.frqentertainer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * Text colours, as ARGB ints, that a password-rule row is expected to show for a met rule
     * (VALID) and an unmet one (INVALID). They are compared against getCurrentTextColor.
     */
    private static final int VALID = 0xFF2E7D32, INVALID = 0xFF9E9E9E;

    /**
     * JUnit makes a new instance for each test, so every test gets a fresh activity and an empty
     * list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final RecyclerView list = new RecyclerView(activity);

    /**
     * Measures and lays out the list at an exact 480x800 before every lookup. Without a layout
     * pass no view holders are bound, and findViewHolderForAdapterPosition would return null. The
     * result is null when the bound row has no view with that id, which the wallet-tile test
     * relies on.
     */
    private TextView row(int position, int id) {
        list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void passwordRulesRestyleOnlyTheRulesWhoseStateFlips() {
        // Reading the rules back after this gives the raw file's four rules in the order shown, so
        // position 2 is the lowercase rule and position 1 the uppercase one.
        PasswordRulesController.INSTANCE.setPasswordRulesData(null); // the raw file's rules: length, A-Z, a-z, 0-9
        AdapterPasswordRules adapter = new AdapterPasswordRules(activity);
        List<Integer> restyled = new ArrayList<>();
        // Each notification from the adapter lands here with its start position. The recorded list
        // is therefore the positions that checkPassword restyled, in order.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count) {
                restyled.add(start);
            }
        });
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        adapter.setData(PasswordRulesController.INSTANCE.getPasswordRulesData().getPasswordRulesList());
        assertEquals("At least one lowercase letter", row(2, R.id.tvPolicy).getText().toString());
        assertEquals(INVALID, row(2, R.id.tvPolicy).getCurrentTextColor());

        // "abc" meets only the lowercase rule, so exactly position 2 is reported and turns VALID,
        // while the uppercase row stays INVALID.
        adapter.checkPassword("abc");
        assertEquals(Arrays.asList(2), restyled);
        assertEquals(VALID, row(2, R.id.tvPolicy).getCurrentTextColor());
        assertEquals(INVALID, row(1, R.id.tvPolicy).getCurrentTextColor());

        restyled.clear();
        // "abcdefG1" newly meets the length, uppercase and digit rules. Lowercase was already met,
        // so 2 is not reported again.
        adapter.checkPassword("abcdefG1");
        assertEquals(Arrays.asList(0, 1, 3), restyled);
        restyled.clear();
        // Same met/unmet states as the previous password, so nothing is reported even though the
        // text changed.
        adapter.checkPassword("abcdefG9");
        assertEquals(Arrays.asList(), restyled);
        // All capitals loses the lowercase rule, so only position 2 flips back to INVALID.
        adapter.checkPassword("ABCDEFG9");
        assertEquals(Arrays.asList(2), restyled);
        assertEquals(INVALID, row(2, R.id.tvPolicy).getCurrentTextColor());
    }

    /**
     * Checks that setData appends rather than replaces: two calls give two rows. Colours parse
     * with or without a leading '#'. Six hex digits give an opaque colour and eight keep their
     * alpha. clearAllData empties the adapter.
     */
    @Test
    public void offerDaysAppendShowTheirColoursAndClear() {
        MerchantDetailOfferDaysValidityAdapter adapter = new MerchantDetailOfferDaysValidityAdapter();
        // Gson reads these unquoted names and single-quoted values. 'FFFFFF' without '#' is
        // expected to come out as 0xFFFFFFFF.
        adapter.setData(days("[{title: 'Mon', dayBackgroundColor: '#FF0000', dayTextColor: 'FFFFFF'}]"));
        adapter.setData(days("[{title: 'Tue', dayBackgroundColor: '00FF00', dayTextColor: '#80000000'}]"));
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        assertEquals(2, adapter.getItemCount());
        TextView tue = row(1, R.id.tvDayName);
        assertEquals("Tue", tue.getText().toString());
        assertEquals(0xFF00FF00, ((ColorDrawable) tue.getBackground()).getColor());
        assertEquals(0x80000000, tue.getCurrentTextColor());
        assertEquals(0xFFFFFFFF, row(0, R.id.tvDayName).getCurrentTextColor());

        adapter.clearAllData();
        assertEquals(0, adapter.getItemCount());
    }

    @Test
    public void homeHeaderHasAWalletTileOnlyForABalanceAboveZero() {
        // Three wallet tiles that differ only in balance: zero, empty and 12.5.
        ModelHomeSectionItem section = new Gson().fromJson("{identifier: 'main_cover', tiles: ["
                + "{identifier: 'wallet_tile', wallet_currency: 'AED', wallet_balance: '0'},"
                + "{identifier: 'wallet_tile', wallet_currency: 'AED', wallet_balance: ''},"
                + "{identifier: 'wallet_tile', wallet_currency: 'AED', wallet_balance: '12.5'}]}", ModelHomeSectionItem.class);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new AdaptorHomeHeaderRecycler(activity, section, null));
        // A zero balance and an empty balance both bind rows that have no tvWalletAmount view.
        assertNull(row(0, R.id.tvWalletAmount));
        assertNull(row(1, R.id.tvWalletAmount));
        // A positive balance is shown as the currency, a space, then the balance as given.
        assertEquals("AED 12.5", row(2, R.id.tvWalletAmount).getText().toString());
    }

    /**
     * The anonymous TypeToken keeps the generic element type, so Gson builds DayValidity objects
     * rather than maps.
     */
    private static ArrayList<DayValidity> days(String json) {
        return new Gson().fromJson(json, new TypeToken<ArrayList<DayValidity>>() {}.getType());
    }
}
