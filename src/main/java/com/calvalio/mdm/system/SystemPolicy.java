/*
 * Wraps remote system-policy calls for bluetooth file transfer, OS updates and the POS version
 * string. Each public method logs the call, checks the shared service handle, then forwards to the
 * remote interface. A null handle or a RemoteException yields false or an empty string rather than
 * an exception. One instance is created on first request and keeps the handle it was given then.
 */
package com.calvalio.mdm.system;

import android.app.enterpriseadmin.IExDevicePolicyManager;
import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

public class SystemPolicy extends BasePolicy {

    public static final String TAG ="SystemPolicy";
    private static SystemPolicy single =null;

    private SystemPolicy(Context context, IExDevicePolicyManager service) {
        super(context, service);
    }

    /**
     * Later calls return the first instance and ignore their arguments, so a handle passed
     * afterwards is not used.
     */
    public static SystemPolicy getInstance(Context context, IExDevicePolicyManager service) {
        if(single == null) {
            single = new SystemPolicy(context, service);
        }
        return single;
    }

    /**
     * allow/disallow bluetooth trans file
     *
     * @param allowed
     *            allow/disallow
     * @return true if successful, else false
     */
    public boolean allowBluetoothTransFile(boolean allowed) {
        Log.i(TAG,"allowBluetoothTransFile allowed "+allowed);
        // A missing service returns false, the same result as a refused change, so callers cannot
        // tell the two apart.
        if(!checkService()){
            return false;
        }
        try {
            return mService.allowBluetoothTransFile(allowed);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Reached only after a RemoteException, which is printed and reported as failure.
        return false;
    }

    /**
     * whether bluetooth trans file is allowed
     */
    public boolean isBluetoothTransFileAllowed(){
        Log.i(TAG,"isBluetoothTransFileAllowed");
        if(!checkService()){
            return false;
        }
        try {
            return mService.isBluetoothTransFileAllowed();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Update OS
     */
    public boolean startUpdateOS(String filepath){
        Log.i(TAG,"startUpdateOS "+filepath);
        if(!checkService()){
            return false;
        }
        try {
            // The path is forwarded exactly as given; nothing on this side checks it.
            return mService.startUpdateOS(filepath);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * is need to update os with send version
     */
    public boolean isUpdate(String version){
        Log.i(TAG,"isUpdate "+version);
        if(!checkService()){
            return false;
        }
        try {
            return mService.isUpdate(version);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * @return
     * POS version info, or an empty string if unavailable
     */
    public String getPosVerInfo(){
        Log.i(TAG,"getPosVerInfo");
        if(!checkService()){
            // An empty string, not null, marks both a missing service and a failed remote call.
            return "";
        }
        try {
            return mService.getPosVerInfo();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return "";
    }
}
