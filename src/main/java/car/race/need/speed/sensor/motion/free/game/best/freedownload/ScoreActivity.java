/*
 * Reads every SCORES1 row as a name and a score, highest first, into a ListView; back returns to
 * GameMenu. The table is created before it is read, so the screen works before any score has been
 * saved.
 */
package car.race.need.speed.sensor.motion.free.game.best.freedownload;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * High scores: the names and scores that Crash saved in SCORES1, best first.
 */
public class ScoreActivity extends Activity
{
	final String databaseName = "carrace";
	ListView scoreList;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.score);

		// Before the first game over there is no table yet, so it is created empty here.
		SQLiteDatabase database = openOrCreateDatabase(databaseName, MODE_PRIVATE, null);
		database.execSQL(Crash.CREATE_SCORES);
		// SQL orders by SCORE descending. Equal scores come back in no set order.
		Cursor cursor = database.query("SCORES1", new String[] { "NAME", "SCORE" }, null, null, null, null, "SCORE DESC");
		List<String> rows = new ArrayList<String>();
		// Indexes 0 and 1 follow the NAME, SCORE projection, joined by three spaces as in "Ann
		// 5090". An empty table gives an empty list.
		while (cursor.moveToNext())
			rows.add(cursor.getString(0) + "   " + cursor.getInt(1));
		cursor.close();
		database.close();

		scoreList = (ListView) findViewById(R.id.scores);
		scoreList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// super finishes this screen, and the flags bring an existing GameMenu forward.
		Intent intent = new Intent(getApplicationContext(), GameMenu.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}
}
