/*
 * Results screen that shows a title and message from the launching intent, a buy-tickets image and
 * an ad banner. Back is blocked until a 5-second countdown, run by CountdownTask on the static
 * handler, reaches zero; the continue button then appears and closes the screen. The countdown
 * stops with the activity, because onPause removes the task and onResume resets the tick baseline.
 */
package com.syvavex.base.game;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adsdk.sdk.Ad;
import com.adsdk.sdk.AdListener;
import com.adsdk.sdk.banner.AdView;
import com.syvavex.base.IdResources;
import com.syvavex.base.LayoutResources;
import com.syvavex.base.ResourceIds2;
import com.zenberel.utils.Log;

public class ResultsActivity extends Activity implements AdListener {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_MESSAGE = "message";

    private static final long COUNTDOWN_MS = 5000;
    
    private TextView titleView;
    private TextView messageView;
    private ImageView buyTicketsImage;
    private ViewGroup bannerContainer;
    private AdView adView;
    private boolean adLoaded, adFailed;
    
    TextView timerText;
    Button continueButton;
    /**
     * Kept across pause and resume; only CountdownTask lowers it, and it can end slightly below
     * zero.
     */
    long remainingMs = COUNTDOWN_MS;
    long lastTickMs;
    /**
     * Static Handler created on the thread that initializes this class and shared by all
     * instances; each instance removes only its own timerTask.
     */
    static Handler handler = new Handler();
    Runnable timerTask = new CountdownTask(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.activity_results);
        
        titleView = (TextView)findViewById(IdResources.title);
        messageView = (TextView)findViewById(IdResources.message);
        buyTicketsImage = (ImageView)findViewById(IdResources.buy_tickets_image);
        bannerContainer = (ViewGroup)findViewById(IdResources.banner_container);
        timerText = (TextView)findViewById(IdResources.timer_text);
        continueButton = (Button)findViewById(IdResources.continue_button); 
        
        titleView.setText(getIntent().getStringExtra(EXTRA_TITLE));
        messageView.setText(getIntent().getStringExtra(EXTRA_MESSAGE));
        
        buyTicketsImage.setOnClickListener(new BuyTicketsListener(this));
        continueButton.setOnClickListener(new CloseResultsListener(this));

        // Runs last because it needs the bannerContainer found above; it creates the hidden banner
        // and registers this activity as its listener.
        updateAdBanner();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        lastTickMs = 0;
        // Posted without delay so the timer text updates at once; lastTickMs is reset first so the
        // paused interval is not counted.
        handler.post(timerTask);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(timerTask);
    }
    
    @Override
    public void onBackPressed() {
        // Back is ignored while the countdown runs; once it ends, the continue button gives the
        // same exit.
        if (remainingMs <= 0) {
            super.onBackPressed();
        }
    }

    @Override
    public void adClicked() {
    }

    @Override
    public void adClosed(Ad ad, boolean completed) {
    }

    @Override
    public void adLoadSucceeded(Ad ad) {
        Log.d("MobFox banner loaded");
        adLoaded = true;
        adFailed = false;
        // Makes the existing banner visible; the view was added hidden so nothing shows before an
        // ad arrives.
        updateAdBanner();
    }

    @Override
    public void adShown(Ad ad, boolean succeeded) {
    }

    @Override
    public void noAdFound() {
        Log.d("MobFox banner is unavailable");
        // The banner stays invisible; adFailed is recorded, but updateAdBanner reacts only to
        // adLoaded.
        adLoaded = false;
        adFailed = true;
        updateAdBanner();
    }

    private void updateAdBanner() {
        // Created once per activity, hidden and centered in the container; later calls only update
        // its visibility.
        if (adView == null) {
            adView = new AdView(this, "http://my.mobfox.com/request.php", getString(ResourceIds2.mobfox_publisher_id), false, true);
            adView.setAdListener(this);
            adView.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                    );
            adParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            bannerContainer.addView(adView, adParams);
        }

        if (adLoaded) {
            adView.setVisibility(View.VISIBLE);
        }
    }

}
