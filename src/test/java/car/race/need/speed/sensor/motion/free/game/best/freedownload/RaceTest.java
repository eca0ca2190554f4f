/*
 * Drives the race through the real navigation and checks it by its fields: steering, the
 * arithmetic of one tick, both ways of ending, saving and resuming through continue1, and the
 * high-score list. The main looper's clock moves only when a test advances it, so each tick() runs
 * step exactly once.
 */
package car.race.need.speed.sensor.motion.free.game.best.freedownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

public class RaceTest extends AppTest {

	SensorManager sensors;
	ActivityController<NewGameActivity> controller;
	NewGameActivity race;

	/** The race as the menu, the car choice and the mode choice start it: car 2 on track 3. */
	@Before
	public void startRace() {
		sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// The race's onResume registers with the default accelerometer, so one must exist.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		GameMenu menu = Robolectric.buildActivity(GameMenu.class).setup().get();
		menu.findViewById(R.id.imageButton1).performClick();
		CarMode cars = open(menu, CarMode.class).get();
		// A best score of 16000 unlocks car 2, so Select is enabled after one swipe.
		cars.highScore = 16000;
		// Swiping from x 200 to x 100 shows the next car, car 2.
		ScreensTest.swipe(cars, 200, 100);
		cars.selectButton.performClick();
		ModeActivity modes = open(cars, ModeActivity.class).get();
		modes.findViewById(R.id.track3).performClick();
		controller = open(modes, NewGameActivity.class);
		race = controller.get();
		assertEquals(2, race.car);
		assertEquals(3, race.background);
	}

	void tick() {
		// The tick that onResume posted is due after 40 ms. Advancing the clock by that much runs
		// step once, and step reposts itself for later.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(NewGameActivity.TICK_MS));
	}

