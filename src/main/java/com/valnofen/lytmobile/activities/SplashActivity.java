/*
 * Base for a splash screen: subclasses supply the background image and the next activity, and this
 * class fades that image in. The fade's end goes to a separate transition listener and taps on the
 * image to a separate tap listener, so the move to the next screen happens outside onCreate. Back
 * presses are ignored, so the splash cannot be left that way.
 */
package com.valnofen.lytmobile.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.Toast;

public abstract class SplashActivity extends Activity
{
    int state = 0;
    Toast toast;

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(com.torrinor.lytmobile.R.layout.lyt_mobile_splashscreen);
        toast  = Toast.makeText(this, "Thanks to Robin's outstanding contribution !", Toast.LENGTH_SHORT);

        ImageView bgView = (ImageView) findViewById(com.valnofen.ids.ViewIds.imageViewBG);
        bgView.setImageResource(getBackgroundResource());
        bgView.setOnClickListener(new DebugTapListener(this));

        try
        {
            // Fades from fully transparent to fully opaque over 1500 ms.
            final AlphaAnimation alphaAnim = new AlphaAnimation(0f, 1f);
            alphaAnim.setDuration(1500);
            bgView.startAnimation(alphaAnim);
            // The listener is attached after startAnimation. Any exception while building or
            // starting the fade is swallowed, so onCreate still completes.
            alphaAnim.setAnimationListener(new TransitionEndListener(this));
        } catch(Exception ex) {
        }
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed()  {
        // if back is pressed do nothing
    }

    protected abstract int getBackgroundResource();
    protected abstract Class getNextActivity();
}
