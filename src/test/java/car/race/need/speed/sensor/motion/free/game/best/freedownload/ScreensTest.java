/*
 * Tests the screens around the race: the splash, the app wall online and offline, the exit rating
 * dialog, the menu's Continue button and links, and car choice with unlocking. Going offline means
 * clearing the active network. The app-wall page is served by a local HTTP server from the stubs
 * directory.
 */
package car.race.need.speed.sensor.motion.free.game.best.freedownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppWallLoader;

public class ScreensTest extends AppTest {

	@Test
	public void splashStepsThroughItsFramesThenOpensTheAppWall() throws Exception {
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The splash finishes by itself after its frames; waitFor keeps idling the looper until it
		// does.
		waitFor(splash::isFinishing);
		started(splash, DynamicAppWall.class);
	}

	@Test
	public void appWallShowsThePageServedOnLoopbackAndLeadsOn() throws Exception {
		// Port 0 lets the system pick a free port, which is read back for baseUrl.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// The request path is appended to "stubs", so each requested page must exist as a file
			// of that name under stubs.
			byte[] page = Files.readAllBytes(new File("stubs" + exchange.getRequestURI().getPath()).toPath());
			// The exact length is sent, so the client reads the whole body.
			exchange.sendResponseHeaders(200, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
		});
		server.start();
		try {
			// baseUrl is static, so the wall built next fetches from this server.
			AppWallLoader.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
			DynamicAppWall wall = Robolectric.buildActivity(DynamicAppWall.class).setup().get();
			// The page arrives from a background thread, so the test waits until onPostExecute has
			// handed it to the web view.
			waitFor(() -> shadowOf(wall.webView).getLastLoadDataWithBaseURL() != null);
			assertTrue(shadowOf(wall.webView).getLastLoadDataWithBaseURL().data.contains("Start app wall"));

			wall.findViewById(R.id.Enter_button).performClick();
			started(wall, GameMenu.class);
			wall.onBackPressed();
			started(wall, Exit.class);
		} finally {
			// Stopped in finally, so the port is released even when an assertion fails.
			server.stop(0);
		}
	}

	@Test
	public void offlineTheAppWallShowsTheSplashInsteadOfThePage() {
		// With no active network, the connectivity check reports offline.
		offline();
		DynamicAppWall wall = Robolectric.buildActivity(DynamicAppWall.class).setup().get();
		assertEquals(View.GONE, wall.webView.getVisibility());
		assertEquals(View.GONE, wall.findViewById(R.id.linearLayout1).getVisibility());
	}

	@Test
	public void exitAsksForARatingUntilYes() {
		offline();
		Exit exit = Robolectric.buildActivity(Exit.class).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// NO closes the dialog without clearing RATEME, so the next Exit asks again.
		dialog.findViewById(R.id.NO_button).performClick();
		assertFalse(dialog.isShowing());

		exit = Robolectric.buildActivity(Exit.class).setup().get();
		dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.YES_button).performClick();
		// YES stores RATEME as false, opens a view intent and finishes Exit.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(exit).getBoolean("RATEME", true));
		assertEquals(Intent.ACTION_VIEW, shadowOf(exit).getNextStartedActivity().getAction());
		assertTrue(exit.isFinishing());
	}

	@Test
	public void menuOffersContinueOnlyAfterARaceLeftWithoutACrash() {
		GameMenu menu = Robolectric.buildActivity(GameMenu.class).setup().get();
		// No continue1 rows exist yet, so Continue is disabled.
		assertFalse(menu.continueButton.isEnabled());
		saveRace(1, 100);
		// Rows are saved with CRASH 1 and then CRASH 0. The newest, CRASH 0, enables Continue.
		saveRace(0, 200);
		menu = Robolectric.buildActivity(GameMenu.class).setup().get();
		assertTrue(menu.continueButton.isEnabled());

		menu.continueButton.performClick();
		// Continue passes the extra continue = 1, and the race itself comes from the row.
		assertEquals(1, started(menu, CarContinueActivity.class).getIntExtra("continue", 0));
		menu.findViewById(R.id.imageButton1).performClick();
		started(menu, CarMode.class);
		menu.findViewById(R.id.imageButton3).performClick();
		started(menu, ScoreActivity.class);
		menu.findViewById(R.id.imageButton4).performClick();
		HelpActivity help = open(menu, HelpActivity.class).get();
		// Help's AdMobAd layout holds a single child.
		assertEquals(1, ((LinearLayout) help.findViewById(R.id.AdMobAd)).getChildCount());
		help.onBackPressed();
		started(help, GameMenu.class);
		menu.findViewById(R.id.imageButton5).performClick();
		started(menu, DynamicAppWall.class);
		// Leaving for the app wall stops the menu's music.
		assertFalse(menu.music.isPlaying());

		// A newer CRASH 1 row disables Continue again even though a CRASH 0 row remains, so only
		// the newest row counts.
		saveRace(1, 300);
		menu = Robolectric.buildActivity(GameMenu.class).setup().get();
		assertFalse(menu.continueButton.isEnabled());
	}

	@Test
	public void carsUnlockByTheBestScoreAndSelectPassesTheCarOn() {
		// The menu is set up first so that continue1 exists before saveRace inserts into it.
		Robolectric.buildActivity(GameMenu.class).setup();
		// The best score, 16000, is in the older crashed row while the newest holds 100. Car 2
		// still unlocks, so unlocking goes by the best score across the rows, not the newest.
		saveRace(1, 16000);
		saveRace(0, 100);
		ActivityController<CarMode> controller = Robolectric.buildActivity(CarMode.class).setup();
		CarMode cars = controller.get();
		ViewFlipper flipper = (ViewFlipper) cars.findViewById(R.id.view_flipper);
		TextView points = (TextView) cars.findViewById(R.id.points);

		swipe(cars, 200, 100);
		assertEquals(R.drawable.car2, shown(flipper));
		assertEquals("Unlocked", points.getText().toString());
		swipe(cars, 200, 100);
		assertEquals(R.drawable.car3, shown(flipper));
		// Cars 3 and 4 need 20000 and 30000, more than 16000, so Select is off.
		assertEquals("Score 20000 to Unlock", points.getText().toString());
		assertFalse(cars.selectButton.isEnabled());
		swipe(cars, 200, 100);
		assertEquals(R.drawable.car4, shown(flipper));
		assertEquals("Score 30000 to Unlock", points.getText().toString());
		swipe(cars, 100, 200);
		// Two swipes to the right go back from car 4 to car 2.
		swipe(cars, 100, 200);
		assertEquals(R.drawable.car2, shown(flipper));
		assertTrue(cars.selectButton.isEnabled());

		cars.selectButton.performClick();
		ModeActivity modes = open(cars, ModeActivity.class).get();
		assertEquals(2, modes.car);
		modes.findViewById(R.id.track3).performClick();
		Intent race = started(modes, NewGameActivity.class);
		assertEquals(2, race.getIntExtra("car", 0));
		assertEquals(3, race.getIntExtra("mode", 0));
		modes.onBackPressed();
		started(modes, CarMode.class);

		// Back on this screen, the car still shown is the one that Select passes on.
		controller.pause().stop().restart().start().resume();
		cars.selectButton.performClick();
		assertEquals(2, started(cars, ModeActivity.class).getIntExtra("car", 0));
	}

	static void offline() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is what NetworkChecker.isOnline reads as offline.
		shadowOf(connectivity).setActiveNetworkInfo(null);
	}

	static void swipe(CarMode cars, float fromX, float toX) {
		// DOWN and then UP at the same y and time 0, so only x differs. Moving to a smaller x
		// shows the next car, and a larger x shows the previous one.
		cars.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		cars.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	static int shown(ViewFlipper flipper) {
		ImageView car = (ImageView) flipper.getCurrentView();
		// The resource id the drawable was created from tells which car image is shown.
		return shadowOf(car.getDrawable()).getCreatedFromResId();
	}
}
