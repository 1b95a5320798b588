/*
 * Gives home tests a signed-in home screen and its header list, and helpers to reach header tiles.
 * openHome must run first: it fills home and header, which tile and the tests read. Each tile is
 * scrolled into view before its view holder is read.
 */
package com.zalmefen.homecontrolers;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.AppTestBase;
import com.zalmefen.connect.homecontrolers.HomeFragmentActivity;
import com.zalmefen.frqentertainer.R;

import org.robolectric.Robolectric;

/** Signs a seeded user in and opens home on the stub server's answer. */
abstract class HomeTestBase extends AppTestBase {
    HomeFragmentActivity home;
    RecyclerView header;

    void openHome(String phone, String password) {
        signInAndStoreSession(phone, password);
        home = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
        header = home.findViewById(R.id.rvHomeHeader);
        // Waits for both the adapter and a bound first row, so tile(0) right after finds it.
        waitUntil(() -> header.getAdapter() != null && header.findViewHolderForAdapterPosition(0) != null);
    }

    /** The tile at the position, scrolled into view. */
    View tile(int position) {
        header.scrollToPosition(position);
        waitUntil(() -> header.findViewHolderForAdapterPosition(position) != null);
        // findViewHolderForAdapterPosition is null for rows not laid out, hence the scroll and
        // wait above.
        return header.findViewHolderForAdapterPosition(position).itemView;
    }

    String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
