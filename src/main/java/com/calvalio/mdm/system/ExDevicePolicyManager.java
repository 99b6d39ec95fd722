/*
 * Looks up the system policy service by reflection on the hidden ServiceManager and hands the
 * resulting binder interface to the policy wrappers. One instance is built on first request and
 * keeps that first context; a failed lookup leaves the handle null.
 */
package com.calvalio.mdm.system;

import android.app.enterpriseadmin.IExDevicePolicyManager;
import android.content.Context;
import android.os.IBinder;
import android.util.Log;

import java.lang.reflect.Method;

public class ExDevicePolicyManager {

    public static final String TAG ="ExDevicePolicyManager";
    private static ExDevicePolicyManager single =null;
    private IExDevicePolicyManager mService;
    private Context mContext;

    private ExDevicePolicyManager(Context context){
        mContext = context;
        mService =getService();
        Log.d(TAG,"getService:"+mService);
    }

    public static ExDevicePolicyManager getInstance(Context context) {
        if(single == null) {
            single = new ExDevicePolicyManager(context);
        }
        return single;
    }

    private IExDevicePolicyManager getService() {
        try {
            Class<?> serviceManager = Class.forName("android.os.ServiceManager");
            Method getService = serviceManager.getMethod("getService", String.class);
            // getService is static, so the invoke receiver is null; a null binder means nothing is
            // registered under that name.
            IBinder binder = (IBinder)getService.invoke(null, "ex_device_policy");
            if(binder == null){
                return null;
            }
            return IExDevicePolicyManager.Stub.asInterface(binder);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Passes the handle on, but the policy singleton keeps whichever handle it received on its
     * first call.
     */
    public SystemPolicy getSystemPolicy(){
        return SystemPolicy.getInstance(mContext,mService);
    }

}
