/*
 * Checks the app's entry path under Robolectric. The package's launch intent resolves to
 * MainActivity, which starts setup1 with the sample quote and the first default background and
 * then finishes. setup1, built from that same recorded intent, then shows the quote.
 */
package com.syvoto.kata2bijak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the launcher opens setup1 on the sample quote. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launcherStartsSetup1WithTheSampleQuote() {
		Context context = RuntimeEnvironment.getApplication();
		// Asking the package manager instead of naming the class proves the manifest makes
		// MainActivity the launcher.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(setup1.class.getName(), started.getComponent().getClassName());
		assertEquals(context.getString(R.string.hello_world), started.getStringExtra("tweet"));
		assertEquals("Default Image-1", started.getStringExtra("bg"));
		// isFinishing is true because MainActivity calls finish right after starting setup1.
		assertTrue(main.isFinishing());

		// Reusing the recorded intent ties the launcher's extras to what setup1 actually reads.
		setup1 first = Robolectric.buildActivity(setup1.class, started).setup().get();
		assertEquals(context.getString(R.string.hello_world),
				((TextView) first.findViewById(R.id.text1)).getText().toString());
	}
}
