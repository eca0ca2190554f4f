/*
 * Takes the car from CarMode's intent, adds the track the user taps and starts the race with both;
 * back returns to CarMode.
 */
package car.race.need.speed.sensor.motion.free.game.best.freedownload;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

/**
 * Mode choice: the mode is the track that the race is driven on. Each track button starts the race
 * with the car chosen in CarMode.
 */
public class ModeActivity extends Activity
{
	int car;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.mode);
		// Without a "car" extra the first car, 1, is used.
		car = getIntent().getIntExtra("car", 1);
	}

	/**
	 * Each track button carries its mode, 1 to 3, as its tag.
	 */
	public void track(View v)
	{
		Intent intent = new Intent(this, NewGameActivity.class);
		intent.putExtra("car", car);
		// The tag must be a String of digits. The race uses it as ROADS[mode - 1], so only 1 to 3
		// are valid; tag "3" gives road3.
		intent.putExtra("mode", Integer.parseInt((String) v.getTag()));
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// super has already finished this screen. The flags bring an existing CarMode forward and
		// clear the screens above it instead of stacking a new one.
		Intent intent = new Intent(getApplicationContext(), CarMode.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}
}
