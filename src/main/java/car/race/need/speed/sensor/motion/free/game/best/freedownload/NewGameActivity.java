/*
 * Runs a tilt-steered race on a 320 by 480 field that is scaled to the view. A main-thread Handler
 * repeats step every 40 ms while the accelerometer moves the car, and RaceView redraws from the
 * same fields after each step. onCreate reads car and track, calls startRace and only then builds
 * RaceView, which needs those two values. onResume starts the tick and the sensor and onPause
 * stops both. onPause also saves the race with CRASH 0 unless it has ended, while endRace saves
 * with CRASH 1 and hands the results to Crash.
 */
package car.race.need.speed.sensor.motion.free.game.best.freedownload;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Random;

/**
 * The race. The car is steered by tilting the phone while three rival cars come down the road. The
 * race ends when a rival touches the car or the tank is empty, and Crash opens. Leaving mid-race
 * saves the race in continue1 with CRASH 0, so that the menu offers Continue.
 */
public class NewGameActivity extends Activity implements SensorEventListener
{
	/** The race is laid out on a field of this size, scaled to the screen. */
	static final int WIDTH = 320, HEIGHT = 480;
	/** The road's three lanes, each 80 wide, lie between ROAD_LEFT and ROAD_RIGHT. */
	static final int ROAD_LEFT = 40, ROAD_RIGHT = 280, LANE = 80;
	/**
	 * The player and the rivals share this 40 by 70 box, which touched relies on. STRIPE is the
	 * period of the lane markings.
	 */
	static final int CAR_WIDTH = 40, CAR_HEIGHT = 70, STRIPE = 60;
	/** FUELVAL counts the ticks of one step of the gauge. FUELX, the gauge, is empty at 90. */
	static final int FUEL_STEP = 25, FUEL_EMPTY = 90;
	/**
	 * A level is reached every 5000 points. Each rival that leaves the bottom adds 100, and step
	 * runs once per 40 ms.
	 */
	static final int LEVEL_SCORE = 5000, PASS_SCORE = 100, TICK_MS = 40;
	/** How far the car moves for each m/s2 of the accelerometer's x. */
	static final float TILT = 2;
	static final int[] CARS = { R.drawable.car1, R.drawable.car2, R.drawable.car3, R.drawable.car4 };
	static final int[] ROADS = { R.drawable.road1, R.drawable.road2, R.drawable.road3 };

	final String databaseName = "carrace";
	/**
	 * score, fuelX and fuelVal start at 0 as field defaults, since startRace leaves them alone; a
	 * restored row sets them.
	 */
	int score, level, fuelX, fuelVal, speed, backSpeed, speedCarBoost, speedBackBoost;
	/** The rival cars' positions, saved as X1, Y1 to X3, Y3. */
	int[] rivalX = new int[3], rivalY = new int[3];
	/**
	 * b2 and b_2 are the tops of the two road copies, and b4 is the stripe offset from 0 to 59.
	 * background (1 to 3) and car (1 to 4) index ROADS and CARS minus one.
	 */
	int xp, yp, b2, b4, b_2, background, car;
	/**
	 * Set once by endRace. It ends the tick chain and stops onPause from saving again.
	 */
	boolean over;
	Random random = new Random();
	/**
	 * Bound to the main looper, so step runs on the same thread as onDraw.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	SensorManager sensorManager;
	RaceView raceView;

	final Runnable tick = new Runnable()
	{
		public void run()
		{
			step();
			// Not reposting after endRace ends the chain. onPause removes a pending run, so each
			// resume has one chain.
			if (!over)
				handler.postDelayed(this, TICK_MS);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		car = getIntent().getIntExtra("car", 1);
		background = getIntent().getIntExtra("mode", 1);
		// Must run before RaceView is built, because the view picks its bitmaps from background
		// and car, which CarContinueActivity's override may replace.
		startRace();
		raceView = new RaceView(this);
		setContentView(raceView);
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
	}

	/**
	 * Sets up a new race. CarContinueActivity restores a saved one instead.
	 */
	void startRace()
	{
		level = 1;
		speed = 8;
		backSpeed = 10;
		speedCarBoost = 1;
		speedBackBoost = 1;
		// xp = (320 - 40) / 2 = 140, the left edge of a car in the middle lane; yp = 480 - 70 - 20
		// = 390.
		xp = (WIDTH - CAR_WIDTH) / 2;
		yp = HEIGHT - CAR_HEIGHT - 20;
		for (int i = 0; i < 3; i++)
		{
			rivalX[i] = lane();
			// Rivals start above the screen, 160 apart: -70, -230 and -390, so they arrive one at
			// a time.
			rivalY[i] = -CAR_HEIGHT - i * HEIGHT / 3;
		}
		b2 = 0;
		// b_2 starts one full height above b2, so the two copies tile the screen.
		b_2 = -HEIGHT;
	}

