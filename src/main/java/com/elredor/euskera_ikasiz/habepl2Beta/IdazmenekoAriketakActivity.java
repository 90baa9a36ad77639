/*
 * Shows one writing exercise from the "ariketa" intent extra and builds a multiple-choice test
 * from the question and answer rows in the database. onCreate fills the title, statement and
 * material texts, opens DatabaseAdapter and walks the "galderak" rows. A leading type-2 row is
 * shown as the written question and counted in offset, and the first type-1 row hands control to
 * TestSortu. TestSortu skips the first offset rows, adds a numbered label for each remaining row
 * and a RadioGroup of answers for each test row, then adds a check button when the row counts
 * match. The button scores the checked answers against the "zuzena" column and opens a result
 * dialog that can restart this activity, close itself or return to MenuAriketaMotakActivity.
 */
package com.elredor.euskera_ikasiz.habepl2Beta;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;

import modelo.Ariketa;
import modelo.Azterketa;
import modelo.Erantzuna;
import modelo.Galdera;

import sylelia.DatabaseAdapter;

public class IdazmenekoAriketakActivity extends Activity{
	private DatabaseAdapter mDbAdapter;
	/**
	 * Question rows, opened in onCreate, moved by both onCreate and TestSortu, and closed in
	 * onDestroy.
	 */
	Cursor cursorGalderak;
	Cursor cursorErantzunak;
	private Ariketa ariketa;
	private Typeface font;
	/**
	 * One group per test question, indexed from 0 in row order.
	 */
	private RadioGroup [] radioGroup;
	/**
	 * A double, so the score ratio in the click listener divides without truncating; it is set
	 * once in TestSortu.
	 */
	private double erantzKop;	
	/**
	 * Rows before the first test row when the first row is type 2; TestSortu skips that many rows.
	 * Example: types 2, 2, 1 give 2.
	 */
	int offset = 0;
	private int zenbatTestGaldera = 0;
	private ArrayList<Galdera> array_galderak = new ArrayList<Galdera>(); 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.idazmeneko_ariketak);
		
		font = Typeface.createFromAsset(getAssets(), "zantroke.ttf");	
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// ariketa supplies the name, statement and material shown here, and the idAzterketa
			// used when returning to the exam menu.
			ariketa = extras.getParcelable("ariketa");
		}
		TextView izenburua = (TextView) findViewById(R.id.idazmena_izenburua);
		izenburua.setText(ariketa.getIzena());
		izenburua.setTypeface(font);

		TextView enuntziatua = (TextView) findViewById(R.id.idazmena_enuntziatua);
		enuntziatua.setText(ariketa.getEnuntziatua());
		enuntziatua.setTypeface(font);
				
		TextView materiala = (TextView) findViewById(R.id.idazmena_materiala);
		materiala.setText(ariketa.getMateriala());
		materiala.setTypeface(font);
		materiala.setPadding(20,20,20,20);
		
		//Datu-basea ireki eta galderak jaso
		
		mDbAdapter = new DatabaseAdapter(this);
		mDbAdapter.open();
		
		mDbAdapter.getAll("galderak");
		cursorGalderak =  mDbAdapter.getAll("galderak");
		
		// On an empty table moveToFirst is false, so only the three header texts are shown and no
		// test is built.
		if(cursorGalderak.moveToFirst()){
			Galdera gald=new Galdera(cursorGalderak.getInt(cursorGalderak.getColumnIndexOrThrow("idGaldera")),
					cursorGalderak.getInt(cursorGalderak.getColumnIndexOrThrow("idAriketa")),
					cursorGalderak.getInt(cursorGalderak.getColumnIndexOrThrow("galderaMota")),
					cursorGalderak.getString(cursorGalderak.getColumnIndexOrThrow("galdera")));
						
			// A type-1 first row means there is no leading written question, so offset stays 0 and
			// TestSortu reads every row.
			if(gald.getGalderaMota() == 1){
				TestSortu();
			}
			else if (gald.getGalderaMota() == 2){
				offset++;
				TextView galdera = (TextView) findViewById(R.id.idazmena_galdera);
				galdera.setText(gald.getGaldera());
				galdera.setTypeface(font);
				
				// TestSortu leaves the cursor on the last row, so this loop stops right after the
				// first type-1 row it reaches; until then each other row adds to offset.
				while(!cursorGalderak.isLast()){
					cursorGalderak.moveToNext();
					Galdera gald1=new Galdera(cursorGalderak.getInt(cursorGalderak.getColumnIndexOrThrow("idGaldera")),
							cursorGalderak.getInt(cursorGalderak.getColumnIndexOrThrow("idAriketa")),
							cursorGalderak.getInt(cursorGalderak.getColumnIndexOrThrow("galderaMota")),
							cursorGalderak.getString(cursorGalderak.getColumnIndexOrThrow("galdera")));		
					
					if(gald1.getGalderaMota() == 1){
						TestSortu();
					}
					else{
						offset++;	
					}					
				}
			}
		}
	}

	private void TestSortu() {
		if(cursorGalderak.moveToFirst()){				
			
			// Sized by all rows and indexed by row position i, so the slots of skipped rows stay
			// empty.
			TextView[] tx = new TextView[cursorGalderak.getCount()];
			zenbatTestGaldera = 0;
			
			cursorGalderak.moveToFirst();
			
			// Counts rows whose galderaMota is neither 2 nor 3, every row visited, a lone row too.
			// Example: types 2, 1, 1 give 2.
			do{
				if ((cursorGalderak.getInt(cursorGalderak.getColumnIndexOrThrow("galderaMota"))!=3) && (cursorGalderak.getInt(cursorGalderak.getColumnIndexOrThrow("galderaMota"))!=2) ){					
					zenbatTestGaldera++;
				}						
			}while(cursorGalderak.moveToNext());					
			// One group per counted test row; taldeak fills the slots in order.
			radioGroup = new RadioGroup[zenbatTestGaldera];			
			LinearLayout linLayoutOrokorra = (LinearLayout)findViewById(R.id.entzumen_relative_layout);			
			cursorGalderak.moveToFirst();			
			// The test rows, without the offset rows; it is the numerator of the score ratio below.
			erantzKop = cursorGalderak.getCount() - offset;			
			
			int laguntzailea = 0;
			int taldeak = 0;
			// Each pass handles one row position. The first offset passes only advance the cursor,
			// so the row read at pass i is row i and its label number is i+1. Example: with offset
			// 2 the labels start at "3- ".
			for(int i=0;i<cursorGalderak.getCount();i++){										
							
				if(offset != laguntzailea){

					if(!cursorGalderak.isLast()){
						cursorGalderak.moveToNext();
					}
					
					laguntzailea++;
				}else{
					//1. Galdera bete
					Galdera gald=new Galdera(cursorGalderak.getInt(cursorGalderak.getColumnIndexOrThrow("idGaldera")),
							cursorGalderak.getInt(cursorGalderak.getColumnIndexOrThrow("idAriketa")),
							cursorGalderak.getInt(cursorGalderak.getColumnIndexOrThrow("galderaMota")),
							cursorGalderak.getString(cursorGalderak.getColumnIndexOrThrow("galdera")));			
									
					array_galderak.add(gald);
					//Galdera bisualizatu
					tx[i]= new TextView(this);
					tx[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					tx[i].setText((i+1)+"- "+gald.getGaldera());
					tx[i].setTextSize(17);
					tx[i].setTextColor(0xFF5D5C5A);
					tx[i].setPadding(15, 20, 15, 15);
					tx[i].setTypeface(font);
					linLayoutOrokorra.addView(tx[i]);
					
					if(gald.getGalderaMota() != 3 && gald.getGalderaMota() != 2){
						//2. Galdera bakoitzaren erantzunak bete
						cursorErantzunak = mDbAdapter.getWhereInt("erantzunak", "idGaldera", gald.getIdGaldera());
						Erantzuna erantz;			
						RadioButton[] radioButton = new RadioButton[cursorErantzunak.getCount()];
						
						// A test row with no answer rows gets no group and does not advance
						// taldeak.
						if (cursorErantzunak.moveToFirst()) {
				
							// The groups are counted, so a row of another type between test rows
							// takes no slot. Example: types 2, 1, 3, 1 give radioGroup[0] and [1].
							radioGroup[taldeak] = new RadioGroup(this);
							for (int j = 0; j < cursorErantzunak.getCount(); j++) {
								
								erantz = new Erantzuna(cursorErantzunak.getInt(cursorErantzunak.getColumnIndexOrThrow("idErantzuna")),
										cursorErantzunak.getInt(cursorErantzunak.getColumnIndexOrThrow("idGaldera")),
										cursorErantzunak.getString(cursorErantzunak.getColumnIndexOrThrow("erantzuna")),
										cursorErantzunak.getInt(cursorErantzunak.getColumnIndexOrThrow("zuzena")));					
								
								radioButton[j] = new RadioButton(this);
								radioGroup[taldeak].addView(radioButton[j]);
								radioButton[j].setText(erantz.getErantzuna());
								radioButton[j].setTypeface(font);
								radioButton[j].setTextSize(17);
								radioButton[j].setTextColor(0xFF5D5C5A);
								radioButton[j].setPadding(50, 10, 20, 10);
								// The view id is set to idErantzuna so the click listener can look
								// up the same answer row again.
								radioButton[j].setId(erantz.getIdErantzuna());
								cursorErantzunak.moveToNext();
							}					
							linLayoutOrokorra.addView(radioGroup[taldeak++]);		
						}	
						cursorErantzunak.close();
					}	
					// Stops on the last row instead of moving past it, which leaves isLast true
					// for the while loop in onCreate.
					if(cursorGalderak.isLast()){
						break;
					}
					cursorGalderak.moveToNext();				
				}			
			}
			
			
			// The check button is added only when every row is a test row, or when a positive
			// offset plus the test rows make up all rows. Example: types 2, 1, 1 give 1 + 2 = 3, a
			// match, while types 1, 2 give no button.
			if((zenbatTestGaldera == cursorGalderak.getCount()) || (offset > 0   && offset + zenbatTestGaldera == cursorGalderak.getCount())){		
							
				ImageButton btnZuzendu = new ImageButton(this);
				btnZuzendu.setImageResource(R.drawable.btn_zuzendu);
				btnZuzendu.setBackgroundColor(0xFFFFFF);
				linLayoutOrokorra.addView(btnZuzendu);
				btnZuzendu.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int zuzenak = 0;
						int okerrak = 0;
						int erantzunGabe = 0;
												
						for (int i = 0; i < radioGroup.length; i++) {							

							// getCheckedRadioButtonId returns -1 when nothing is checked, so id >=
							// 0 marks an answered question.
							int id = radioGroup[i].getCheckedRadioButtonId();
							if(id >= 0){
								View radioButton = radioGroup[i].findViewById(id);
								int radioId = radioGroup[i].indexOfChild(radioButton);
								RadioButton btn = (RadioButton) radioGroup[i].getChildAt(radioId);								
								// The button id is the idErantzuna set when the group was built,
								// so this query returns that answer row with its zuzena flag.
								Cursor cursorErantzuna = mDbAdapter.getWhereInt("erantzunak", "idErantzuna", btn.getId());
								cursorErantzuna.moveToFirst();
								Erantzuna erantz=new Erantzuna(cursorErantzuna.getInt(cursorErantzuna.getColumnIndexOrThrow("idErantzuna")),
										cursorErantzuna.getInt(cursorErantzuna.getColumnIndexOrThrow("idGaldera")),
										cursorErantzuna.getString(cursorErantzuna.getColumnIndexOrThrow("erantzuna")),
										cursorErantzuna.getInt(cursorErantzuna.getColumnIndexOrThrow("zuzena")));
								cursorErantzuna.close();
								
								// zuzena 1 marks a correct answer; the chosen button is coloured
								// green or red and keeps that colour after the dialog closes.
								if(erantz.getZuzena() == 1){
									btn.setTextColor(0xFF04B431);
									zuzenak++;
								}
								else{
									btn.setTextColor(0xFFDF013A);
									okerrak++;
								}
							}else{
								TextView erantzunGabeTx = new TextView(v.getContext());
								erantzunGabeTx.setText("Ez duzu galdera hau erantzun!");
								erantzunGabeTx.setTextColor(0xFFFF8000);
								erantzunGabeTx.setTypeface(font);
								erantzunGabeTx.setPadding(20, 10, 20, 10);
								// The notice goes inside the group, once: a later press finds it
								// after the answers.
								if (radioGroup[i].getChildAt(radioGroup[i].getChildCount() - 1) instanceof RadioButton) {
									radioGroup[i].addView(erantzunGabeTx);
								}
								erantzunGabe++;
							}							
						}						

						

						// The dialog is shown first, and its texts are then found in its own
						// content and filled.
						final Dialog yourDialog = new Dialog(v.getContext());
						yourDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						yourDialog.setContentView(R.layout.emaitzak_dialog);
						yourDialog.show();

						TextView esaldiaTxt = (TextView)yourDialog.findViewById(R.id.txt_esaldia);
						esaldiaTxt.setTypeface(font);
						
						// With no correct answer the ratio is never computed, so this branch also
						// keeps zuzenak out of the divisor.
						if(zuzenak == 0){
							yourDialog.setTitle("Zer gertatu da?");
							esaldiaTxt.setText(" Berriro saiatu, askoz hobeto egin dezakezu!");
						}else{
							// Ratio of test rows to correct answers; 1 means every test row was
							// answered correctly. Example: 4 rows and 2 correct give 2.0, the "Ez
							// dago gaizki" band, which sets no title.
							double portzentaia = erantzKop / zuzenak;
							
							//Perfektatzea (erantzun o.k guztiak)
							if (portzentaia == 1)
							{
								yourDialog.setTitle(":-D");
								esaldiaTxt.setText("Ezin hobeki, segi horrela!");
							}
							if ((portzentaia > 1) && (portzentaia <=1.5))
							{
								yourDialog.setTitle(":-)");
								esaldiaTxt.setText("Oso ongi lagun, bide onetik zabiltza!");
							}
							if ((portzentaia > 1.5) && (portzentaia <=2))
							{
								esaldiaTxt.setText("Ez dago gaizki, baina hobeto egin dezakezu, segi lanean!");
							}
							//Hau hobetu beharra dago
							if ((portzentaia >2)	&& (zuzenak != erantzKop))
							{
								yourDialog.setTitle(" :-S");
								esaldiaTxt.setText("Hau hobetu beharra dago... animo, lortuko duzu!");
							}
							//Porrota
							if (portzentaia ==  erantzKop && zuzenak != erantzKop)
							{
								yourDialog.setTitle(" :-(");
								esaldiaTxt.setText("Lan handia daukazu aurretik... segi lanean eta ziur lortuko duzula ");
							}
						}

						TextView zuzenakTxt = (TextView)yourDialog.findViewById(R.id.txt_zuzenak);
						zuzenakTxt.setText("Erantzun zuzenak: "+String.valueOf(zuzenak));
						zuzenakTxt.setTypeface(font);
						TextView okerrakTxt = (TextView)yourDialog.findViewById(R.id.txt_okerrak);
						okerrakTxt.setText("Erantzun okerrak: "+String.valueOf(okerrak));
						okerrakTxt.setTypeface(font);
						TextView erantzunGabeTxt = (TextView)yourDialog.findViewById(R.id.txt_erantzun_gabe);
						erantzunGabeTxt.setText("Erantzun gabekoak: "+String.valueOf(erantzunGabe));
						erantzunGabeTxt.setTypeface(font);
						
						//Berriro saiatu
						ImageButton berriroSahiatu = (ImageButton)yourDialog.findViewById(R.id.btn_berriro_sahiatu);
						berriroSahiatu.setOnClickListener( new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// Hemen Berriro Saiatu. Idazmeneko Ariketetara bueltatu
								finish();
								// Finishing and restarting with the same intent rebuilds the
								// exercise from its extras and clears the answers, colours and
								// notices.
								startActivity( getIntent() );								
							}
						});

						//Emaitzak ikusi
						ImageButton emaitzak = (ImageButton)yourDialog.findViewById(R.id.btn_emaitzak_ikusi);
						emaitzak.setOnClickListener( new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// Only the dialog closes, so the coloured answers and notices stay
								// on screen for review.
								yourDialog.dismiss();
							}
						});
						
						//Azterketara itzuli
						ImageButton bueltatuAzterketara = (ImageButton)yourDialog.findViewById(R.id.btn_azterketaraitzuli);
						bueltatuAzterketara.setOnClickListener( new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// Reloads the exam row by the exercise's idAzterketa to build the
								// "azterketa" extra that MenuAriketaMotakActivity reads in
								// onCreate.
								Cursor cursorAzterketa = mDbAdapter.getWhereInt("azterketak", "idAzterketa", ariketa.getIdAzterketa());
								cursorAzterketa.moveToFirst();
								if(!(cursorAzterketa.isNull(0)))
								{
									Azterketa azt=new Azterketa(cursorAzterketa.getInt(cursorAzterketa.getColumnIndexOrThrow("idAzterketa")),
											cursorAzterketa.getString(cursorAzterketa.getColumnIndexOrThrow("izena")),
											cursorAzterketa.getString(cursorAzterketa.getColumnIndexOrThrow("urtea")));

									Intent intent = new Intent(IdazmenekoAriketakActivity.this, MenuAriketaMotakActivity.class);
									intent.putExtra("azterketa", azt);
									finish();
									startActivity(intent);
								}
								cursorAzterketa.close();
							}
						});						
					}
				});
			}
		}
	}
	
	@Override
	public void onStart() {
	  super.onStart();
	  // activityStart here is paired with activityStop in onStop, so analytics covers the span
	  // while this screen is visible.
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
		// Closes the question cursor opened in onCreate, then the adapter it came from.
		cursorGalderak.close();
		mDbAdapter.close();
	}
}
