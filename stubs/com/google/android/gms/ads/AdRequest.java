package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request (no ads can be had here). It carries nothing; a load
 * made with it always fails with ERROR_CODE_NO_FILL.
 */
public final class AdRequest {

	public static final int ERROR_CODE_NO_FILL = 3;

	private AdRequest() {
	}

	public static final class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
