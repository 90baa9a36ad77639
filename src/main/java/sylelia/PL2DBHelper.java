/*
 * Defines the SQLite schema of PL2.db as six tables (exams, exercises, questions, answers,
 * pictures and headings), which SQLiteOpenHelper creates in onCreate the first time the database
 * is opened.
 */
package sylelia;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PL2DBHelper extends SQLiteOpenHelper{

	private static final String DATABASE_NAME="PL2.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, and
	 * onUpgrade here changes nothing.
	 */
	private static final int DATABASE_VERSION = 1;
	
	/**
	 * Each table has its own autoincrement _id. The id columns are plain integers with no unique
	 * or foreign-key constraint, so duplicate ids are accepted.
	 */
	protected static final String AZTERKETAK_CREATE = "create table azterketak " +
			"(_id integer primary key autoincrement," +
			"idAzterketa integer," +
			"izena text , urtea text);";
	
	protected static final String ARIKETAK_CREATE = "create table ariketak " +
			"(_id integer primary key autoincrement," +
			"idAriketa integer," +
			"idAzterketa integer," +
			"mota integer, izena text , enuntziatua text, materiala text);";
	
	protected static final String GALDERAK_CREATE = "create table galderak " +
			"(_id integer primary key autoincrement," +
			"idGaldera integer, idAriketa integer, " +
			"galderaMota integer," +
			"galdera text );";

	protected static final String ERANTZUNAK_CREATE = "create table erantzunak " +
			"(_id integer primary key autoincrement," +
			"idErantzuna integer," +
			"idGaldera integer," +
			"erantzuna text , zuzena integer);";

	protected static final String ARGAZKIAK_CREATE = "create table argazkiak " +
			"(_id integer primary key autoincrement," +
			"idArgazkia integer," +
			"idAriketa integer," +
			"argazkia text , izena text);";
	
	protected static final String IDAZPURUAK_CREATE = "create table idazpuruak " +
			"(_id integer primary key autoincrement," +
			"idIdazpurua integer," +
			"idAriketa integer," +
			"idazpurua text , idazpuruIzena text);";

	public PL2DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);

	}

	/**
	 * Runs only when the database file doesn't exist yet.
	 */
	@Override
	public void onCreate(SQLiteDatabase database) {
			database.execSQL(AZTERKETAK_CREATE);
			database.execSQL(ARIKETAK_CREATE);
			database.execSQL(GALDERAK_CREATE);
			database.execSQL(ERANTZUNAK_CREATE);
			database.execSQL(ARGAZKIAK_CREATE);		
			database.execSQL(IDAZPURUAK_CREATE);		
			
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		
	
	}

}
