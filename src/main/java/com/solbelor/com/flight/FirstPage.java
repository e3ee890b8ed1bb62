/*
 * Fills in the hooks of the banner start page: signup is switched off and the age-rating image is
 * shown. Both the game route and the signup route open their next screen and close this one.
 */
package com.solbelor.com.flight;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.solbelor.bannerad.firstpage.BannerFirstPage;

public class FirstPage extends BannerFirstPage {

    @Override
    public final void initSettings() {
        signupEnabled = false;
    }

    @Override
    public final void startGame() {
        startActivity(new Intent(this, LoadingActivity.class));
        // Finishing here keeps Back from returning to the start page.
        finish();
    }

    @Override
    public final void showAgeRating() {
        ImageView ageRatingView = ((ImageView) findViewById(R.id.banner_korea_age));
        ageRatingView.setVisibility(View.VISIBLE);
        ageRatingView.setImageResource(R.drawable.korea_all_age);
    }
    
    @Override
    public final void startSignup() {
        startActivity(new Intent(this, SignupActivity.class));
        finish();
    }

}
