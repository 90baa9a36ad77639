/*
 * Lists the exercises read from the local ariketak table, with a heading and icon pair chosen by
 * the exercise type passed from the menu, and a label built from the exam's year and name.
 * onCreate sets up an empty list and adapter first, and ariketalistaSortu then feeds each cursor
 * row into the adapter. The inner adapter draws every row with the chosen orange or red icon,
 * alternating by position. Tapping a row starts a GetGalderakEtaErantzunak task for that
 * exercise's id, with a ProgressDialog. The ad banner loads in onCreate, and analytics tracking
 * follows onStart and onStop.
 */
package com.elredor.euskera_ikasiz.habepl2Beta;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import modelo.Ariketa;
import modelo.Azterketa;

import sylelia.DatabaseAdapter;
import sylelia.GetGalderakEtaErantzunak;

public class AriketaListaActivity extends ListActivity {

	//Ariketa mota definitzen duten konstanteak
	final int entzumena = 1;
	/**
	 * Compared against ariketa_mota in the onCreate switch; values 1 to 4 pick the title and
	 * icons.
	 */
	final int irakurmena = 2;
	final int idazmena = 3;
	final int mintzamena = 4;
	
	/**
	 * Drawable ids set by the onCreate switch. The default branch assigns neither, so they stay 0
	 * for an unknown type.
	 */
	int irudiLaranja;
	int irudiGorria;
	private AdView adView;
	private Typeface font;
	//Datu batzuk jaso menu nagusitik
	private Azterketa azterketa;
	/**
	 * Read with getInt, which gives 0 when the key is absent; 0 falls to the default branch. It
	 * also stays 0 when there are no extras at all.
	 */
	private int ariketa_mota;
	