	/** The left edge of a rival car in a random lane. */
	int lane()
	{
		// (80 - 40) / 2 = 20 centres the car in its lane, giving a left edge of 60, 140 or 220.
		return ROAD_LEFT + (LANE - CAR_WIDTH) / 2 + random.nextInt(3) * LANE;
	}

	/**
	 * One tick: the road and the rivals move on, the score and the fuel gauge rise, and the race
	 * ends when a rival touches the car or the tank is empty.
	 */
	void step()
	{
		// The road is drawn twice, one copy above the other; each wraps back above the screen.
		b2 += backSpeed;
		b_2 += backSpeed;
		// With backSpeed 10, b2 reaches 480 when b_2 is 0. b2 then becomes 480 - 960 = -480,
		// directly above b_2, so the copies stay 480 apart and swap roles.
		if (b2 >= HEIGHT)
			b2 -= 2 * HEIGHT;
		if (b_2 >= HEIGHT)
			b_2 -= 2 * HEIGHT;
		// For example, 50 + 10 wraps to 0. onDraw starts drawing at b4 - 60, so the top of the
		// screen stays covered.
		b4 = (b4 + backSpeed) % STRIPE;
		// The score grows by the distance the road moved, 10 per tick at the start.
		score += backSpeed;
		for (int i = 0; i < 3; i++)
		{
			rivalY[i] += speed;
			if (rivalY[i] > HEIGHT)
			{
				// A rival at 485 goes to 485 - 550 = -65, just above the top, in a freshly drawn
				// lane.
				rivalY[i] -= HEIGHT + CAR_HEIGHT;
				rivalX[i] = lane();
				score += PASS_SCORE;
			}
		}
		// At most one level per tick, and the threshold is level × 5000. Score 4980 + 10 + 100 =
		// 5090 reaches 5000, so level 1 becomes 2, and the next level needs 10000.
		if (score >= level * LEVEL_SCORE)
		{
			level++;
			speed += speedCarBoost;
			backSpeed += speedBackBoost;
		}
		// The gauge rises one step every 25 ticks. A new race has 90 × 25 ticks × 40 ms = 90 s of
		// fuel.
		if (++fuelVal == FUEL_STEP)
		{
			fuelVal = 0;
			fuelX++;
		}
		// Both causes end the race the same way. Crash can only tell them apart from the fuelx
		// extra.
		if (fuelX >= FUEL_EMPTY || touched())
			endRace();
		// Also runs after endRace, so the final positions are drawn.
		raceView.invalidate();
	}

	boolean touched()
	{
		// Two boxes of the same size overlap when their left edges differ by less than the width
		// and their tops by less than the height. A difference of 10 across and 62 down touches.
		for (int i = 0; i < 3; i++)
			if (Math.abs(rivalX[i] - xp) < CAR_WIDTH && Math.abs(rivalY[i] - yp) < CAR_HEIGHT)
				return true;
		return false;
	}

	void endRace()
	{
		// Set before save and finish so that the following onPause adds no CRASH 0 row after this
		// CRASH 1 row, which would make the ended race the newest one to continue.
		over = true;
		save(1);
		Intent intent = new Intent(getApplicationContext(), Crash.class);
		intent.putExtra("score", score);
		intent.putExtra("fuelx", fuelX);
		intent.putExtra("mode", background);
		intent.putExtra("car", car);
		startActivity(intent);
		// Finishing takes the race off the back stack, so back from Crash does not return to it.
		finish();
	}

