package com.example.bell_more;

import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host part: lets the real TabHost and LocalActivityManager run under Robolectric, as on a phone.
 */
public class HostShadows {

	/** Replaces Robolectric's fake TabHost, so the real one hosts the tabs' activities. */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	/**
	 * Empty shadow that replaces Robolectric's own, so TabSpec's real methods run alongside the
	 * real TabHost.
	 */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/** No SDK sandbox on this host: LocalActivityManager.startActivity asks it. */
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSdkSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			// Every intent counts as an ordinary one, so startActivity goes its usual way.
			return false;
		}
	}
}
