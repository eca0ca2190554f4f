/*
 * Restores a race from the newest continue1 row before NewGameActivity.onCreate builds its view,
 * so the restored CAR and BACKGROUND choose the bitmaps instead of the intent's extras. When the
 * table holds no row, the superclass sets up a new race from those extras.
 */
package car.race.need.speed.sensor.motion.free.game.best.freedownload;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The race resumed: NewGameActivity's race, started from the newest continue1 row, its car taken
 * from CAR and its track from BACKGROUND.
 */
public class CarContinueActivity extends NewGameActivity
{
	/**
	 * Kept in a field so that column can read it; it is open only while startRace runs.
	 */
	Cursor cursor;

	@Override
	void startRace()
	{
		SQLiteDatabase database = openOrCreateDatabase(databaseName, MODE_PRIVATE, null);
		// Rows come back in ascending ID, so moveToLast lands on the newest insert, whatever its
		// CRASH value.
		cursor = database.query("continue1", null, null, null, null, null, "ID");
		if (cursor.moveToLast())
		{
			score = column("SCORE");
			level = column("LEVEL");
			fuelX = column("FUELX");
			fuelVal = column("FUELVAL");
			speed = column("SPEED");
			backSpeed = column("BACKSPEED");
			speedCarBoost = column("SPEEDCARBOOST");
			speedBackBoost = column("SPEEDBACKBOOST");
			for (int i = 0; i < 3; i++)
			{
				rivalX[i] = column("X" + (i + 1));
				rivalY[i] = column("Y" + (i + 1));
			}
			xp = column("XP");
			yp = column("YP");
			b2 = column("B2");
			b4 = column("B4");
			b_2 = column("B_2");
			background = column("BACKGROUND");
			car = column("CAR");
		}
		else
			super.startRace();
		cursor.close();
		database.close();
	}

	int column(String name)
	{
		// getColumnIndexOrThrow throws when the row lacks the column, so every column read here
		// must exist in continue1.
		return cursor.getInt(cursor.getColumnIndexOrThrow(name));
	}
}
