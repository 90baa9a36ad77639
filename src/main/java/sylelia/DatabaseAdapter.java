/*
 * Wraps one SQLite database: open gets a writable handle, each upgrade method replaces a whole
 * table with a downloaded array, and the select methods return Cursors over a table. Every method
 * other than the constructor and close needs open to have run first, since database is null until
 * then. The download tasks open it in their constructors, call one upgrade method, and close it
 * when done.
 */
package sylelia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import modelo.Argazkia;
import modelo.Ariketa;
import modelo.Azterketa;
import modelo.Erantzuna;
import modelo.Galdera;
import modelo.Idazpurua;

public class DatabaseAdapter {
	
	private static final String LOGTAG = "DataAdapter logtag";
	private PL2DBHelper dbHelper;
	private SQLiteDatabase database;
	private Context context;
	
	public DatabaseAdapter(Context context){
		this.context = context;
		
	}
	
    /**
     * Builds a new helper on each call and returns this, so construction and opening can be
     * chained.
     */
    public DatabaseAdapter open() throws SQLException {
        dbHelper = new PL2DBHelper(context);
        database = dbHelper.getWritableDatabase();

        return this;
    }
    
    public void close() {
        Log.d(LOGTAG, "Cerrando la BD...");
        // The null check lets close run even if open was never called.
        if(database != null){
        	database.close();
        }
        
    }
    
    
    public void upgradeAzterketak(Azterketa[] arrayAzterketak) {

 	    // A null array, which the download tasks pass after a failure, leaves the table as it was.
 	    // Any non-null array first deletes every row, so an empty array empties the table.
 	    if (arrayAzterketak  != null) {
		
		   this.database.delete("azterketak", null, null);
	       for (int i = 0; i < arrayAzterketak.length; i++) {
		   Azterketa azterketa = arrayAzterketak[i];
		   ContentValues kateCV = azterketa.createContentValuesAzterketak(azterketa);
		   // When a row can't be stored, insert returns -1 rather than throwing, and the loop goes
		   // on with the next one.
		   this.database.insert("azterketak", null, kateCV);
	       }
        }
  }

public void upgradeAriketak(Ariketa[] arrayAriketak) {

 	    if (arrayAriketak  != null) {
		
		   this.database.delete("ariketak", null, null);
	       for (int i = 0; i < arrayAriketak.length; i++) {
		   Ariketa ariketa = arrayAriketak[i];
		   ContentValues kateCV = ariketa.createContentValuesAriketak(ariketa);
		   this.database.insert("ariketak", null, kateCV);
	       }
        }
  }

public void upgradeErantzunak(Erantzuna[] arrayErantzunak) {

	    if (arrayErantzunak  != null) {
	
	   this.database.delete("erantzunak", null, null);
       for (int i = 0; i < arrayErantzunak.length; i++) {
	   Erantzuna erantzuna = arrayErantzunak[i];
	   ContentValues kateCV = erantzuna.createContentValuesErantzunak(erantzuna);
	   this.database.insert("erantzunak", null, kateCV);
       }
    }
}

public void upgradeGalderak(Galdera[] arrayGalderak) {

	    if (arrayGalderak  != null) {
	
	   this.database.delete("galderak", null, null);
       for (int i = 0; i < arrayGalderak.length; i++) {
	   Galdera galdera = arrayGalderak[i];
	   ContentValues kateCV = galdera.createContentValuesGalderak(galdera);
	   this.database.insert("galderak", null, kateCV);
       }
    }
}

public void upgradeArgazkiak(Argazkia[] arrayArgazkiak) {

	    if (arrayArgazkiak  != null) {
	
	   this.database.delete("argazkiak", null, null);
       for (int i = 0; i < arrayArgazkiak.length; i++) {
	   Argazkia argazkia = arrayArgazkiak[i];
	   ContentValues kateCV = argazkia.createContentValuesArgazkiak(argazkia);
	   this.database.insert("argazkiak", null, kateCV);
       }
    }
}

public void upgradeIdazpuruak(Idazpurua[] arrayIdazpuruak) {

	    if (arrayIdazpuruak  != null) {
	
	   this.database.delete("idazpuruak", null, null);
       for (int i = 0; i < arrayIdazpuruak.length; i++) {
	   Idazpurua idazpurua = arrayIdazpuruak[i];
	   ContentValues kateCV = idazpurua.createContentValuesIdazpurua(idazpurua);
	   this.database.insert("idazpuruak", null, kateCV);
       }
    }
}


//************************select funtzioak*********************************

 public Cursor getAll(String tabla) throws SQLException {
     Log.d(LOGTAG, "consultando todos los datos de la BD");
     // The table name goes straight into the SQL text. The caller must close the returned Cursor,
     // which starts before the first row.
     return database.rawQuery(
	  	 	"SELECT * from "+tabla, null);
    }
 

 public Cursor getWhereInt(String tabla, String zutabe, int balioa) {
     Log.d(LOGTAG, "consultando todos los datos de la BD con where int");
     // For example, getWhereInt("galderak", "idAriketa", 3) runs SELECT * from galderak where
     // idAriketa= 3.
     return database.rawQuery(
	  	 	"SELECT * from "+tabla+" where "+zutabe+"= "+balioa, null);
    }
 
 
 public Cursor getWhereLike(String tabla, String zutabe, String baldintza) throws SQLException {
     Log.d(LOGTAG, "consultando una datos de la BD con where like");
     // Only the search text is bound as a parameter, wrapped in % on both sides, so baldintza
     // "etxe" matches any value containing etxe.
     return database.rawQuery(
	  	 	"SELECT* from  "+tabla+" WHERE "+zutabe+" LIKE ?", new String[] { "%" + baldintza + "%" });
 }

}
