// Stand-in for the banner-ad library's first page: shows the app's first_page layout and its start button.
package com.solbelor.bannerad.firstpage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import java.util.Locale;

public abstract class BannerFirstPage extends Activity {

    protected boolean signupEnabled = true;

    public abstract void initSettings();

    public abstract void startGame();

    public abstract void showAgeRating();

    public abstract void startSignup();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSettings();
        setContentView(getResources().getIdentifier("first_page", "layout", getPackageName()));

        if ("KR".equals(Locale.getDefault().getCountry())
                || "KR".equals(getResources().getConfiguration().getLocales().get(0).getCountry())) {
            showAgeRating();
        }

        findViewById(getResources().getIdentifier("start", "id", getPackageName()))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (signupEnabled) {
                            startSignup();
                        } else {
                            startGame();
                        }
                    }
                });
    }
}
