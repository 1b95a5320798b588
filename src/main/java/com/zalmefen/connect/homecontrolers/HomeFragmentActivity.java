/*
 * Shows the cover section of the home info answer as a horizontal pager of tiles that snaps one
 * tile at a time. onCreate registers a local receiver for two actions, so either broadcast re-runs
 * loadHome, and onDestroy unregisters it. A wallet redemption reported by the adaptor also re-runs
 * loadHome. The adaptor reports next-arrow taps, which scroll one page on. myInfoDialog is kept so
 * that onActivityResult can hand results back to the dialog.
 */
package com.zalmefen.connect.homecontrolers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.connect.adaptors.AdaptorHomeHeaderRecycler;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.interfaces.InterfaceNextArrowClickListener;
import com.zalmefen.connect.models.EnumHomeScreenConstants;
import com.zalmefen.connect.models.ModelHomeScreenInfo;
import com.zalmefen.connect.models.ModelHomeSectionItem;
import com.zalmefen.connect.moretabs.DialogVipKey;
import com.zalmefen.connect.moretabs.MyInfoDialog;
import com.zalmefen.connect.wlutils.WLCompanyConstants;
import com.zalmefen.frqentertainer.R;

/**
 * Home: the tiles of the cover section as a horizontal pager, reloaded on the home-refresh and
 * saving-update broadcasts and after a wallet redemption. The options menu opens My information.
 */
public class HomeFragmentActivity extends AppCompatActivity implements InterfaceNextArrowClickListener {

    /**
     * The pager of cover tiles; onNextArrowClicked casts its layout manager to
     * LinearLayoutManager, so that manager must stay linear.
     */
    private RecyclerView rvHomeHeader;
    /**
     * The newest My information dialog opened from the menu, or null if none was opened;
     * onActivityResult passes it on either way.
     */
    private MyInfoDialog myInfoDialog;

    /**
     * Any intent matching the filter reloads the home info; nothing in the intent is read.
     */
    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadHome();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        rvHomeHeader = findViewById(R.id.rvHomeHeader);
        rvHomeHeader.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Snapping stops each fling with one tile in place, so the first visible position stands
        // for the current page.
        new PagerSnapHelper().attachToRecyclerView(rvHomeHeader);
        IntentFilter filter = new IntentFilter(WLCompanyConstants.HOME_REFRESH_ACTION);
        filter.addAction(WLCompanyConstants.UPDATE_SAVING_INTENT);
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, filter);
        loadHome();
        // A VIP key kept from the launch deep link is offered once, then forgotten.
        String vipKey = LoginUserInfo.getValueForKey(this, "DEEPLINK_VIP_KEY");
        if (!TextUtils.isEmpty(vipKey)) {
            new DialogVipKey(this, vipKey).show();
            LoginUserInfo.setValueForKey(this, "DEEPLINK_VIP_KEY", null);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; without it the manager keeps this destroyed
        // activity and still calls loadHome on it.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    /**
     * Requests the home info and, when it arrives, builds a new adaptor for the section whose
     * identifier equals COVER's text and puts it in place of the old one.
     */
    private void loadHome() {
        ApisRequestManager.getHomeInfo(this, new VolleyRequestListener() {
            @Override
            public void requestCompleted(Object response) {
                ModelHomeScreenInfo.ModelHomeInfoData data = ((ModelHomeScreenInfo) response).getData();
                // With several COVER sections each one sets the adapter in turn and the last one
                // wins; with none, the pager keeps what it showed.
                for (ModelHomeSectionItem section : data.getSections()) {
                    if (EnumHomeScreenConstants.COVER.toString().equals(section.getIdentifier())) {
                        AdaptorHomeHeaderRecycler adaptor = new AdaptorHomeHeaderRecycler(HomeFragmentActivity.this, section, data);
                        // The count covers every section of the answer, e.g. 4 when cover, savings
                        // and two more sections arrive, not only the cover's tiles.
                        adaptor.setHomeSectionCount(data.getSections().size());
                        adaptor.setNextArrowClickListener(HomeFragmentActivity.this);
                        rvHomeHeader.setAdapter(adaptor);
                    }
                }
            }
        });
    }

    @Override
    public void onNextArrowClicked() {
        // Example: with tile 2 first visible, next is 3, and it scrolls only if 3 is below the
        // item count, so on the last tile the arrow does nothing.
        int next = ((LinearLayoutManager) rvHomeHeader.getLayoutManager()).findFirstVisibleItemPosition() + 1;
        if (rvHomeHeader.getAdapter() != null && next < rvHomeHeader.getAdapter().getItemCount()) {
            rvHomeHeader.smoothScrollToPosition(next);
        }
    }

    @Override
    public void onWalletRedemptionSuccess() {
        // Rebuilds the tiles from a fresh answer after the redemption.
        loadHome();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The only item has no id, and onOptionsItemSelected treats any selection as this item.
        menu.add(R.string.my_information);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A new dialog each time; the field keeps only the newest one for onActivityResult.
        myInfoDialog = new MyInfoDialog(this, null);
        myInfoDialog.show();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, whatever its request code.
        MyInfoDialog.handleOnActivityResult(myInfoDialog, requestCode, resultCode, data);
    }
}
