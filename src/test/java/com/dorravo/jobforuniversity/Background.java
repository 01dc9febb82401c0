package com.dorravo.jobforuniversity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import webstub.SiteStub;

/** Lets the app's background threads run: the web-site stand-in, and waiting on the main looper. */
public final class Background {

	public static void startSites() throws Exception {
		SiteStub.start();
	}

	/** Runs the main looper until done holds, for at most ten seconds. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		boolean met = done.getAsBoolean();
		for (int i = 0; i < 200 && !met; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			met = done.getAsBoolean();
		}
		assertTrue("timed out", met);
	}
}
