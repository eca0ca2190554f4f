/*
 * Runs the car selection screen, where horizontal swipes flip a ViewFlipper of cars and lock or
 * unlock the select button from the best saved score. onStart reads the highest SCORE from the
 * continue1 table into highScore and sets carIndex from the child on show. onTouchEvent compares
 * the touch-down and lift-off x values to move the flipper and carIndex one step, then sets the
 * lock icon, the text and the button state for that car. Background threads blink the swipe-hint
 * arrows by posting view changes to the UI thread. They share the counters frameCounter and
 * currentFrame with the touch handler. select turns carIndex into a car number from 1 to 4 and
 * passes it to ModeActivity.
 */
package car.race.need.speed.sensor.motion.free.game.best.freedownload;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import unnamed.AdHelper;

public class CarMode extends Activity {
	AdHelper adHelper = new AdHelper();
	/**
	 * Highest SCORE found in continue1 by onStart; stays 0 when the table has no rows, which
	 * leaves cars 2 to 4 locked.
	 */
	int highScore;
	int selectedCar;
	MediaPlayer menuMusic;
	Animation rotateAnimation;
	/**
	 * frameCounter is the loop counter shared by every blink thread; carIndex stays within 0 to 3
	 * through wrap-around; backgroundId is only set when the intent carries a "background" extra.
	 */
	int frameCounter, carIndex, backgroundId;
	Animation blinkAnimation;
	/**
	 * flipPosition starts at 1, falls on left-to-right swipes and rises on right-to-left ones; the
	 * blink code treats 1 and 4 as the two ends.
	 */
	int flipPosition = 1, spareInt = 0;
	ImageView selectIcon, leftArrow, rightArrow;
	ImageButton lockButton, selectButton;
	TextView pointsText;
	private float touchStartX;
	LinearLayout animLayout, adContainer, admobContainer;
	MediaPlayer accelerationSound;
	/**
	 * Static and written by the worker threads, the touch handler and the posted UI runnables, so
	 * a posted runnable sees whatever value was set last, not the one current when it was posted.
	 */
	static int currentFrame;
	private ViewFlipper carFlipper;
	/**
	 * Kept only so onTouchEvent can tell whether an earlier touch-started blink thread is still
	 * alive.
	 */
	private Thread touchBlinkThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adHelper.prepareAds(this);
		setContentView(R.layout.newgame2);
		admobContainer = (LinearLayout) findViewById(R.id.AdMobAd);
		adContainer = adHelper.createBannerLayout(this);
		admobContainer.addView(adContainer);
		adHelper.loadInterstitial(this);
		carFlipper = (ViewFlipper) findViewById(R.id.view_flipper);
		rightArrow = (ImageView) findViewById(R.id.right);
		leftArrow = (ImageView) findViewById(R.id.left);
		selectIcon = (ImageView) findViewById(R.id.select);
		lockButton = (ImageButton) findViewById(R.id.lock);
		animLayout = (LinearLayout) findViewById(R.id.lin);
		rotateAnimation = AnimationUtils
				.loadAnimation(this, R.anim.anim_rotate);
		blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.blink);
		pointsText = (TextView) findViewById(R.id.points);
		menuMusic = MediaPlayer.create(this, R.raw.menu);
		accelerationSound = MediaPlayer.create(this, R.raw.menuacceleration);
		selectButton = (ImageButton) findViewById(R.id.select);
		if (getIntent().hasExtra("background")) {
			Bundle extras = getIntent().getExtras();
			backgroundId = extras.getInt("background");
		}
		// blinks the swipe hint arrows
		Runnable runnable = new Runnable() {
			public void run() {

				// Eleven ticks of 100 ms at most, unless a posted runnable resets frameCounter,
				// and the loop stops early once the activity is finishing.
				for (frameCounter = 0; frameCounter <= 10 && !isFinishing(); frameCounter++) {
					currentFrame = frameCounter;
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					// View changes must run on the UI thread, so each tick posts them through
					// animLayout instead of touching the views from this worker thread.
					animLayout.post(new Runnable() {
						public void run() {
							if ((currentFrame == 1) && (flipPosition == 1)) {

								leftArrow
										.setBackgroundResource(R.drawable.swipe_left);
							} else if ((currentFrame == 2)
									&& (flipPosition == 1)) {
								rightArrow
										.setBackgroundResource(R.drawable.blank);
								// Setting frameCounter back to 0 restarts the count, so the loop
								// keeps going while flipPosition stays at an end.
								frameCounter = 0;
							} else {
								rightArrow
										.setBackgroundResource(R.drawable.swipe_right);

							}
							if ((currentFrame == 1) && (flipPosition == 4)) {
								rightArrow
										.setBackgroundResource(R.drawable.swipe_right);
							} else if ((currentFrame == 2)
									&& (flipPosition == 4)) {
								leftArrow
										.setBackgroundResource(R.drawable.blank);
								frameCounter = 0;
							} else {
								leftArrow
										.setBackgroundResource(R.drawable.swipe_left);

							}

						}
					});

				}
			}

		};

		// A new thread starts on every onCreate and is not kept in touchBlinkThread, so the touch
		// handler cannot see it.
		new Thread(runnable).start();
	}

	@Override
	protected void onStart() {
		super.onStart();
		carFlipper.startAnimation(rotateAnimation);
		SQLiteDatabase db = openOrCreateDatabase("carrace",
				MODE_PRIVATE, null);

		db.execSQL("CREATE TABLE IF NOT EXISTS continue1 ( ID INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "CRASH INTEGER,SCORE INTEGER,LEVEL INTEGER,"
				+ "FUELX INTEGER,FUELVAL INTEGER,SPEED INTEGER,BACKSPEED INTEGER,SPEEDCARBOOST INTEGER,SPEEDBACKBOOST INTEGER,"
				+ "X1 INTEGER,Y1 INTEGER,X2 INTEGER,Y2 INTEGER,X3 INTEGER,Y3 INTEGER,"
				+ "XP INTEGER,YP INTEGER,"
				+ "B2 INTEGER,B4 INTEGER,B_2 INTEGER,BACKGROUND INTEGER,CAR INTEGER);");

		// Rows come back sorted by score in ascending order, so moveToLast lands on the highest;
		// index 2 is SCORE after ID and CRASH, e.g. scores 900, 16000 and 4000 give highScore
		// 16000.
		Cursor c = db.query("continue1", null, null, null, null, null, "score");
		if (c.moveToLast()) {
			highScore = c.getInt(2);

		}
		c.close();
		db.close();
		// The lock checks below follow carIndex, which follows the car still shown (the flipper
		// holds car 1, 4, 3, 2).
		carIndex = (4 - carFlipper.getDisplayedChild()) % 4;
		menuMusic.start();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		menuMusic.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		menuMusic.pause();
		accelerationSound.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		menuMusic.start();
		// The acceleration sound resumes here too, because onPause paused both players.
		accelerationSound.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		menuMusic.release();
		accelerationSound.release();
	}

	@Override
	public boolean onTouchEvent(MotionEvent touchEvent) {

		switch (touchEvent.getAction()) {
		// when user first touches the screen we get the x coordinate
		case MotionEvent.ACTION_DOWN: {
			// An ACTION_DOWN starts a blink thread with the same 11-tick pattern unless one still
			// runs.
			Runnable runnable = new Runnable() {
				public void run() {

					for (frameCounter = 0; frameCounter <= 10 && !isFinishing(); frameCounter++) {
						currentFrame = frameCounter;
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

						animLayout.post(new Runnable() {
							public void run() {
								if ((currentFrame == 1) && (flipPosition == 1)) {

									leftArrow
											.setBackgroundResource(R.drawable.swipe_left);
								} else if ((currentFrame == 2)
										&& (flipPosition == 1)) {
									leftArrow
											.setBackgroundResource(R.drawable.blank);
									frameCounter = 0;
								} else if ((currentFrame == 1)
										&& (flipPosition == 4)) {
									rightArrow
											.setBackgroundResource(R.drawable.swipe_right);
								} else if ((currentFrame == 2)
										&& (flipPosition == 4)) {
									rightArrow
											.setBackgroundResource(R.drawable.blank);
									frameCounter = 0;
								}

							}
						});

					}
				}

			};

			if (touchBlinkThread == null || !touchBlinkThread.isAlive()) {
				touchBlinkThread = new Thread(runnable);
				touchBlinkThread.start();
			}

			// Saved for ACTION_UP, which compares it with the lift-off x to tell the swipe
			// direction; equal values flip nothing.
			touchStartX = touchEvent.getX();

			carFlipper.startAnimation(rotateAnimation);

			break;
		}
		// when user lifts his finger
		case MotionEvent.ACTION_UP: {

			float currentX = touchEvent.getX();
			// if left to right sweep event on screen
			if (touchStartX < currentX) {

				// This break leaves the whole switch, so the rotate animation at the end of
				// ACTION_UP is skipped, but currentFrame is still reset.
				if (carFlipper.getDisplayedChild() == 0)
					break;
				flipPosition--;
				currentFrame = 1;

				carFlipper.setInAnimation(this, R.anim.right_in);

				carFlipper.setOutAnimation(this, R.anim.right_out);

				// showNext must stay paired with carIndex-- so that carIndex keeps matching the
				// formula used in onStart.
				carFlipper.showNext(); // this method displays next view from
										// our list of views

				carIndex--;
				// Wraps downward, e.g. 0 becomes -1 and then 3.
				if (carIndex < 0)
					carIndex = 3;

				// Car index 0 has no score check and is always selectable.
				if (carIndex == 0) {
					lockButton.setBackgroundResource(R.drawable.unlocked);
					pointsText.setText("Unlocked");
					selectButton.setAlpha(1f);
					selectButton.setEnabled(true);
					accelerationSound.start();

				}
				if (carIndex == 1) {
					selectButton.setAlpha(0.5f);
					lockButton.setBackgroundResource(R.drawable.lock);
					accelerationSound.start();

					pointsText.setText("Score 15000 to Unlock");
					// The test is strictly greater, so a highScore of exactly 15000 still leaves
					// this car locked; cars 2 and 3 follow the same rule at 20000 and 30000.
					if (highScore > 15000) {
						selectButton.setAlpha(1f);
						lockButton.setBackgroundResource(R.drawable.unlocked);
						selectButton.setEnabled(true);
						pointsText.setText("Unlocked");

					} else {

						selectButton.setEnabled(false);

					}
				}

				if (carIndex == 2) {
					selectButton.setAlpha(0.5f);
					lockButton.setBackgroundResource(R.drawable.lock);
					accelerationSound.start();

					pointsText.setText("Score 20000 to Unlock");
					if (highScore > 20000) {
						selectButton.setAlpha(1f);
						lockButton.setBackgroundResource(R.drawable.unlocked);
						selectButton.setEnabled(true);
						pointsText.setText("Unlocked");

					} else {

						selectButton.setEnabled(false);

					}
				}

				if (carIndex == 3) {
					selectButton.setAlpha(0.5f);
					lockButton.setBackgroundResource(R.drawable.lock);
					accelerationSound.start();

					pointsText.setText("Score 30000 to Unlock");
					if (highScore > 30000) {
						selectButton.setAlpha(1f);
						lockButton.setBackgroundResource(R.drawable.unlocked);
						selectButton.setEnabled(true);
						pointsText.setText("Unlocked");

					} else {

						selectButton.setEnabled(false);

					}
				}

			}
			// if right to left sweep event on screen
			if (touchStartX > currentX) {
				// Child 1 is the limit on this side, just as child 0 is for the other swipe
				// direction.
				if (carFlipper.getDisplayedChild() == 1) {
					break;
				}

				carFlipper.setInAnimation(this, R.anim.left_in);

				carFlipper.setOutAnimation(this, R.anim.left_out);
				flipPosition++;
				currentFrame = 1;

				carFlipper.showPrevious();

				// Wraps upward, e.g. 3 becomes 4 and then 0, mirroring the other branch.
				carIndex++;
				if (carIndex > 3)
					carIndex = 0;

				if (carIndex == 0) {

					lockButton.setBackgroundResource(R.drawable.unlocked);
					selectButton.setAlpha(1f);
					selectButton.setEnabled(true);

					pointsText.setText("Unlocked");
					accelerationSound.start();
					carFlipper.startAnimation(rotateAnimation);
					// Each car branch starts the rotate animation itself and breaks out of the
					// switch; only a locked car 4 falls through to the call after the branches.
					break;
				}

				if (carIndex == 1) {
					selectButton.setAlpha(0.5f);
					lockButton.setBackgroundResource(R.drawable.lock);
					accelerationSound.start();
					pointsText.setText("Score 15000 to Unlock");

					if (highScore > 15000) {
						selectButton.setAlpha(1f);
						lockButton.setBackgroundResource(R.drawable.unlocked);
						selectButton.setEnabled(true);

						pointsText.setText("Unlocked");
						carFlipper.startAnimation(rotateAnimation);
						break;
					} else {

						selectButton.setEnabled(false);
						carFlipper.startAnimation(rotateAnimation);

						break;
					}
				}

				if (carIndex == 2) {
					selectButton.setAlpha(0.5f);
					lockButton.setBackgroundResource(R.drawable.lock);
					accelerationSound.start();
					pointsText.setText("Score 20000 to Unlock");

					if (highScore > 20000) {
						selectButton.setAlpha(1f);
						lockButton.setBackgroundResource(R.drawable.unlocked);
						selectButton.setEnabled(true);

						pointsText.setText("Unlocked");
						carFlipper.startAnimation(rotateAnimation);
						break;
					} else {

						selectButton.setEnabled(false);
						carFlipper.startAnimation(rotateAnimation);

						break;
					}
				}

				if (carIndex == 3) {
					selectButton.setAlpha(0.5f);
					lockButton.setBackgroundResource(R.drawable.lock);
					accelerationSound.start();
					pointsText.setText("Score 30000 to Unlock");

					if (highScore > 30000) {
						selectButton.setAlpha(1f);
						lockButton.setBackgroundResource(R.drawable.unlocked);
						selectButton.setEnabled(true);

						pointsText.setText("Unlocked");
						carFlipper.startAnimation(rotateAnimation);
						break;
					} else {

						selectButton.setEnabled(false);

					}
				}
				carFlipper.startAnimation(rotateAnimation);

				break;
			}
			carFlipper.startAnimation(rotateAnimation);
			break;
		}
		}
		// Runs after every handled action, so a posted blink runnable starts again from its first
		// frame; returning false leaves the event unconsumed.
		currentFrame = 1;
		return false;
	}

	/**
	 * Turns carIndex 0 to 3 into car number 1 to 4; if none matches, selectedCar keeps its earlier
	 * value, which starts at 0.
	 */
	public void select(View v) {
		if (carIndex == 0) {
			selectedCar = 1;
		}
		if (carIndex == 1) {
			selectedCar = 2;
		}
		if (carIndex == 2) {
			selectedCar = 3;
		}
		if (carIndex == 3) {
			selectedCar = 4;
		}

		// Only the menu music is paused here; onPause later pauses both players once the next
		// activity covers this one.
		menuMusic.pause();
		Intent i = new Intent(this, ModeActivity.class);
		i.putExtra("car", selectedCar);
		// CLEAR_TOP with SINGLE_TOP reuses a ModeActivity already in the task, clears whatever
		// sits above it, and hands it the new intent.
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(
				Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(i);
	}

	@Override
	public void onBackPressed() {
		// super finishes this activity before GameMenu is brought forward with the same reuse
		// flags.
		super.onBackPressed();
		startActivity(new Intent(getApplicationContext(), GameMenu.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(
						Intent.FLAG_ACTIVITY_SINGLE_TOP));
	}

}
