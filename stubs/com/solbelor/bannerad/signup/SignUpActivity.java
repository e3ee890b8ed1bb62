// Stand-in for the banner-ad library's sign-up screen: shows the app's name and icon, no account service.
package com.solbelor.bannerad.signup;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class SignUpActivity extends Activity {

    protected boolean required;
    protected String appName;
    protected int appIcon;

    public abstract void configure();

    public abstract void onSignupFinished();

    private int id(String name) {
        return getResources().getIdentifier(name, "id", getPackageName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configure();
        setContentView(getResources().getIdentifier("signup", "layout", getPackageName()));

        ((TextView) findViewById(id("signup_name"))).setText(appName);
        ((ImageView) findViewById(id("signup_icon"))).setImageResource(appIcon);

        findViewById(id("signup_ok")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSignupFinished();
            }
        });
        findViewById(id("signup_skip")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!required) {
                    onSignupFinished();
                }
            }
        });
    }
}