	@Test
	public void tiltingThePhoneSteersTheCarAndTheRoadHoldsIt() {
		int start = race.xp;
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { -5, 0, 9 }).build());
		// x = -5 gives -5 × 2 = -10, which is subtracted, so the car moves +10.
		assertEquals(start + 10, race.xp);
		// Each x = 9 event moves the car -18. Fifty of them from 150 overshoot by far, so the
		// clamp holds it at ROAD_LEFT.
		for (int i = 0; i < 50; i++)
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 9, 0, 0 }).build());
		assertEquals(NewGameActivity.ROAD_LEFT, race.xp);
	}

	@Test
	public void eachTickMovesTheRaceOnAndALevelAddsTheBoosts() {
		// Traced with speed 8 and backSpeed 10: rival 1 goes from 479 to 487, which is past 480,
		// and wraps to -63. The score becomes 4980 + 10 + 100 = 5090, reaching level 2. fuelVal
		// goes from 24 to 25, resets to 0, and fuelX becomes 1.
		race.rivalY[1] = NewGameActivity.HEIGHT - 1;
		race.score = NewGameActivity.LEVEL_SCORE - 20;
		race.fuelVal = NewGameActivity.FUEL_STEP - 1;
		int speed = race.speed, backSpeed = race.backSpeed, y0 = race.rivalY[0], b2 = race.b2;
		tick();
		assertEquals(b2 + backSpeed, race.b2);
		assertEquals(y0 + speed, race.rivalY[0]);
		assertTrue(race.rivalY[1] < 0);
		assertEquals(NewGameActivity.LEVEL_SCORE - 20 + backSpeed + NewGameActivity.PASS_SCORE, race.score);
		assertEquals(2, race.level);
		// The boosts are read after the tick; reaching a level does not change them.
		assertEquals(speed + race.speedCarBoost, race.speed);
		assertEquals(backSpeed + race.speedBackBoost, race.backSpeed);
		assertEquals(1, race.fuelX);
		assertEquals(0, race.fuelVal);
	}

	@Test
	public void aRivalTouchingTheCarEndsTheRace() {
		race.rivalX[2] = race.xp + 10;
		// After step moves it 8 down, the rival sits 10 right of the car and 62 above it, both
		// inside the box, so touched holds.
		race.rivalY[2] = race.yp - NewGameActivity.CAR_HEIGHT;
		tick();
		Crash crash = ended();
		assertEquals("Car Crashed", ((TextView) crash.findViewById(R.id.reason)).getText().toString());

		// The typed name is stored with the score when Enter Score is pressed, and the list's
		// first row shows it with the race's final score.
		crash.nameInput.setText("Ann");
		crash.findViewById(R.id.retrybutton).performClick();
		Intent retry = started(crash, NewGameActivity.class);
		assertEquals(2, retry.getIntExtra("car", 0));
		assertEquals(3, retry.getIntExtra("mode", 0));
		crash.findViewById(R.id.sharebutton).performClick();
		// Share opens a chooser, not a fixed app.
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(crash).getNextStartedActivity().getAction());
		crash.findViewById(R.id.enterscorebutton).performClick();
		ScoreActivity scores = open(crash, ScoreActivity.class).get();
		assertEquals("Ann   " + race.score, ((ListView) scores.findViewById(R.id.scores)).getItemAtPosition(0));
	}

	@Test
	public void anEmptyTankEndsTheRace() {
		// 89 and 24 put the gauge one tick from empty. The tick raises fuelVal to 25 and fuelX to
		// 90, which equals FUEL_EMPTY.
		race.fuelX = NewGameActivity.FUEL_EMPTY - 1;
		race.fuelVal = NewGameActivity.FUEL_STEP - 1;
		tick();
		assertEquals("Fuel Empty", ((TextView) ended().findViewById(R.id.reason)).getText().toString());
	}

	/** The race ended: a CRASH 1 row holds it and Crash opens with its results. */
	Crash ended() {
		// finish was called, and the next started intent must target Crash and carry the score,
		// the fuel, track 3 and car 2.
		assertTrue(race.isFinishing());
		Intent intent = started(race, Crash.class);
		assertEquals(race.score, intent.getIntExtra("score", -1));
		assertEquals(race.fuelX, intent.getIntExtra("fuelx", -1));
		assertEquals(3, intent.getIntExtra("mode", 0));
		assertEquals(2, intent.getIntExtra("car", 0));
		// The newest row is the one endRace wrote, with CRASH 1 and the score the race held.
		assertArrayEquals(new int[] { 1, race.score }, newestRow());
		return Robolectric.buildActivity(Crash.class, intent).setup().get();
	}

	int[] newestRow() {
		SQLiteDatabase db = database();
		// Sorting by ID descending with LIMIT 1 picks the same newest row that CarContinueActivity
		// reaches with moveToLast.
		Cursor c = db.rawQuery("SELECT CRASH, SCORE FROM continue1 ORDER BY ID DESC LIMIT 1", null);
		c.moveToFirst();
		int[] row = { c.getInt(0), c.getInt(1) };
		c.close();
		db.close();
		return row;
	}

	@Test
	public void leavingMidRaceSavesItAndContinueResumesIt() {
		tick();
		tick();
		// Back finishes the race, and the pause that follows runs onPause, which saves CRASH 0
		// because the race has not ended. After two ticks the score is 20, from the road alone.
		race.onBackPressed();
		controller.pause().stop().destroy();
		assertArrayEquals(new int[] { 0, race.score }, newestRow());

		// The race's onBackPressed started GameMenu.
		GameMenu menu = open(race, GameMenu.class).get();
		assertTrue(menu.continueButton.isEnabled());
		menu.continueButton.performClick();
		NewGameActivity resumed = open(menu, CarContinueActivity.class).get();
		// All 21 values that onPause saved and CarContinueActivity restored match, because the
		// tick was stopped before the save.
		assertArrayEquals(state(race), state(resumed));
		tick();
		// The resumed race runs on from the restored state.
		assertTrue(resumed.score > race.score);
	}

	static int[] state(NewGameActivity r) {
		// Both races are read in this same order, so the arrays compare field by field.
		return new int[] { r.score, r.level, r.fuelX, r.fuelVal, r.speed, r.backSpeed, r.speedCarBoost,
				r.speedBackBoost, r.rivalX[0], r.rivalY[0], r.rivalX[1], r.rivalY[1], r.rivalX[2], r.rivalY[2],
				r.xp, r.yp, r.b2, r.b4, r.b_2, r.background, r.car };
	}

	@Test
	public void scoresOpenEmptyThenListTheBestFirst() {
		// Opened before any Crash, the screen must create the table itself and show it empty.
		ScoreActivity scores = Robolectric.buildActivity(ScoreActivity.class).setup().get();
		assertEquals(0, ((ListView) scores.findViewById(R.id.scores)).getCount());
		// Scores are entered as 50, 900, 300, so the sorted result shows ordering by score and not
		// by insertion.
		for (int score : new int[] { 50, 900, 300 }) {
			Crash crash = Robolectric.buildActivity(Crash.class, new Intent().putExtra("score", score)
					.putExtra("fuelx", 0).putExtra("mode", 1).putExtra("car", 1)).setup().get();
			crash.nameInput.setText("P" + score);
			crash.findViewById(R.id.enterscorebutton).performClick();
		}
		ListView list = (ListView) Robolectric.buildActivity(ScoreActivity.class).setup().get().findViewById(R.id.scores);
		assertEquals("P900   900", list.getItemAtPosition(0));
		assertEquals("P300   300", list.getItemAtPosition(1));
		assertEquals("P50   50", list.getItemAtPosition(2));
	}
}
