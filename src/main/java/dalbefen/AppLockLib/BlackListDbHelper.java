/*
 * Opens the version-1 SQLite database "BlackList". On first creation it makes one Packages table
 * with a single text column of package names, and upgrades change nothing.
 */
package dalbefen.AppLockLib;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class BlackListDbHelper extends SQLiteOpenHelper {

	private AppDatabase manager;

	public BlackListDbHelper(AppDatabase manager, Context context) {
		super(context, "BlackList", null, 1);
		this.manager = manager;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("create table Packages (PackageName text);");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
