package android.app.enterpriseadmin;

import android.content.Context;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

/**
 * Entry point that holds one binder to the "ex_device_policy" service and hands it to each policy
 * wrapper.
 */
public class ExDevicePolicyManager {
	private static final String TAG = "ExDevicePolicyManager";
	private static final String EXTENDED_DEVICE_POLICY_SERVICE = "ex_device_policy";
	private static ExDevicePolicyManager me = null;
	private final Context mContext;
	private final IExDevicePolicyManager mService;
	@SuppressWarnings("unused")
	private boolean mInitiated = false;

	private ExDevicePolicyManager(Context context) {
		mContext = context;
		// If the service is not registered, mService stays null. Construction still succeeds, and
		// every wrapper then returns its failure default.
		mService = IExDevicePolicyManager.Stub
				.asInterface(ServiceManager.getService(EXTENDED_DEVICE_POLICY_SERVICE));
		if (mService == null) {
			Log.e(TAG, "policy service is null");
			return;
		}
	}

	/**
	 * Uses the given service directly, without the lookup and without the shared instance kept by
	 * get().
	 */
	public ExDevicePolicyManager(Context context, IExDevicePolicyManager service) {
		mContext = context;
		mService = service;
	}

    /**
     * return the version reported by the policy service, or 0 if unavailable
     */
    public int getVersion(){
        int version = 0;
        if(mService != null){
            try{
                version = mService.getVersion();
            }catch(RemoteException e){
                Log.e(TAG, "getVersion", e);
            }
        }
        return version;
    }
	/**
	 * asks the policy service to verify the caller's permission
	 * 
	 * @return <code>true</code> if verified, or <code>false</code> otherwise.
	 */
	private boolean verifyPermission() {
		boolean permissionVerified = false;
		
		try {
			// A RemoteException counts as not verified.
			permissionVerified = mService.verifyPermission();
		} catch (RemoteException e) {
			Log.e(TAG, "ExtendedDevicePolicyManager ", e);
		}
		return permissionVerified;
	}

	/**
	 * Synchronized so that concurrent first calls create only one manager. The context from the
	 * first call is kept.
	 */
	public static synchronized ExDevicePolicyManager get(Context context) {
		if (me == null) {
			me = new ExDevicePolicyManager(context);
		}
		return me;
	}
	/**
	 * @return policy for restricting device features <br>
	 *         bluetooth wifi location cellular data apn sdcard mtp ptp mass storage vpn auto time
	 */
	public RestrictionPolicy getRestrictionPolicy() {
		// Managers from get() share the cached policy objects, which keep the first context and
		// service; a manager built with its own service gets policies of its own.
		return this == me ? RestrictionPolicy.getInstance(mContext, mService)
				: new RestrictionPolicy(mContext, mService);
	}
	/**
	 * @return policy for managing applications <br>
	 *         install|uninstall, default launcher, wipe data|cache, enable|disable, internet and external storage access
	 */
	public ApplicationPolicy getApplicationPolicy() {
		return this == me ? ApplicationPolicy.getInstance(mContext, mService)
				: new ApplicationPolicy(mContext, mService);
	}
	/**
	 * @return policy for managing UI restrictions. hide setting panels, e.g. bluetooth/wifi setting entry
	 */
	public SettingsRestrictionPolicy getSettingsRestrictionPolicy() {
		return this == me ? SettingsRestrictionPolicy.getInstance(mContext, mService)
				: new SettingsRestrictionPolicy(mContext, mService);
	}
	
	/**
	 * @return policy for managing DateTime. 
	 */
	public DateTimePolicy getDateTimePolicy() {
		return this == me ? DateTimePolicy.getInstance(mContext, mService)
				: new DateTimePolicy(mContext, mService);
	}
	private void loge(String msg){
		Log.e(TAG,msg);
	}
}
