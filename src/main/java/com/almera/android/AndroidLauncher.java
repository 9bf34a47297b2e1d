package com.almera.android;

import app.util.Helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;

import app.game.AlmeRaGame;
import app.game.GameControl;
import app.launch.AdHooks;
import app.launch.OrientationUpdater;
import app.util.Typography;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.Gdx;

/**
 * Launcher activity.
 */
public class AndroidLauncher extends AndroidApplication implements GameControl
{
    /** Hooks called by the game controls */
    public AdHooks hooks = null;
    /**{@inheritDoc}*/
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Hooks are created and state reset before the game starts, so control calls from the game
        // find hooks set.
        super.onCreate(savedInstanceState);
        
        // create hooks bridge
        hooks = new AdHooks(this);
        
        // reset game state
        AlmeRaGame.resetState();
        
        // define runtime configuration
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        
        config.touchSleepTime = 16;
        
        // start the game with the configuration
        initialize(new AlmeRaGame(this), config);
    }
    
    /** Last orientation asked for: portrait (true) or landscape (false) */
    public boolean portrait = true;
    /**{@inheritDoc}*/
    @Override
    public void setPortrait(boolean portrait)
    {
        // The setting is stored before the early return, so it is kept even when no orientation
        // update runs.
        this.portrait = portrait;
        // nothing to update when both values are equal
        if (Gdx.graphics.getDisplayMode().width == Gdx.graphics.getDisplayMode().height) return;
        // detect orientation
        try { runOnUiThread(new OrientationUpdater(this)); }
        catch (Exception ex){}
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
    @Override
    public void onResume()
    {
        super.onResume();
    }
    @Override
    public void onPause()
    {
        super.onPause();
    }
    
    /** {@inheritDoc} */
    @Override
    public boolean isReady(){ hooks.isSupported(); return true; }
    /** {@inheritDoc} */
    @Override
    public boolean canUndo(){ hooks.isLoading(); return false; }
    /** {@inheritDoc} */
    @Override
    public boolean isFinished(){ hooks.isBlocked(); return false; }
    /** {@inheritDoc} */
    @Override
    public void refreshAds(){ hooks.refresh(); }
    
    /** Time of the next network check */
    public double nextCheck = Typography.nowSeconds();
    /** Have network connection? */
    public boolean connected = true;
    
    /**{@inheritDoc}*/
    @Override
    public boolean isWaiting()
    {
        // Network state is polled at most once every 10 seconds; in between, the last result is
        // returned. For example, a check at 100.0 s sets the next check to 110.0 s, and calls
        // before then reuse the cached flag.
        if (Typography.nowSeconds() >= nextCheck)
        {
            nextCheck = Typography.nowSeconds()+10.0;
            ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null active network counts as disconnected. Any active network counts as
            // connected, whether or not it can reach the internet.
            connected = cm.getActiveNetworkInfo() != null;
        }
        return connected;
    }
    
    /** {@inheritDoc} */
    @Override
    public void endTurn()
    {
        AdHooks current = this.hooks;
        // check that the flavor matches the build
        if (true != AlmeRaGame.isPro)
            Helpers.reportError("Set flavor " +
                "does not match build.");

        this.hooks.onResume();
    }
    /** {@inheritDoc} */
    @Override
    public void startTurn(){ hooks.onDestroy(); }
}
