package com.zalmefen.connect.credentials;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.zalmefen.frqentertainer.R;

/**
 * Hosts the change-number screens (graph nav_update_mobile). It finishes with RESULT_OK once the
 * new number is confirmed.
 */
public class UpdateMobileActivity extends AppCompatActivity {

    /**
     * Boolean extra; false hides the back arrow and swallows back presses.
     */
    public static final String CANCELABLE = "cancelable";
    public static final int REQUEST_CODE_UPDATE_MOBILE = 1201;

    /**
     * Starts for a result from the fragment when one is given, else from the activity.
     */
    public static void startThisActivity(Activity activity, Fragment fragment, int requestCode, boolean cancelable) {
        Intent intent = new Intent(activity, UpdateMobileActivity.class).putExtra(CANCELABLE, cancelable);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            NavHostFragment navHost = NavHostFragment.create(R.xml.nav_update_mobile);
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, navHost)
                    .setPrimaryNavigationFragment(navHost)
                    .commit();
        }
    }
}
