/*
 * Holds one answer row, tied to a question by idGaldera, and copies it into ContentValues that
 * DatabaseAdapter.upgradeErantzunak inserts into the "erantzunak" table.
 */
package modelo;

import android.content.ContentValues;

public class Erantzuna {
	int idErantzuna;
	int idGaldera;
	String erantzuna;
	/**
	 * Kept as an int, so the column receives whatever number is set here; nothing limits it to a
	 * range.
	 */
	int zuzena;
			
	public Erantzuna(int idErantzuna, int idGaldera, String erantzuna,
			int zuzena) {
		super();
		this.idErantzuna = idErantzuna;
		this.idGaldera = idGaldera;
		this.erantzuna = erantzuna;
		this.zuzena = zuzena;
	}
	
	public Erantzuna(){
		
	}

	public int getIdErantzuna() {
		return idErantzuna;
	}

	public void setIdErantzuna(int idErantzuna) {
		this.idErantzuna = idErantzuna;
	}

	public int getIdGaldera() {
		return idGaldera;
	}

	public void setIdGaldera(int idGaldera) {
		this.idGaldera = idGaldera;
	}

	public String getErantzuna() {
		return erantzuna;
	}

	public void setErantzuna(String erantzuna) {
		this.erantzuna = erantzuna;
	}

	public int getZuzena() {
		return zuzena;
	}

	public void setZuzena(int zuzena) {
		this.zuzena = zuzena;
	}	
	

	/**
	 * Values come from the argument, and each key must equal an "erantzunak" column name.
	 */
	public ContentValues createContentValuesErantzunak(Erantzuna erantzuna){
		
	       ContentValues values = new ContentValues();
          values.put("idErantzuna", erantzuna.idErantzuna);
           values.put("idGaldera", erantzuna.idGaldera);
           values.put("erantzuna", erantzuna.erantzuna);
           values.put("zuzena", erantzuna.zuzena);


           return values;
		
					
			}	
	

}
