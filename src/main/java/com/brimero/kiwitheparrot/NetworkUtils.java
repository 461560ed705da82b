/*
 * Process-wide singleton holding assorted helpers: a network availability check, a log method with
 * an empty body that other classes call, an absolute-difference calculation, and sprite creation
 * and scaling helpers.
 */
package com.brimero.kiwitheparrot;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

public class NetworkUtils {


    private static NetworkUtils instance ;


    /**
     * Returns the difference of magnitudes, not the distance. For (-3, 5) it returns |3-5| = 2,
     * where |-3-5| would be 8.
     */
    public float absDifference(float pY, float pX) {

        return Math.abs(Math.abs(pY ) - Math.abs(pX ));

    }

    private NetworkUtils(){

        super();
    }

    /**
     * Synchronized, so concurrent first calls cannot create two instances.
     */
    public static synchronized NetworkUtils getInstance(){
        if (instance == null) {
            instance = new NetworkUtils();
        }
        return instance;
    }


    /**
     * On M and later, the active network counts only if it has a wifi, cellular, ethernet or
     * bluetooth transport. Older releases use NetworkInfo.isConnected. The result is a boxed
     * Boolean and is never null here.
     */
    public Boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork == null)
                return false;
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            return networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH));
        } else {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();

        }

    }
    public void log(String string){
        // logging is disabled
    }


    /**
     * Returns an anonymous subclass whose e0 calls pGLState.l() before the superclass's e0.
     */
    d.a.c.g.a_2 createSprite(int pX, int pY, org.andengine.opengl.c.j.c_2 pTextureRegion, org.andengine.opengl.d.e pVertexBufferObjectManager)
    {
        d.a.c.g.a_2 object = new d.a.c.g.a_2(pX, pY, pTextureRegion, pVertexBufferObjectManager)
        {
            @Override
            protected void e0(org.andengine.opengl.util.c_2 pGLState, d.a.b.b.a_2 pCamera)
            {
                pGLState.l();
                super.e0(pGLState, pCamera);
            }
        };
        return object;
    }

    /**
     * Multiplies x0 and w0 by scale and passes the results to D0 and B0. For example, scale 2 with
     * x0 equal to 50 passes 100.
     */
    public void scaleSprite(d.a.c.g.a_2 object, float scale){
        object.D0(scale * object.x0());
        object.B0(scale * object.w0());


    }
}
