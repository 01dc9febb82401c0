/*
 * Gives the tests three ways to wait for asynchronous work. waitFor repeatedly runs the main
 * looper until a condition holds. tasksRun waits until every AsyncTask already queued on the
 * serial executor has finished its background work. leftWhileLoading blocks that executor so a
 * screen can be destroyed while its first load is still pending. None of these run the main looper
 * except waitFor and leftWhileLoading, so tests call them in a chosen order to see state between
 * the background part and onPostExecute.
 */
package com.dorravo.jobforuniversity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import webstub.SiteStub;

/** Lets the app's background threads run: the web-site stand-in, and waiting on the main looper and AsyncTask. */
public final class Background {

	public static void startSites() throws Exception {
		SiteStub.start();
	}

	/** Runs the main looper until done holds, for at most ten seconds. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		// The condition is checked once before any sleep, so a condition that is already true
		// returns at once.
		boolean met = done.getAsBoolean();
		// 200 rounds of 50 ms gives a limit of about ten seconds.
		for (int i = 0; i < 200 && !met; i++) {
			Thread.sleep(50);
			// Idling the main looper runs posted work, such as onPostExecute, that may make the
			// condition true.
			shadowOf(Looper.getMainLooper()).idle();
			met = done.getAsBoolean();
		}
		assertTrue("timed out", met);
	}

	/**
	 * Opens a screen and leaves it while its first load is held back, then lets the load end and
	 * runs the main looper. The loading dialog must be closed once the screen is gone.
	 */
	public static <T extends Activity> T leftWhileLoading(Class<T> screen, Intent intent) throws InterruptedException {
		CountDownLatch hold = new CountDownLatch(1);
		// The serial executor runs one task at a time, so this blocker stops every task queued
		// after it, including the screen's first load, until hold counts down.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				hold.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		// The screen is destroyed while its load task is still waiting behind the blocker.
		controller.destroy();
		hold.countDown();
		// The loading dialog must already be closed at this point, before the load's result has
		// arrived.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// tasksRun lets the load's background part finish. The idle on the next line then delivers
		// its result to the destroyed screen.
		tasksRun();
		shadowOf(Looper.getMainLooper()).idle();
		return controller.get();
	}

	/** Waits until the tasks started so far have done their background part; the main looper stays. */
	public static void tasksRun() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		// Because the serial executor keeps order, this countDown runs only after every task
		// queued earlier has finished its background part.
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		assertTrue("timed out", done.await(10, TimeUnit.SECONDS));
	}
}
