/*
 * Holds one idazpurua row tied to an exercise by idAriketa, and copies it into ContentValues that
 * DatabaseAdapter.upgradeIdazpuruak inserts into the "idazpuruak" table.
 */
package modelo;

import android.content.ContentValues;

public class Idazpurua {
	
	int idIdazpurua;
	int idAriketa;
	String idazpurua;
	String idazpuruIzena;
	
	public Idazpurua(int idIdazpurua, int idAriketa, String idazpurua,
			String idazpuruIzena) {
		super();
		this.idIdazpurua = idIdazpurua;
		this.idAriketa = idAriketa;
		this.idazpurua = idazpurua;
		this.idazpuruIzena = idazpuruIzena;
	}

	public Idazpurua(){
		
	}
	
	public int getIdAriketa() {
		return idAriketa;
	}
	public void setIdAriketa(int idAriketa) {
		this.idAriketa = idAriketa;
	}
	
	public int getIdIdazpurua() {
		return idIdazpurua;
	}
	public void setIdIdazpurua(int idIdazpurua) {
		this.idIdazpurua = idIdazpurua;
	}
	public String getIdazpurua() {
		return idazpurua;
	}
	public void setIdazpurua(String idazpurua) {
		this.idazpurua = idazpurua;
	}
	public String getIdazpuruIzena() {
		return idazpuruIzena;
	}
	public void setIdazpuruIzena(String idazpuruIzena) {
		this.idazpuruIzena = idazpuruIzena;
	}
		
	/**
	 * The key order differs from the field order, which does not matter because ContentValues is
	 * keyed by column name. Each key must equal an "idazpuruak" column, and the values come from
	 * the argument, not from this.
	 */
	public ContentValues createContentValuesIdazpurua(Idazpurua idazpurua){
		
	       ContentValues values = new ContentValues();
           values.put("idAriketa", idazpurua.idAriketa);
           values.put("idIdazpurua", idazpurua.idIdazpurua);
           values.put("idazpurua", idazpurua.idazpurua);
           values.put("idazpuruIzena", idazpurua.idazpuruIzena);


           return values;
		
					
			}	
	
	

}
