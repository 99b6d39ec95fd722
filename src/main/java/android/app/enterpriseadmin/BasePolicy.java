/*
 * Shared base for the policy wrappers: it holds the context and the remote service, and supplies
 * the pre-call hook and the null-service guard that every policy method runs.
 */
package android.app.enterpriseadmin;

import android.content.Context;
import android.util.Log;

public class BasePolicy {
	private static final String TAG = "BasePolicy";
	protected final Context mContext;
	protected final IExDevicePolicyManager mService;

	public BasePolicy(Context context, IExDevicePolicyManager service) {
		mContext = context;
		mService = service;
	}

	protected void checkPermission() {
	}

	protected boolean checkService() {
		if (mService == null) {
			Log.e(TAG, "mService is null");
			return false;
		}
		return true;
	}
}
