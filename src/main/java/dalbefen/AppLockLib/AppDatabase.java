package dalbefen.AppLockLib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * The locked packages: table Packages (column PackageName) in BlackListDbHelper's database. The
 * constructor opens the database, so reading works without open(); a rewrite runs between open()
 * and commit() in one transaction.
 */
public final class AppDatabase {

	private BlackListDbHelper helper;
	private SQLiteDatabase db;

	public AppDatabase(Context context) {
		helper = new BlackListDbHelper(this, context);
		db = helper.getWritableDatabase();
	}

	public void open() {
		db = helper.getWritableDatabase();
		db.beginTransaction();
	}

	public void clear() {
		db.delete("Packages", null, null);
	}

	public void add(String packageName) {
		ContentValues values = new ContentValues();
		values.put("PackageName", packageName);
		db.insert("Packages", null, values);
	}

	public ArrayList<String> getPackages() {
		ArrayList<String> packages = new ArrayList<String>();
		Cursor cursor = db.query("Packages", new String[] { "PackageName" }, null, null, null, null, null);
		while (cursor.moveToNext())
			packages.add(cursor.getString(0));
		cursor.close();
		return packages;
	}

	public void commit() {
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	public void close() {
		helper.close();
	}
}
