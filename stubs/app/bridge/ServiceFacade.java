// Stand-in for a third-party SDK's service bridge called from StartActivity; it only logs.
package app.bridge;

import android.util.Log;

public class ServiceFacade {

	public static void stopService() {
		Log.i("ServiceFacade", "stopService");
	}
}
