package com.evrevia.papercraftminecraft;

import android.content.res.Resources;
import android.graphics.drawable.DrawableInflater;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;

/**
 * Resources made with the public constructor (AppCompat's TintResources) inflate drawables
 * named by class through the system class loader. On a device that loader holds the framework;
 * under Robolectric it does not, so framework drawables are inflated through the loader that holds
 * Resources, as on a device.
 */
@Implements(Resources.class)
public class DeviceClassLoaderResources extends ShadowResources {
	@RealObject
	private Resources resources;

	@Implementation
	protected DrawableInflater getDrawableInflater() {
		return new DrawableInflater(resources, Resources.class.getClassLoader());
	}
}
