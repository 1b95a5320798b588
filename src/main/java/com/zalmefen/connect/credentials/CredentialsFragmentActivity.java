package com.zalmefen.connect.credentials;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hosts FragmentLogin, the sign-in screens. The intent's extras become the fragment's arguments.
 */
public class CredentialsFragmentActivity extends AppCompatActivity {

    /**
     * Screen 1 opens the password step for the given (just verified) phone; any other screen the
     * phone number step.
     */
    public static void startCredentialsFragmentActivity(Activity activity, String phone, int screen) {
        activity.startActivity(new Intent(activity, CredentialsFragmentActivity.class)
                .putExtra(FragmentLogin.PHONE, phone)
                .putExtra(FragmentLogin.SCREEN, screen));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            FragmentLogin fragmentLogin = new FragmentLogin();
            fragmentLogin.setArguments(getIntent().getExtras());
            // Primary, so that back presses reach the navigation inside it.
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, fragmentLogin)
                    .setPrimaryNavigationFragment(fragmentLogin)
                    .commit();
        }
    }
}
