/*
 * Activity with two buttons. One opens the system live-wallpaper picker aimed at LiveWallpaper.
 * The other opens the Settings activity. This activity finishes after either action.
 */
package com.brimero.kiwitheparrot;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

public class AppRedirection extends Activity
{


    private ProgressBar progressBar;
    /**
     * Read from resources in onCreate, and shown in the toasts that ask the user to pick this
     * wallpaper.
     */
    private String appName;
    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }



    /**
     * On JELLY_BEAN and later, the intent names LiveWallpaper's component so the picker opens on
     * this wallpaper. Older releases get the generic chooser action plus a toast telling the user
     * which entry to pick.
     */
    private void launchWallpaperChooser() {
        Intent intent = new Intent();
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.JELLY_BEAN){
            intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            String pkgName = LiveWallpaper.class.getPackage().getName();
            String className = LiveWallpaper.class.getCanonicalName();
            ComponentName showedLiveWallpaper = new ComponentName(pkgName, className);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, showedLiveWallpaper);
        }
        else {

                intent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
            Toast.makeText(getApplicationContext(),
                    "Please select '" + appName + "'!",
                    Toast.LENGTH_SHORT).show();
        }
        // If the first start throws, the intent falls back to the generic chooser action. The
        // manual-selection toast is shown whether or not that retry succeeds.
        try {
            startActivityForResult(intent,0);
        } catch (Exception e) {
            try {
                intent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
                startActivityForResult(intent,0);
            } catch (Exception e2) {
                Toast.makeText(getApplicationContext(),
                        "Please select '" + appName + "' manually!",
                        Toast.LENGTH_LONG).show();
            }
            Toast.makeText(getApplicationContext(),
                    "Please select '" + appName + "' manually!",
                    Toast.LENGTH_LONG).show();

        }
        // Reached on every path, so the redirect screen leaves the stack once the picker has been
        // launched or has failed.
        finish();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_app_redirect);

        appName = getString(R.string.app_name);
        progressBar = (ProgressBar) findViewById(R.id.progressBar_cyclic);
        // The progress bar is optional in the layout. It stays hidden until the settings button is
        // pressed.
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
        ((Button) findViewById(R.id.button1)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        launchWallpaperChooser();

                    }});
        ((Button) findViewById(R.id.button2)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (progressBar != null)
                            progressBar.setVisibility(View.VISIBLE);
                        // NEW_TASK is added because the intent is built on the base context.
                        // Settings.onBackPressed starts this activity again, so the two screens
                        // hand off to each other.
                        Intent intent = new Intent(getBaseContext(),Settings.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }});

    }


}
