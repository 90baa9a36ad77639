/*
 * Shows one oral exercise passed in by the launching intent: its title and statement in a font
 * loaded from assets, the first question row read from the local database, and then either a row
 * of images or the exercise material. onCreate opens the database adapter and leaves it open so
 * argazkiakKokatu can query it, and onDestroy closes it. Each image gets its own GetBitmap task,
 * which receives the ImageView while the view is already in the layout. Analytics tracking starts
 * in onStart and stops in onStop.
 */
package com.elredor.euskera_ikasiz.habepl2Beta;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;

import modelo.Argazkia;
import modelo.Ariketa;
import modelo.Galdera;

import sylelia.DatabaseAdapter;
import sylelia.GetBitmap;

public class AhozkoAriketakActivity extends Activity{

	private Typeface font;
	/**
	 * Set only from the "ariketa" parcelable extra; it supplies the title, the statement and, for
	 * non-image questions, the material text.
	 */
	private Ariketa ariketa;
	private DatabaseAdapter mDbAdapter;
	/**
	 * Filled by argazkiakKokatu with one Argazkia per row of the argazkiak table, in cursor order.
	 */
	private ArrayList<Argazkia> array_argazkiak = new ArrayList<Argazkia>();
	Cursor cursorGalderak;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView; Android rejects the request
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ahozko_ariketak);
		
		font = Typeface.createFromAsset(getAssets(), "zantroke.ttf");
		
		//Ariketak lista aurretik hartutako informazioa jasotzen du
		Bundle extras = getIntent().getExtras();
	    if(extras !=null)
	    {
	    	ariketa = extras.getParcelable("ariketa");
	    }
	    
	    //Ariketaren izenburua eta enuntziatua jarri
	    TextView izenburua = (TextView) findViewById(R.id.ahozkoa_izenburua);
	    izenburua.setText(ariketa.getIzena());
	    izenburua.setTypeface(font);
	    
	    TextView enuntziatua = (TextView) findViewById(R.id.ahozkoa_enuntziatua);
	    enuntziatua.setText(ariketa.getEnuntziatua());
	    enuntziatua.setTypeface(font);
	    
	    //Ariketarekin erlazionatutako galdera irauli
	    mDbAdapter = new DatabaseAdapter(this);
 		// The adapter stays open after onCreate because argazkiakKokatu uses it, and onDestroy is
 		// where it is closed.
 		mDbAdapter.open();
	    cursorGalderak = mDbAdapter.getAll("galderak");
	    Galdera gald = null;
		// Only the first row returned by getAll("galderak") becomes the question; there is no
		// loop, so any later rows are not read.
		if(cursorGalderak.moveToFirst()){
			gald = new Galdera(cursorGalderak.getInt(cursorGalderak.getColumnIndexOrThrow("idGaldera")),
							cursorGalderak.getInt(cursorGalderak.getColumnIndexOrThrow("idAriketa")),
							cursorGalderak.getInt(cursorGalderak.getColumnIndexOrThrow("galderaMota")),
							cursorGalderak.getString(cursorGalderak.getColumnIndexOrThrow("galdera")));
			
		}
		cursorGalderak.close();
		//Galdera jarri
		TextView galdera = (TextView) findViewById(R.id.ahozkoa_galdera);
	    galdera.setText(gald.getGaldera());
	    galdera.setTypeface(font);
		
		//Galdera motaren arabera argazkiak edo materiala jarri
		if (gald.getGalderaMota() == 4){
			argazkiakKokatu();
			
		}else{//Ariketan material eta zereginak agertuko dira hemen
			TextView materiala = (TextView) findViewById(R.id.ahozkoa_materiala);
		    materiala.setText(ariketa.getMateriala());
		    materiala.setTypeface(font);
		    // Padding is in pixels: 20 left, 30 top, 20 right, 20 bottom.
		    materiala.setPadding(20, 30, 20, 20);
		}
	    
	}
	
	/**
	 * Builds an Argazkia from each row of the argazkiak table. For each row it adds an ImageView
	 * to the layout and hands that view, a ProgressDialog and the row's argazkia string to a
	 * GetBitmap task. The views are added at once, and the tasks work on them after they are
	 * already on screen. The cursor is closed whether or not it had rows.
	 */
	public void argazkiakKokatu(){
		Cursor cursorArgazkiak= mDbAdapter.getAll("argazkiak");
		if(cursorArgazkiak.moveToFirst()){
			LinearLayout linLayout = (LinearLayout)findViewById(R.id.ahozko_relative_layout); 
			Argazkia argz;
			// Sized to the row count, so index i matches cursor position i.
			ImageView[] imageViewArray = new ImageView[cursorArgazkiak.getCount()];
			for (int i =0; i < cursorArgazkiak.getCount(); i++){
				argz = new Argazkia(cursorArgazkiak.getInt(cursorArgazkiak.getColumnIndexOrThrow("idArgazkia")),
						cursorArgazkiak.getInt(cursorArgazkiak.getColumnIndexOrThrow("idAriketa")),
						cursorArgazkiak.getString(cursorArgazkiak.getColumnIndexOrThrow("izena")),
						cursorArgazkiak.getString(cursorArgazkiak.getColumnIndexOrThrow("argazkia")));
				array_argazkiak.add(argz);
				// The cursor moves on straight after the row is read, because the rest of the
				// iteration only uses argz. With 3 rows the loop reads positions 0, 1 and 2, and
				// the last move leaves the cursor past the end.
				cursorArgazkiak.moveToNext();
				//Argazkia atzeko planoan kargatu eta pantailara erantsi
				imageViewArray[i] = new ImageView(this);
				// Each image gets a new dialog and task, so 5 rows start 5 tasks.
				ProgressDialog progressDialog = new ProgressDialog(this);
				GetBitmap getIrudia = new GetBitmap(progressDialog, this, imageViewArray[i]);
				getIrudia.execute(argz.getArgazkia());
				imageViewArray[i].setPadding(10, 10, 10, 10);
				linLayout.addView(imageViewArray[i]);
			}
			
		}
		cursorArgazkiak.close();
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the adapter opened in onCreate; nothing should query it after this.
		mDbAdapter.close();
	}
}
