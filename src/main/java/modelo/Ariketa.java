/*
 * Holds one exercise row, linked to an exam by idAzterketa, in two forms: ContentValues for
 * inserting into the "ariketak" table, and a Parcel for passing between Android components.
 * GetAriketak builds arrays of it from JSON with Gson, so field names must match both the JSON
 * keys and the table columns.
 */
package modelo;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

public class Ariketa implements Parcelable {
	
	int idAriketa;
	int idAzterketa;
	int mota;
	String izena;
	String enuntziatua;
	String materiala;
		
					
	public Ariketa(int idAriketa, int idAzterketa, int mota, String izena,
			String enuntziatua, String materiala) {
		super();
		this.idAriketa = idAriketa;
		this.idAzterketa = idAzterketa;
		this.mota = mota;
		this.izena = izena;
		this.enuntziatua = enuntziatua;
		this.materiala = materiala;
	}
	
	public Ariketa(){
		
	}

	public int getIdAriketa() {
		return idAriketa;
	}


	public void setIdAriketa(int idAriketa) {
		this.idAriketa = idAriketa;
	}


	public int getIdAzterketa() {
		return idAzterketa;
	}


	public void setIdAzterketa(int idAzterketa) {
		this.idAzterketa = idAzterketa;
	}


	public int getMota() {
		return mota;
	}


	public void setMota(int mota) {
		this.mota = mota;
	}


	public String getIzena() {
		return izena;
	}


	public void setIzena(String izena) {
		this.izena = izena;
	}


	public String getEnuntziatua() {
		return enuntziatua;
	}


	public void setEnuntziatua(String enuntziatua) {
		this.enuntziatua = enuntziatua;
	}


	public String getMateriala() {
		return materiala;
	}


	public void setMateriala(String materiala) {
		this.materiala = materiala;
	}


	/**
	 * Uses the argument's fields, so DatabaseAdapter calls it as
	 * ariketa.createContentValuesAriketak(ariketa). The keys are the "ariketak" column names.
	 */
	public ContentValues createContentValuesAriketak(Ariketa ariketa){
		
	       ContentValues values = new ContentValues();
           values.put("idAriketa", ariketa.idAriketa);
           values.put("idAzterketa", ariketa.idAzterketa);
           values.put("mota", ariketa.mota);
           values.put("izena", ariketa.izena);
           values.put("enuntziatua", ariketa.enuntziatua);
           values.put("materiala", ariketa.materiala);


           return values;
		
					
			}


	@Override
	public int describeContents() {
		// Zero means no file descriptors are written into the Parcel.
		return 0;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order is three ints, then three strings. The Parcel constructor reads in exactly
		// this order, so changing one side alone makes fields swap or misread.
		dest.writeInt(idAriketa);
		dest.writeInt(idAzterketa);
		dest.writeInt(mota);
		dest.writeString(izena);
		dest.writeString(enuntziatua);
		dest.writeString(materiala);

		
	}
	
	/**
	 * Android looks up this static field by the name CREATOR to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<Ariketa> CREATOR = new Parcelable.Creator<Ariketa>() {
		 
		@Override
		public Ariketa createFromParcel(Parcel source) {
			return new Ariketa(source);
		}

		@Override
		public Ariketa[] newArray(int size) {
			return new Ariketa[size];
		}
	};

	
	//konstruktorea
	private Ariketa(Parcel in){
		idAriketa = in.readInt();
		idAzterketa = in.readInt();
		mota = in.readInt();
		izena = in.readString();
		enuntziatua = in.readString();
		materiala = in.readString();
		
	}

}
