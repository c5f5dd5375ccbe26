/*
 * Splash screen that plays a frame animation and then, after a fixed delay, sends the user to a
 * login or license screen. onCreate makes the window full-screen, gets the animation and posts a
 * Starter. Starter starts the animation and then the Timer. When the timer fires, the animation
 * stops and setup() picks the next activity from the stored license state and finishes the splash.
 */
package com.galbevo.rayagate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.galbevo.utils.LicenseManager;

import java.util.Timer;
import java.util.TimerTask;

public class galbevo extends Activity {
    public AnimationDrawable startAnimation ;
    public ImageView logoAnimView;
    long totalDuration = 0;
    Timer timer;
    private LicenseManager LM;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Window features must be requested before setContentView, which is why this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.galbevo_main);
        logoAnimView = (ImageView) findViewById(R.id.ilmasoftimageView);
        logoAnimView.setBackgroundResource(R.drawable.ilmasoftlogo);
        startAnimation = (AnimationDrawable) logoAnimView.getBackground();
        // Adds up the length of each frame: three frames of 100 ms give 300 ms.
        for(int i=0;i<startAnimation.getNumberOfFrames();i++)
        {
            totalDuration +=startAnimation.getDuration(i);
        }
        // Starting the animation from a posted Runnable lets it begin once the view is attached,
        // which onCreate alone can't ensure.
        logoAnimView.post(new Starter());
    }

    public void setup() {
        LM = new LicenseManager(this);
        // A licensed app goes on to login; any other state goes to the license screen.
        if(LM.getIsLicensed())
        {
            startActivity(new Intent(this, LoginActivity.class));
        }
        else
        {
            startActivity(new Intent(this, LicenseActivity.class));
        }

        // Finishing removes the splash from the back stack, so back from the next screen won't
        // return here.
        finish();
    }
    @Override
    public void onBackPressed() {
        // back navigation is disabled on the splash screen
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ends the timer's thread, and its task if it has not run yet
        if (timer != null) {
            timer.cancel();
        }
    }
    public void startTimer(){
        timer = new Timer();
        System.out.println("heer");
        TimerTask openNextScreenTask = new TimerTask () {
            @Override
            public void run () {
                // This runs on the Timer's background thread, not on the UI thread.
                startAnimation.stop();
                setup();

            }
        };
        // The next screen opens 4000 ms after the animation starts, whatever the animation's
        // length.
        timer.schedule (openNextScreenTask, 4000);
    }
    class Starter implements Runnable {
        @Override
    public void run() {
            startAnimation.start();
            startTimer();
        }
    }

}
