/*
 * Puts a file copy of the bundled database at the app's database path, opens it read-only and
 * hands out cursors from parameterised queries. createDataBase must run before openDataBase on
 * first start, and openDataBase before any query or close, because myDataBase stays null until
 * then.
 */
package apka.SMSBillet;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the city database shipped in the assets to the app's database path and reads it.
 * Table cities holds _id, City and ZoneNumber; table zones holds a row per zone (column Zone)
 * with a column "z" + zone number for each zone, the zones to pay for between the two.
 */
public class DataBaseHelper {
	private static final String DB_NAME = "cities.db";
	private Context context;
	/**
	 * Null until openDataBase; every query and close dereferences it.
	 */
	private SQLiteDatabase myDataBase;

	public DataBaseHelper(Context context) {
		this.context = context;
	}

	/**
	 * Copies the database from the assets on first start, and keeps a copy that exists.
	 */
	public void createDataBase() throws IOException {
		File dbFile = context.getDatabasePath(DB_NAME);
		if (dbFile.exists()) {
			return;
		}
		// The databases folder may not exist on a fresh install, and FileOutputStream does not
		// create missing parent folders.
		dbFile.getParentFile().mkdirs();
		InputStream in = context.getAssets().open(DB_NAME);
		OutputStream out = new FileOutputStream(dbFile);
		byte[] buffer = new byte[4096];
		int length;
		// read returns -1 at the end of the stream, which ends the copy; each pass writes only the
		// bytes actually read.
		while ((length = in.read(buffer)) > 0) {
			out.write(buffer, 0, length);
		}
		out.close();
		in.close();
	}

	public void openDataBase() throws SQLException {
		myDataBase = SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
	}

	public void close() {
		myDataBase.close();
	}

	public Cursor getAllCities() {
		// Rows come back in _id order; the caller owns the cursor and closes it.
		return myDataBase.rawQuery("SELECT _id, City, ZoneNumber FROM cities ORDER BY _id", null);
	}

	public Cursor getCityID(String city) {
		return myDataBase.rawQuery("SELECT _id, City, ZoneNumber FROM cities WHERE City = ?",
				new String[] { city });
	}

	public Cursor getZonesBetween(int fromZone, int toZone) {
		return myDataBase.rawQuery("SELECT * FROM zones WHERE Zone = ?",
				new String[] { Integer.toString(toZone) });
	}
}
