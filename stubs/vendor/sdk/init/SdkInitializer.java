// Stand-in for a third-party SDK's start-up hook called from StartActivity; it only logs.
package vendor.sdk.init;

import android.content.Context;
import android.util.Log;

public class SdkInitializer {

	public static void init(Context context) {
		Log.i("SdkInitializer", "init");
	}
}
