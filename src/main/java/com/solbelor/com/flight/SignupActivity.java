/*
 * Sets up the signup screen as optional, labelled with this app's name and icon. Once signup
 * finishes, it moves on to LoadingActivity and closes itself.
 */
package com.solbelor.com.flight;

import android.content.Intent;

import com.solbelor.bannerad.signup.SignUpActivity;

public class SignupActivity extends SignUpActivity {

    @Override
    public final void configure() {
        required = false;

        appName = getString(R.string.app_name);
        appIcon = R.drawable.icon;
    }

    @Override
    public final void onSignupFinished() {
        startActivity(new Intent(this, LoadingActivity.class));
        finish();
    }
}
