/*
 * Holds one exam row (id, name, and urtea as a String). It can be written to ContentValues for the
 * "azterketak" table or to a Parcel; GetAriketak uses the Parcel form to put it into an Intent
 * extra named "azterketa".
 */
package modelo;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

public class Azterketa implements Parcelable {
	
	
	
	int idAzterketa;
	String izena;
	String urtea;	
	
	public Azterketa(){
		
	}
	
	public Azterketa(int idAzterketa, String izena, String urtea) {
		super();
		this.idAzterketa = idAzterketa;
		this.izena = izena;
		this.urtea = urtea;
	}

	public int getIdAzterketa() {
		return idAzterketa;
	}

	public void setIdAzterketa(int idAzterketa) {
		this.idAzterketa = idAzterketa;
	}

	public String getIzena() {
		return izena;
	}

	public void setIzena(String izena) {
		this.izena = izena;
	}

	public String getUrtea() {
		return urtea;
	}

	public void setUrtea(String urtea) {
		this.urtea = urtea;
	}
	
/**
 * Keys must match the "azterketak" columns. The values come from the argument, not from this.
 */
public ContentValues createContentValuesAzterketak(Azterketa azterketa){
		
	       ContentValues values = new ContentValues();
           values.put("idAzterketa", azterketa.idAzterketa);
           values.put("izena", azterketa.izena);
           values.put("urtea", azterketa.urtea);


           return values;
		
					
			}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		// One int, then two strings, mirrored by the private Parcel constructor below; both must
		// change together.
		dest.writeInt(idAzterketa);
		dest.writeString(izena);
		dest.writeString(urtea);
		
	}
	
		public static final Parcelable.Creator<Azterketa> CREATOR = new Parcelable.Creator<Azterketa>() {
			 
			@Override
			public Azterketa createFromParcel(Parcel source) {
				return new Azterketa(source);
			}

			@Override
			public Azterketa[] newArray(int size) {
				return new Azterketa[size];
			}
		};

		
		//konstruktorea
		private Azterketa(Parcel in){
			// Same order as writeToParcel: id, then izena, then urtea.
			idAzterketa = in.readInt();
			izena = in.readString();
			urtea = in.readString();
			
		}

}
