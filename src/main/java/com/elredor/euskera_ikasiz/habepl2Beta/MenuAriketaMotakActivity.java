/*
 * Menu of the four exercise types for one exam. onCreate shows the year and name of the
 * "azterketa" extra and wires up four buttons. Each button builds a ProgressDialog and a
 * GetAriketak task with this activity, the exam and a type code from 1 to 4, then calls execute
 * with the exam id and that code as strings. Analytics tracking starts in onStart and stops in
 * onStop.
 */
package com.elredor.euskera_ikasiz.habepl2Beta;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import modelo.Azterketa;

import sylelia.GetAriketak;

public class MenuAriketaMotakActivity extends Activity {
	private Typeface font;
	Azterketa azterketa;
	/**
	 * Type codes 1 to 4; each is passed both to the GetAriketak constructor and as the second
	 * execute argument.
	 */
	int entzumena = 1;
	int irakurmena = 2;
	int idazmena = 3;
	int mintzamena = 4;
	
	//Ariketa mota TEST edo IDAZMEN (1 => TEST, 2 => IDAZMEN)
	int motaTest = 1;
	int motaIdazmena = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.menu_ariketa_motak);
		
		//Intent-etik jasotako azterketaren datuak erakutsi
		Bundle extras = getIntent().getExtras();
		// Without extras, azterketa and font stay null, and the title below then gets
		// setTypeface(null), which keeps the default typeface.
		if (extras != null) {
			azterketa= extras.getParcelable("azterketa");
			TextView urtea = (TextView) findViewById(R.id.azterketaUrtea);
			TextView deialdia = (TextView) findViewById(R.id.azterketaDeialdia);
			
			// The font is loaded only inside this branch, so it exists only when an exam was
			// passed.
			font = Typeface.createFromAsset(getAssets(), "zantroke.ttf");
			
			urtea.setText(azterketa.getUrtea());
			deialdia.setText(azterketa.getIzena());
			
			urtea.setTypeface(font);
			deialdia.setTypeface(font);
			
		}

		TextView izenburua = (TextView) findViewById(R.id.izenburua);
		izenburua.setTypeface(font);
		
		ImageButton btnEntzumena = (ImageButton) findViewById(R.id.ButtonEntzumena);
		btnEntzumena.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Each click builds its own dialog and task, so repeated taps each start a
				// separate request.
				ProgressDialog progressDialog = new ProgressDialog(MenuAriketaMotakActivity.this);
				GetAriketak ariketakWebZerb = new GetAriketak(progressDialog,MenuAriketaMotakActivity.this,azterketa,entzumena);
					// The arguments are the exam id and the type code as strings; the same code
					// also goes to the constructor above.
					ariketakWebZerb.execute(String.valueOf(azterketa.getIdAzterketa()),String.valueOf(entzumena));
			}
		});
		
		ImageButton btnIdatzia = (ImageButton) findViewById(R.id.ButtonIdatzia);
		btnIdatzia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				ProgressDialog progressDialog = new ProgressDialog(MenuAriketaMotakActivity.this);
				// Same pattern as the first button, with code 3.
				GetAriketak ariketakWebZerb = new GetAriketak(progressDialog,MenuAriketaMotakActivity.this,azterketa,idazmena);
					ariketakWebZerb.execute(String.valueOf(azterketa.getIdAzterketa()),String.valueOf(idazmena));
			}
		});
		
		ImageButton btnIrakurmena = (ImageButton) findViewById(R.id.ButtonIrakurmena);
		btnIrakurmena.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				

				ProgressDialog progressDialog = new ProgressDialog(MenuAriketaMotakActivity.this);
				GetAriketak ariketakWebZerb = new GetAriketak(progressDialog,MenuAriketaMotakActivity.this,azterketa,irakurmena);
					ariketakWebZerb.execute(String.valueOf(azterketa.getIdAzterketa()),String.valueOf(irakurmena));
				
			}
		});
		
		ImageButton btnMintzamena = (ImageButton) findViewById(R.id.ButtonMintzamena);
		btnMintzamena.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				ProgressDialog progressDialog = new ProgressDialog(MenuAriketaMotakActivity.this);
				GetAriketak ariketakWebZerb = new GetAriketak(progressDialog,MenuAriketaMotakActivity.this,azterketa,mintzamena);
					ariketakWebZerb.execute(String.valueOf(azterketa.getIdAzterketa()),String.valueOf(mintzamena));
			}
		});
	}
	
	@Override
	public void onStart() {
	  super.onStart();
	  // Paired with activityStop in onStop, as in the exercise screen.
	  EasyTracker.getInstance(this).activityStart(this);
	}
	
	@Override
	public void onStop() {
	  super.onStop();
	  EasyTracker.getInstance(this).activityStop(this);
	}
	
}
