/*
 * Base for the Robolectric screen tests. Before each test, media is made playable. The helpers
 * follow the app's navigation by popping the next intent a screen started, checking its target and
 * building that screen from it. database opens the same "carrace" file the app uses, so tests can
 * seed and read continue1 directly.
 */
package car.race.need.speed.sensor.motion.free.game.best.freedownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * What the screens' tests share: media that MediaPlayer can play, and each next screen opened from
 * the intent that the screen before it started.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void playableMedia() {
		// Every media source reports a 1000 ms duration and no preparation delay, so screens that
		// play sound can prepare and start.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	static Intent started(Activity from, Class<?> type) {
		// getNextStartedActivity removes the intent it returns, so successive calls step through
		// the started intents in order. When no screen was started, it fails with a
		// NullPointerException.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
		// setup runs create, start and resume, so the opened screen is live as after a real
		// launch.
		return Robolectric.buildActivity(type, started(from, type)).setup();
	}

	/** Runs the main looper until the condition holds, for work done on other threads. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 200 rounds of 50 ms, about 10 s. Idling the main looper delivers results posted
		// back from background threads, such as AppWallLoader's onPostExecute.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	static SQLiteDatabase database() {
		return RuntimeEnvironment.getApplication().openOrCreateDatabase("carrace", Context.MODE_PRIVATE, null);
	}

	/** A continue1 row as a race leaves it; the menu has created the table. */
	static void saveRace(int crash, int score) {
		ContentValues values = new ContentValues();
		values.put("CRASH", crash);
		values.put("SCORE", score);
		SQLiteDatabase db = database();
		// Only CRASH and SCORE are set. The other columns take the table's defaults.
		db.insert("continue1", null, values);
		db.close();
	}
}
