// Stand-in for the Artemis engine under Robolectric: NativeActivity's onCreate runs only Activity's,
// since the engine's native library can't load here.
package com.ies_net.artemis;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.NativeActivity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(NativeActivity.class)
public class ShadowNativeActivity extends ShadowActivity
{
	@RealObject
	private NativeActivity m_real;

	@Implementation
	protected void onCreate(Bundle savedInstanceState)
	{
		// Calls Activity.onCreate directly, so super.onCreate from HunexArtemisActivity never
		// reaches NativeActivity's own setup.
		reflector(ActivityReflector.class, m_real).onCreate(savedInstanceState);
	}

	@ForType(Activity.class)
	interface ActivityReflector
	{
		@Direct
		void onCreate(Bundle savedInstanceState);
	}
}
