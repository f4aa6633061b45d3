package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for the crash-reporting service's entry point. Setting it up starts nothing and sends
 * nothing anywhere.
 */
public class Fabric {

	public static Fabric with(Context context, Object... kits) {
		return new Fabric();
	}
}