	private DatabaseAdapter mDbAdapter;
	private ArrayList<Ariketa> array_ariketak = null;
    private ListViewAdapter m_adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ariketa_lista);
		
		font = Typeface.createFromAsset(getAssets(), "zantroke.ttf");
		//--BANDERAK---------------------------------------------------------------------------------------------
		adView = (AdView)this.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	    //-------------------------------------------------------------------------------------------------------
	    
		
		//Itaeraso aurreko datuak hartzen ditu (Ariketa mota eta Azterketa kodea)
		Bundle extras = getIntent().getExtras();
	    if(extras !=null)
	    {
	    	azterketa = extras.getParcelable("azterketa");
	    	ariketa_mota = extras.getInt("ariketa_mota");
	    }
	    
	    // The list and adapter must exist before ariketalistaSortu runs, because it adds rows
	    // through m_adapter.
	    array_ariketak= new ArrayList<Ariketa>();
	    m_adapter= new ListViewAdapter(this,R.layout.lista,array_ariketak);
	    setListAdapter(m_adapter);
		
		mDbAdapter = new DatabaseAdapter(this);
		mDbAdapter.open();
		// ariketalistaSortu closes this cursor once it has read it.
		Cursor cursor= mDbAdapter.getAll("ariketak"); 
		ariketalistaSortu(cursor);
	    
		TextView izenburua = (TextView) findViewById(R.id.ariketa_lista_izenburua);
		izenburua.setTypeface(font);
		// The case labels can use these fields because final int fields with constant initializers
		// are compile-time constants.
		switch(ariketa_mota){
		case entzumena:
			izenburua.setText("Entzumeneko ariketak");
			irudiGorria = R.drawable.entzumena_gorria;
			irudiLaranja = R.drawable.entzumena_laranja;
			break;
		case irakurmena:
			izenburua.setText("Irakurmeneko ariketak");
			irudiGorria = R.drawable.irakurmena_gorria;
			irudiLaranja = R.drawable.irakurmena_laranja;
			break;
		case idazmena:
			izenburua.setText("Idazmeneko ariketak");
			irudiGorria = R.drawable.idazmena_gorria;
			irudiLaranja = R.drawable.idazmena_laranja;
			break;
		case mintzamena:
			izenburua.setText("Mintzameneko ariketak");
			irudiGorria = R.drawable.mintzamena_gorria;
			irudiLaranja = R.drawable.mintzamena_laranja;
			break;
		default:
			izenburua.setText("Ez da ariketarik aurkitu...");
			break;
		}
		//azterketa mota (udako urria/abendua...) eta urtea jarri
		TextView aztDatuak= (TextView) findViewById(R.id.azterketaUrteaEtaDeialdia);
		// A year Y and an exam name N produce the label "Y-N".
		String urtDei=azterketa.getUrtea()+"-"+azterketa.getIzena();
		aztDatuak.setText(urtDei);
		aztDatuak.setTypeface(font);
	}
	
	
	/**
	 * Turns each row into an Ariketa from six columns and appends it through the adapter, so the
	 * list view is notified as rows arrive. getColumnIndexOrThrow throws IllegalArgumentException
	 * if a column is missing. The cursor is closed whether or not there were rows.
	 */
	public void ariketalistaSortu(Cursor cursor){
		
		if (cursor.moveToFirst()) {
		      while (!cursor.isAfterLast()) {
		    	  
		    	  Ariketa arik = new Ariketa(cursor.getInt(cursor.getColumnIndexOrThrow("idAriketa")),
						cursor.getInt(cursor.getColumnIndexOrThrow("idAzterketa")),
						cursor.getInt(cursor.getColumnIndexOrThrow("mota")),
						cursor.getString(cursor.getColumnIndexOrThrow("izena")),
						cursor.getString(cursor.getColumnIndexOrThrow("enuntziatua")),
						cursor.getString(cursor.getColumnIndexOrThrow("materiala")));
						// ArrayAdapter.add appends to the list given to its constructor, which is
						// array_ariketak.
						m_adapter.add(arik);
						cursor.moveToNext();
		      }
		}
		cursor.close();		   
	}
	
	@Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
    	
		//Aukeratutako ariketaren galderak eta erantzunak biltzen dituen zerbitzaria hasten du.
		
		Ariketa arik = (Ariketa)l.getItemAtPosition(position);
		
		// Every tap creates a new dialog and task, so two quick taps start two tasks.
		ProgressDialog progressDialog = new ProgressDialog(this);
		GetGalderakEtaErantzunak galdEranWZ = new GetGalderakEtaErantzunak(progressDialog, this, arik);
		galdEranWZ.execute(String.valueOf(arik.getIdAriketa()));
	}
	
	/**
	 * items is the same list handed to super, so items.get(position) sees everything add appended.
	 */
	public class ListViewAdapter extends ArrayAdapter<Ariketa>{
        
        private ArrayList<Ariketa> items;
        
        public ListViewAdapter(Context context, int textViewResourceId, ArrayList<Ariketa> items) {
                super(context, textViewResourceId, items);
                this.items = items;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                View v = convertView;
                // Recycled views are reused, and lista2 is inflated only when none is given; the
                // layout id passed to the constructor is not used for rows.
                if (v == null) {
                    LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    v = vi.inflate(R.layout.lista2, null);
                }
                Ariketa arik = items.get(position);
                if (arik != null) {
                	ImageView irudia = (ImageView) v.findViewById(R.id.image);
                	ImageView fondo	 = (ImageView) v.findViewById(R.id.fondo_lista);
                	TextView ariketaIzena = (TextView) v.findViewById(R.id.item);
                	ariketaIzena.setText(arik.getIzena());
                	ariketaIzena.setTypeface(font);
                	// setTextSize with a plain float uses scaled pixels, so this is 14sp.
                	ariketaIzena.setTextSize(14);
                	// Even positions are orange and odd ones red: row 0 orange, row 1 red, row 2
                	// orange.
                	if(position%2 == 0){
                		irudia.setImageResource(irudiLaranja);
                		fondo.setImageResource(R.drawable.fondo_laranja);
                	}else{
                		irudia.setImageResource(irudiGorria);
                		fondo.setImageResource(R.drawable.fondo_gorria);
                	}
                }
                return v;
        }
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Null check guards the case where onCreate did not get as far as creating the adapter.
		if (mDbAdapter != null){
			mDbAdapter.close();
		}
	}
	
	@Override
	public void onStart() {
	    super.onStart();
	    EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