	/**
	 * Inserts the race's whole state into continue1. The newest row's CRASH tells the menu whether
	 * the race can be continued.
	 */
	void save(int crash)
	{
		ContentValues values = new ContentValues();
		values.put("CRASH", crash);
		values.put("SCORE", score);
		values.put("LEVEL", level);
		values.put("FUELX", fuelX);
		values.put("FUELVAL", fuelVal);
		values.put("SPEED", speed);
		values.put("BACKSPEED", backSpeed);
		values.put("SPEEDCARBOOST", speedCarBoost);
		values.put("SPEEDBACKBOOST", speedBackBoost);
		for (int i = 0; i < 3; i++)
		{
			values.put("X" + (i + 1), rivalX[i]);
			values.put("Y" + (i + 1), rivalY[i]);
		}
		values.put("XP", xp);
		values.put("YP", yp);
		values.put("B2", b2);
		values.put("B4", b4);
		values.put("B_2", b_2);
		values.put("BACKGROUND", background);
		values.put("CAR", car);
		SQLiteDatabase database = openOrCreateDatabase(databaseName, MODE_PRIVATE, null);
		// Each save inserts a new row instead of updating one, so continue1 keeps every save and
		// readers take the newest by ID.
		database.insert("continue1", null, values);
		database.close();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Registered on each resume and removed on each pause, so no tilt moves the car while the
		// race is hidden.
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
		// The first step runs 40 ms after resume. Because onPause removes the callback, repeated
		// resume and pause pairs never stack two chains.
		handler.postDelayed(tick, TICK_MS);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		sensorManager.unregisterListener(this);
		// With the tick removed, the race fields stop changing, so the row saved below is exactly
		// what CarContinueActivity will restore.
		handler.removeCallbacks(tick);
		// Leaving mid-race keeps the race, so that the menu can continue it.
		if (!over)
			save(0);
	}

	/**
	 * Tilting the phone to the right gives a negative x, which moves the car right. The car stays
	 * on the road.
	 */
	public void onSensorChanged(SensorEvent event)
	{
		// The cast truncates toward zero, and the clamp to 40..240 keeps the car's right edge
		// within ROAD_RIGHT. x = -5 moves the car +10, and x = 9 moves it -18.
		xp = Math.max(ROAD_LEFT, Math.min(ROAD_RIGHT - CAR_WIDTH, xp - (int) (event.values[0] * TILT)));
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// super finishes the race first, and its onPause saves a CRASH 0 row, so the menu reached
		// here can offer Continue.
		startActivity(new Intent(getApplicationContext(), GameMenu.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
	}

	/**
	 * Draws the track, the cars, the score and the fuel gauge.
	 */
	class RaceView extends View
	{
		final Bitmap road, player, rival;
		final Paint paint = new Paint();

		RaceView(Context context)
		{
			super(context);
			// background and car are 1-based. A 0 or a value past the arrays throws
			// ArrayIndexOutOfBoundsException.
			road = BitmapFactory.decodeResource(getResources(), ROADS[background - 1]);
			player = BitmapFactory.decodeResource(getResources(), CARS[car - 1]);
			rival = BitmapFactory.decodeResource(getResources(), R.drawable.rival);
			paint.setTextSize(18);
		}

		@Override
		protected void onDraw(Canvas canvas)
		{
			// Everything is drawn in field units. The scale maps them to the view's real size and
			// stretches when the aspect ratio differs.
			canvas.scale(getWidth() / (float) WIDTH, getHeight() / (float) HEIGHT);
			canvas.drawBitmap(road, null, new Rect(0, b2, WIDTH, b2 + HEIGHT), null);
			canvas.drawBitmap(road, null, new Rect(0, b_2, WIDTH, b_2 + HEIGHT), null);
			paint.setColor(Color.WHITE);
			// Lane dividers sit at x 120 and 200, 4 wide and 30 tall, every 60. Starting one
			// period above the top draws the stripe that is entering.
			for (int y = b4 - STRIPE; y < HEIGHT; y += STRIPE)
				for (int x = ROAD_LEFT + LANE; x < ROAD_RIGHT; x += LANE)
					canvas.drawRect(x - 2, y, x + 2, y + STRIPE / 2, paint);
			for (int i = 0; i < 3; i++)
				canvas.drawBitmap(rival, null, new Rect(rivalX[i], rivalY[i], rivalX[i] + CAR_WIDTH, rivalY[i] + CAR_HEIGHT), null);
			canvas.drawBitmap(player, null, new Rect(xp, yp, xp + CAR_WIDTH, yp + CAR_HEIGHT), null);
			paint.setColor(Color.DKGRAY);
			// The 50-unit bar is painted after the road and the cars, so the text and the gauge
			// always sit on top.
			canvas.drawRect(0, 0, WIDTH, 50, paint);
			paint.setColor(Color.WHITE);
			canvas.drawText("Score " + score + "   Level " + level, 10, 22, paint);
			// The gauge shows the fuel left, FUEL_EMPTY - FUELX, and turns red when it runs low.
			canvas.drawText("Fuel", 10, 44, paint);
			paint.setColor(fuelX < FUEL_EMPTY - 20 ? Color.GREEN : Color.RED);
			// fuelX 0 gives a 180-wide green bar. From fuelX 70 the bar is 40 wide or less and
			// red.
			canvas.drawRect(60, 32, 60 + 2 * (FUEL_EMPTY - fuelX), 44, paint);
		}
	}
}
