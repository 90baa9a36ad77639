/*
 * Holds one picture row tied to an exercise through idAriketa, and copies it into ContentValues
 * that DatabaseAdapter.upgradeArgazkiak inserts into the "argazkiak" table. GetArgazkiak fills
 * instances from JSON with Gson, which matches JSON keys to these field names.
 */
package modelo;

import android.content.ContentValues;

public class Argazkia {
	int idArgazkia;
	int idAriketa;
	String izena;
	String argazkia;	
	
	public Argazkia(){
		
	}
	
	
	public Argazkia(int idArgazkia, int idAriketa, String izena, String argazkia) {
		super();
		this.idArgazkia = idArgazkia;
		this.idAriketa = idAriketa;
		this.izena = izena;
		this.argazkia = argazkia;
	}


	public int getIdArgazkia() {
		return idArgazkia;
	}


	public void setIdArgazkia(int idArgazkia) {
		this.idArgazkia = idArgazkia;
	}


	public int getIdAriketa() {
		return idAriketa;
	}


	public void setIdAriketa(int idAriketa) {
		this.idAriketa = idAriketa;
	}


	public String getIzena() {
		return izena;
	}


	public void setIzena(String izena) {
		this.izena = izena;
	}


	public String getArgazkia() {
		return argazkia;
	}


	public void setArgazkia(String argazkia) {
		this.argazkia = argazkia;
	}


	/**
	 * Reads the fields of the argument, not of this, so callers pass the object itself. Each key
	 * must equal a column name of "argazkiak" for the insert to fill it.
	 */
	public ContentValues createContentValuesArgazkiak(Argazkia argazkia){
		
	       ContentValues values = new ContentValues();
           values.put("idArgazkia", argazkia.idArgazkia);
           values.put("idAriketa", argazkia.idAriketa);
           values.put("izena", argazkia.izena);
           values.put("argazkia", argazkia.argazkia);

           return values;
		
					
	}
	
	
	

}
