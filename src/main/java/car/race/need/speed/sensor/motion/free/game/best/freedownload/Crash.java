/*
 * Shows the end-of-game screen, where the player sees the final score and the reason the run ended
 * and can save a named score, share, or play again. onStart reads score, fuelx, mode and car from
 * the launching intent. The fuel value chooses between "Fuel Empty" and "Car Crashed". scoremethod
 * and retrymethod both store the trimmed name and score in SCORES1 through saveScore before moving
 * on, to the score list or to a new game with the same mode and car. The share button writes the
 * splash image as a JPEG to external storage and sends it in a chooser.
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
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.AdHelper;

public class Crash extends Activity {

	String playerName, storageDir;

	/**
	 * score and fuelX keep their earlier values when the intent has no "score" extra; mode and car
	 * are passed back unchanged on retry.
	 */
	int score = 0, car, mode, fuelX;

	Button enterScoreButton, shareButton, retryButton;

	TextView nameLabel, scoreText, reasonText, titleText;

	EditText nameInput;
	/**
	 * The splash image as JPEG bytes at quality 100, filled once in onCreate.
	 */
	public byte[] shareImageBytes;

	Bitmap shareImage;

	FileOutputStream fileStream;

	LinearLayout admobContainer, adLayout;

	AdHelper adHelper = new AdHelper();

	LinearLayout revmobContainer, revmobAdView;

	final String databaseName = "carrace";

	/** ScoreActivity runs it too, so that it can list the table before any score is saved. */
	static final String CREATE_SCORES = "CREATE TABLE IF NOT EXISTS SCORES1 ( ID INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ "NAME TEXT, SCORE INTEGER);";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.crash);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		admobContainer = (LinearLayout) findViewById(R.id.AdMobAd);
		adLayout = adHelper.createBannerLayout(this);
		admobContainer.addView(adLayout);
		adHelper.loadSecondaryInterstitial(this);
		revmobContainer = (LinearLayout) findViewById(R.id.RevMobAd);
		revmobAdView = adHelper.createSecondaryAdLayout(this);
		revmobContainer.addView(revmobAdView);
		// The popup and the interstitial are both requested as soon as the screen is created,
		// before the player acts.
		adHelper.showPopupAd(this);
		adHelper.showInterstitial(this);
		storageDir = Environment.getExternalStorageDirectory().toString();
		shareImage = BitmapFactory.decodeResource(getResources(),
				R.drawable.splash);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 100 is the maximum JPEG quality, so the bytes stay as close to the decoded
		// bitmap as JPEG allows.
		shareImage.compress(Bitmap.CompressFormat.JPEG, 100, out);
		shareImageBytes = out.toByteArray();
		nameLabel = (TextView) findViewById(R.id.textviewname);
		scoreText = (TextView) findViewById(R.id.textviewscore);
		titleText = (TextView) findViewById(R.id.textView1);
		reasonText = (TextView) findViewById(R.id.reason);
		nameInput = (EditText) findViewById(R.id.editText1);
		enterScoreButton = (Button) findViewById(R.id.enterscorebutton);
		shareButton = (Button) findViewById(R.id.sharebutton);
		retryButton = (Button) findViewById(R.id.retrybutton);
		titleText.setTypeface(Typeface.createFromAsset(getAssets(),
				"scorefont.ttf"));
		enterScoreButton.setTypeface(Typeface.createFromAsset(getAssets(),
				"scorefont.ttf"));
		shareButton.setTypeface(Typeface.createFromAsset(getAssets(),
				"scorefont.ttf"));
		retryButton.setTypeface(Typeface.createFromAsset(getAssets(),
				"scorefont.ttf"));
		nameLabel.setTypeface(Typeface.createFromAsset(getAssets(),
				"scoreboard.ttf"));
		scoreText.setTypeface(Typeface.createFromAsset(getAssets(),
				"scorefont.ttf"));
		reasonText.setTypeface(Typeface.createFromAsset(getAssets(),
				"scoreboard.ttf"));
		shareButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("text/*");

				ByteArrayOutputStream out = new ByteArrayOutputStream();
				shareImage.compress(Bitmap.CompressFormat.JPEG, 100, out);
				// The file is written to the root of external storage, and an existing file of
				// that name is overwritten.
				File photo = new File(Environment.getExternalStorageDirectory()
						+ File.separator + "promotional_bottle_photo_frames.jpg");
				try {
					photo.createNewFile();
					fileStream = new FileOutputStream(photo);
					fileStream.write(out.toByteArray());
					fileStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

				share.putExtra(Intent.EXTRA_STREAM,
						Uri.parse("file:///sdcard/promotional_bottle_photo_frames.jpg"));

				share.putExtra(Intent.EXTRA_TITLE, "Need of Speed -Car Race Sensor");
				share.putExtra(Intent.EXTRA_SUBJECT, "Can you beat My Score: "
						+ score);
				share.putExtra(
						Intent.EXTRA_TEXT,
						"Need of Speed -Car Race Sensor "
								+ "\nDownload this free application and enjoy\n"
								+ "https://play.google.com/store/apps/details?id=car.race.need.speed.sensor.motion.free.game.best.freedownload");

				startActivity(Intent.createChooser(share, "share"));
			}
		});

	}

	@Override
	protected void onStart() {
		super.onStart();
		// fuelx is read only when a score extra is present, so an intent without one leaves the
		// reason test using the old fuelX, 0 at first, which gives "Car Crashed" unless FUEL_EMPTY
		// is 0 or less.
		if (getIntent().hasExtra("score")) {
			Bundle extras = getIntent().getExtras();
			score = extras.getInt("score");
			fuelX = extras.getInt("fuelx");
		}
		scoreText.setText("Your Score: " + score);
		// Bundle.getInt returns 0 for a missing key, so mode and car default to 0.
		Bundle extras = getIntent().getExtras();
		mode = extras.getInt("mode");
		car = extras.getInt("car");

		// A gauge at FUEL_EMPTY or past it means the fuel ran out; below it shows "Car Crashed".
		if (fuelX >= NewGameActivity.FUEL_EMPTY)
			reasonText.setText("Fuel Empty");
		else
			reasonText.setText("Car Crashed");
	}

	/**
	 * Saves before moving to ScoreActivity, so the new row is already in the table that list
	 * reads.
	 */
	public void scoremethod(View view) {
		playerName = nameInput.getText().toString().trim();
		saveScore();
		Intent intent = new Intent(getApplicationContext(), ScoreActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(
				Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	/**
	 * Retry also saves the score, so each press of either button adds a row.
	 */
	public void retrymethod(View v) {
		playerName = nameInput.getText().toString().trim();
		saveScore();
		Intent intent = new Intent(getApplicationContext(),
				NewGameActivity.class);
		intent.putExtra("mode", mode);
		intent.putExtra("car", car);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(
				Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	/**
	 * Opens the database, makes sure SCORES1 exists, inserts one row and closes it; nothing checks
	 * for duplicates, and an empty name is stored as an empty string.
	 */
	private void saveScore() {
		SQLiteDatabase db = openOrCreateDatabase(databaseName,
				Context.MODE_PRIVATE, null);
		db.execSQL(CREATE_SCORES);

		ContentValues initialValues = new ContentValues();
		initialValues.put("NAME", playerName);
		initialValues.put("SCORE", score);
		db.insert("SCORES1", null, initialValues);
		db.close();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		startActivity(new Intent(getApplicationContext(), GameMenu.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(
						Intent.FLAG_ACTIVITY_SINGLE_TOP));
	}

}
