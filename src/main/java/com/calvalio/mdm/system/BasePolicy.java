/*
 * Holds the remote policy service handle shared by policy wrappers and lets them test it before
 * each remote call.
 */
package com.calvalio.mdm.system;

import android.app.enterpriseadmin.IExDevicePolicyManager;
import android.content.Context;
import android.util.Log;

public class BasePolicy {

    private static final String TAG = "BasePolicy";
    protected IExDevicePolicyManager mService;
    public BasePolicy(Context context, IExDevicePolicyManager service){
        mService = service;
    }

    /**
     * Logs an error and returns false when the handle is null, so callers return their failure
     * value instead of calling through it.
     */
    protected boolean checkService(){
        if(mService ==null){
            Log.e(TAG,"mService is null");
            return false;
        }
        return true;
    }

    protected void checkPermission(){

    }
}
