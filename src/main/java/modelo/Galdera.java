/*
 * Holds one question row, tied to an exercise by idAriketa, and copies it into ContentValues that
 * DatabaseAdapter.upgradeGalderak inserts into the "galderak" table.
 */
package modelo;

import android.content.ContentValues;

public class Galdera {
		
	int idGaldera;
	int idAriketa;
	/**
	 * A plain int; no value is checked or limited here.
	 */
	int galderaMota;
	String galdera;
		
	public Galdera(int idGaldera, int idAriketa, int galderaMota, String galdera) {
		super();
		this.idGaldera = idGaldera;
		this.idAriketa = idAriketa;
		this.galderaMota = galderaMota;
		this.galdera = galdera;
	}
	
	public Galdera(){
		
	}

	public int getIdGaldera() {
		return idGaldera;
	}

	public void setIdGaldera(int idGaldera) {
		this.idGaldera = idGaldera;
	}

	public int getIdAriketa() {
		return idAriketa;
	}

	public void setIdAriketa(int idAriketa) {
		this.idAriketa = idAriketa;
	}

	public int getGalderaMota() {
		return galderaMota;
	}

	public void setGalderaMota(int galderaMota) {
		this.galderaMota = galderaMota;
	}

	public String getGaldera() {
		return galdera;
	}

	public void setGaldera(String galdera) {
		this.galdera = galdera;
	}
	
/**
 * Reads the argument's fields rather than this. Each key must equal a "galderak" column name for
 * insert to store it.
 */
public ContentValues createContentValuesGalderak(Galdera galdera){
		
	       ContentValues values = new ContentValues();
           values.put("idGaldera", galdera.idGaldera);
           values.put("idAriketa", galdera.idAriketa);
           values.put("galderaMota", galdera.galderaMota);
           values.put("galdera", galdera.galdera);


           return values;
		
					
			}
	

}
