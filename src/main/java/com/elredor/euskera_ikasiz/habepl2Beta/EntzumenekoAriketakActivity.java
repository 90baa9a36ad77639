/*
 * Shows a listening exercise: an audio track with play, pause and a seek bar, plus questions read
 * from the local database that the learner answers and then checks. onCreate reads the exercise
 * from the launching intent, opens the database and looks at the type of the first question row.
 * Type 1 builds radio-button tests in TestSortu, and type 5 builds a picture panel with free-text
 * answers in argazkiakKokatu. Both builders share the question cursor, the font and erantzKop, and
 * each adds a check button that colours every answer, counts right, wrong and unanswered ones, and
 * opens a results dialog. While the audio plays, onEverySecond and updateTime move the seek bar
 * and the time label once a second, and the lifecycle methods stop, re-prepare and release the
 * single MediaPlayer.
 */
package com.elredor.euskera_ikasiz.habepl2Beta;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.IOException;
import java.util.ArrayList;

import modelo.Argazkia;
import modelo.Ariketa;
import modelo.Azterketa;
import modelo.Erantzuna;
import modelo.Galdera;

import sylelia.DatabaseAdapter;
import sylelia.GetBitmap;

/**
 * Registers itself as the player's prepared listener, so onPrepared is the point where the track
 * length becomes known.
 */
public class EntzumenekoAriketakActivity extends Activity implements OnPreparedListener {

	
	/**
	 * Collects the type-1 questions in row order as TestSortu meets them.
	 */
	private ArrayList<Galdera> array_galderak = new ArrayList<Galdera>();
	/**
	 * One slot per question row, indexed by row position. TestSortu fills it, and its check button
	 * reads it back.
	 */
	private RadioGroup[] radioGroup;
	/**
	 * Reused for each question in TestSortu, and closed after that question's answers are built.
	 */
	Cursor cursorErantzunak;
	/**
	 * Holds every row of table galderak from onCreate onward. Both builders walk it, and
	 * argazkiakKokatu expects it to still be on the first row.
	 */
	Cursor cursorGalderak;
	private DatabaseAdapter mDbAdapter;
	private Ariketa ariketa;
	private MediaPlayer mp; //audioa jotzeko objektua
	/**
	 * Length in milliseconds. It stays 0 until onPrepared sets it, and it is also the seek bar's
	 * maximum.
	 */
	private int duration =0; //kantatuko duen audio fitxategiaren iraupena
	/**
	 * Cleared in onDestroy so that a tick of onEverySecond that is already queued does nothing.
	 */
	private boolean running = true;
	/**
	 * Number of rows whose type is 1. The test's check button is added only when this equals the
	 * row count.
	 */
	private int zenbatTestGaldera=0;
	private Typeface font;
	private SeekBar entzungaiaProgress;
	private ArrayList<Argazkia> array_argazkiak = new ArrayList<Argazkia>();
	/**
	 * Last playback position in milliseconds, read by updateTime.
	 */
	private int current;
	/**
	 * A double, so the score ratio is a floating division: 3 questions with 2 correct give 1.5,
	 * not 1.
	 */
	private double erantzKop;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
       
		 
		// Window features have to be requested before setContentView, so this order must stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.entzumeneko_ariketak);
		
		font = Typeface.createFromAsset(getAssets(), "zantroke.ttf");
		
		// The lines below use ariketa without a null check, so the launching intent must carry the
		// exercise as a Parcelable under "ariketa".
		Bundle extras = getIntent().getExtras(); 
        if(extras !=null)
        {
        	ariketa = extras.getParcelable("ariketa");
      
        }
        TextView izena = (TextView) findViewById(R.id.entzumena_izena);
		izena.setText(ariketa.getIzena());
		izena.setTypeface(font);
		TextView enuntziatua = (TextView) findViewById(R.id.entzumena_enuntziatua);
		enuntziatua.setText(ariketa.getEnuntziatua());
		enuntziatua.setTypeface(font);
		mDbAdapter = new DatabaseAdapter(this);       
        mDbAdapter.open();
        
        // Only the first row's type decides which layout is built. This cursor is left on that
        // first row, which argazkiakKokatu relies on.
        cursorGalderak= mDbAdapter.getAll("galderak");
		if(cursorGalderak.moveToFirst()){

    		Galdera gald;
    		gald = new Galdera(cursorGalderak.getInt(cursorGalderak.getColumnIndexOrThrow("idGaldera")),cursorGalderak.getInt(cursorGalderak.getColumnIndexOrThrow("idAriketa")),cursorGalderak.getInt(cursorGalderak.getColumnIndexOrThrow("galderaMota")),cursorGalderak.getString(cursorGalderak.getColumnIndexOrThrow("galdera")));
    		// Rows of any type other than 1 or 5 leave the screen with only the audio controls.
    		if (gald.getGalderaMota()==1){
    			TestSortu();
    		}
    		else
    			if (gald.getGalderaMota()==5){
    				argazkiakKokatu();
    			}
		}
            
        // prepare here is synchronous. An IOException is swallowed, so the screen is still built
        // with an unprepared player.
        mp= new MediaPlayer();        

        try {
        	mp.setDataSource(ariketa.getMateriala());
        	 mp.prepare();
        } catch (IOException e) {        	
		  }
        
        
        entzungaiaProgress = (SeekBar)findViewById(R.id.progress_bar);
        mp.setOnPreparedListener(this); 
        entzungaiaProgress.setOnSeekBarChangeListener(new OnSeekBarChangeListener(){
           		
           
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// The runnable's own setProgress calls arrive with fromUser false, so only drags
				// by the user seek the player, and there is no feedback loop.
				if (fromUser) {
			          mp.seekTo(progress);

			          updateTime();

			      }
				
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
        });
       
        ImageButton btnEntzun = (ImageButton) findViewById(R.id.btn_play);
        
        btnEntzun.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				
			// The first refresh comes one second later. From then on the runnable reposts itself
			// only while the player is playing.
			mp.start();
			
			entzungaiaProgress.postDelayed(onEverySecond, 1000);
			
		
			}
        });
        
        ImageButton btnGeldi = (ImageButton) findViewById(R.id.btn_pause);
        btnGeldi.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// After a pause the next tick sees that nothing is playing and stops reposting,
				// until play is pressed again.
				mp.pause();
			
			}
        });
        
     
	
        
	}

/**
 * Builds the multiple-choice test. A first pass over the rows counts the type-1 questions. A
 * second pass adds a numbered label for each type-1 row and a RadioGroup of its answers for each
 * row whose type is not 3, 2 or 7. If every row is type 1, it adds a check button that scores the
 * choices against the stored zuzena flag.
 */
private void TestSortu(){
		if(cursorGalderak.moveToFirst()){
		TextView[] tx =new TextView[cursorGalderak.getCount()];
	 	
	 	//Lehenengo kontsulta bakarrik erabiltzen da galdera test motakoak zenbat diren jakiteko.
		 cursorGalderak.moveToFirst();
	 	// Every row is visited, a lone row too.
	 	do{
	 		if(cursorGalderak.getInt(cursorGalderak.getColumnIndexOrThrow("galderaMota"))==1){
	 		zenbatTestGaldera++;
	 		}
	 	}while(cursorGalderak.moveToNext());		
	 	// One slot per row, as tx: a row of another type than 3, 2 and 7 can get a group too.
		radioGroup = new RadioGroup[cursorGalderak.getCount()];
		LinearLayout linLayoutOrokorra = (LinearLayout)findViewById(R.id.entzumen_linear_layout);
		 		
		
		
		// The counting loop left the cursor past the last row, so it is rewound before the build
		// pass.
		cursorGalderak.moveToFirst();
		erantzKop = cursorGalderak.getCount(); //Puntuazioa kalkulatzeko beharko duguna.
		
		//Galderen axuna
		for(int i=0; i<cursorGalderak.getCount();i++){
			
		    Galdera gald;
			gald = new Galdera(cursorGalderak.getInt(cursorGalderak.getColumnIndexOrThrow("idGaldera")),cursorGalderak.getInt(cursorGalderak.getColumnIndexOrThrow("idAriketa")),cursorGalderak.getInt(cursorGalderak.getColumnIndexOrThrow("galderaMota")),cursorGalderak.getString(cursorGalderak.getColumnIndexOrThrow("galdera")));
			
			if(gald.getGalderaMota()==1){
				array_galderak.add(gald);
				tx[i]= new TextView(this);
				tx[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
				// Numbers come from the row position, so non-test rows leave gaps. If the second
				// row is type 3, the test labels read 1 and 3.
				tx[i].setText(String.valueOf(i+1)+ "- "  + gald.getGaldera());
				tx[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.galdera) );
				tx[i].setTextColor(0xFF5D5C5A);
				tx[i].setPadding(15, 20, 15, 15);
				tx[i].setTypeface(font);
				linLayoutOrokorra.addView(tx[i]);
			}
				
			// Types 3, 2 and 7 get no answer group, and all other types, including 1, query their
			// answers by idGaldera.
			if(gald.getGalderaMota()!=3){
				if(gald.getGalderaMota()!=2){
					if(gald.getGalderaMota()!=7){
								
							cursorErantzunak = mDbAdapter.getWhereInt("erantzunak","idGaldera", gald.getIdGaldera());
							RadioButton[] radioButton= new RadioButton[cursorErantzunak.getCount()];
							
							if(cursorErantzunak.moveToFirst()){

								// radioGroup is indexed by row position i. A group is only created
								// when the question has at least one answer row.
								radioGroup[i]= new RadioGroup(this);

							     for(int j=0; j<cursorErantzunak.getCount();j++){
								 Erantzuna erantz;
								 erantz = new Erantzuna(cursorErantzunak.getInt(cursorErantzunak.getColumnIndexOrThrow("idErantzuna")),cursorErantzunak.getInt(cursorErantzunak.getColumnIndexOrThrow("idGaldera")),cursorErantzunak.getString(cursorErantzunak.getColumnIndexOrThrow("erantzuna")),cursorErantzunak.getInt(cursorErantzunak.getColumnIndexOrThrow("zuzena")));
						 		
							
								radioButton[j]= new RadioButton(this);
								radioGroup[i].addView(radioButton[j]);
								radioButton[j].setText(erantz.getErantzuna());
								radioButton[j].setTypeface(font);
								radioButton[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.erantzuna));
								radioButton[j].setTextColor(0xFF5D5C5A);
							    radioButton[j].setPadding(50,10,10,10);
							    // The button id is set to the answer's idErantzuna, and the check
							    // button uses it to look the row up again.
							    radioButton[j].setId(erantz.getIdErantzuna());
							    // Advancing at the end of each pass keeps the j-th button on the
							    // j-th answer row.
							    cursorErantzunak.moveToNext();
								}
							     linLayoutOrokorra.addView(radioGroup[i]);
					      }
							cursorErantzunak.close();
					}
				}
				
			}
				
				
			

			// Stops on the last row instead of calling moveToNext past it, so the loop ends there
			// even though i is bounded by the count.
			if(cursorGalderak.isLast())
			break;
			
			cursorGalderak.moveToNext();
		
		}
	
		// The check button appears only when every row is a type-1 question.
		if(zenbatTestGaldera == cursorGalderak.getCount()){
			ImageButton btnZuzendu = new ImageButton (this);
			btnZuzendu.setImageResource(R.drawable.btn_zuzendu);
			// 0xFFFFFF has a zero alpha byte, so the button background is fully transparent.
			btnZuzendu.setBackgroundColor(0xFFFFFF);
			linLayoutOrokorra.addView(btnZuzendu);
			btnZuzendu.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int zuzenak=0;
					int okerrak=0;
					int erantzunGabe=0;
					
					for(int i=0; i<radioGroup.length;i++){
						// getCheckedRadioButtonId returns -1 when no button in the group is
						// checked, so only non-negative ids count as answered.
						int id = radioGroup[i].getCheckedRadioButtonId();						
						if(id >=0){
							// The findViewById, indexOfChild and getChildAt steps resolve to the
							// same checked button as a RadioButton.
							View radioButton = radioGroup[i].findViewById(id);
							int radioId = radioGroup[i].indexOfChild(radioButton);
							RadioButton btn = (RadioButton) radioGroup[i].getChildAt(radioId);
							// The button's id is the idErantzuna set when it was built, so this
							// query returns that answer's own row.
							Cursor cursorErantzuna = mDbAdapter.getWhereInt("erantzunak","idErantzuna", btn.getId());
							cursorErantzuna.moveToFirst();
							Erantzuna erantz = new Erantzuna(cursorErantzuna.getInt(cursorErantzuna.getColumnIndexOrThrow("idErantzuna")),cursorErantzuna.getInt(cursorErantzuna.getColumnIndexOrThrow("idGaldera")),cursorErantzuna.getString(cursorErantzuna.getColumnIndexOrThrow("erantzuna")),cursorErantzuna.getInt(cursorErantzuna.getColumnIndexOrThrow("zuzena")));
							cursorErantzuna.close();
							
							// A zuzena value of 1 marks the right answer and turns it green. Any
							// other value turns it red and counts it as wrong.
							if(erantz.getZuzena()==1){
								btn.setTextColor(0xFF04B431);
								zuzenak++;
						      }
							else{
								btn.setTextColor(0xFFDF013A);	
								okerrak++;
							}
						}
						else{
							TextView erantzunGabeTx =new TextView(v.getContext());
							erantzunGabeTx.setText("Ez duzu galdera hau erantzun!");
							erantzunGabeTx.setTextColor(0xFFFF8000);
							erantzunGabeTx.setTypeface(font);
							erantzunGabeTx.setPadding(20, 10, 20, 10);
							// Once: a later press finds the notice after the answers.
							if (radioGroup[i].getChildAt(radioGroup[i].getChildCount() - 1) instanceof RadioButton) {
								radioGroup[i].addView(erantzunGabeTx);
							}
							erantzunGabe++;
						}
					}//FOR amaran
					// A new dialog is built on every press, filled from the counts of this pass.
					final Dialog yourDialog = new Dialog(v.getContext());
					yourDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					yourDialog.setContentView(R.layout.emaitzak_dialog);
					yourDialog.show();
			   		TextView esaldiaTxt =(TextView) yourDialog.findViewById(R.id.txt_esaldia);
			   		esaldiaTxt.setTypeface(font);
			   		double portzentaia;
					// No correct answers gets its own message, and this branch also keeps the
					// division below from dividing by zero.
					if(zuzenak==0){
						yourDialog.setTitle("Zer gertatu da?");
						esaldiaTxt.setText(" Berriro saiatu, askoz hobeto egin dezakezu!");}
					else
						{
						// The ratio is the question count over the correct count, so lower is
						// better. With 4 questions, 4 correct give 1.0, 3 give 1.33, 2 give 2.0
						// and 1 gives 4.0.
						portzentaia = erantzKop / zuzenak;
						
						if (portzentaia==1){
							yourDialog.setTitle(":-D");
							esaldiaTxt.setText("Ezin hobeki, segi horrela!");}
						
						// Each band is tested separately, and a later match overwrites an earlier
						// text.
						if (portzentaia>1 && portzentaia<=1.5){
							yourDialog.setTitle(":-)");
							esaldiaTxt.setText("Oso ongi lagun, bide onetik zabiltza!");}
						
						if (portzentaia>1.5 && portzentaia<=2){
							yourDialog.setTitle(":-|");
							esaldiaTxt.setText("Ez dago gaizki, baina hobeto egin dezakezu, segi lanean!");}
						
						if (portzentaia>2 && zuzenak!=erantzKop){
							yourDialog.setTitle(" :-S");
							esaldiaTxt.setText("Hau hobetu beharra dago... animo, lortuko duzu!");}
						
						// This ratio equals the question count only when exactly one answer is
						// correct. For example, 5 / 1 = 5.0. That case overrides the ">2" message
						// set just above, unless that one answer is all of them.
						if (portzentaia==erantzKop && zuzenak!=erantzKop){
							yourDialog.setTitle(" :-(");
							esaldiaTxt.setText("Lan handia daukazu aurretik... segi lanean eta ziur lortuko duzula ");}
					}
					
					TextView zuzenakTxt =(TextView) yourDialog.findViewById(R.id.txt_zuzenak);
			   		zuzenakTxt.setText("Erantzun zuzenak: "+String.valueOf(zuzenak));
			   		zuzenakTxt.setTypeface(font);
			   		TextView okerrakTxt =(TextView) yourDialog.findViewById(R.id.txt_okerrak);
			   		okerrakTxt.setText("Erantzun okerrak: "+ String.valueOf(okerrak));
			   		okerrakTxt.setTypeface(font);
			   		TextView erantzunGabeTxt =(TextView) yourDialog.findViewById(R.id.txt_erantzun_gabe);
			   		erantzunGabeTxt.setText("Erantzun gabekoak: "+String.valueOf(erantzunGabe));
			   		erantzunGabeTxt.setTypeface(font);
			   		ImageButton berriroSahiatu =(ImageButton) yourDialog.findViewById(R.id.btn_berriro_sahiatu);       
			   		berriroSahiatu.setOnClickListener(new View.OnClickListener() {
			   			
							@Override
							public void onClick(View arg0) {
								// Relaunches this activity with the same intent, so the same
								// exercise is rebuilt with fresh, empty answers.
								finish();
								 startActivity(getIntent()); 
							}
				       });
		          ImageButton emaitzak =(ImageButton) yourDialog.findViewById(R.id.btn_emaitzak_ikusi);       
		          emaitzak.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							// Only closes the dialog, leaving the coloured answers on screen for
							// review.
							yourDialog.dismiss();
						
						}
			       });
		         ImageButton bueltatuAzterketara =(ImageButton) yourDialog.findViewById(R.id.btn_azterketaraitzuli);       
		         bueltatuAzterketara.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							// Looks up the exam this exercise belongs to and opens the
							// exercise-type menu for it, closing this screen.
							Cursor cursorAzterketa = mDbAdapter.getWhereInt("azterketak","idAzterketa", ariketa.getIdAzterketa());
							cursorAzterketa.moveToFirst();
							if (!cursorAzterketa.isNull(0)){
								Azterketa azt = new Azterketa(cursorAzterketa.getInt(cursorAzterketa.getColumnIndexOrThrow("idAzterketa")),cursorAzterketa.getString(cursorAzterketa.getColumnIndexOrThrow("izena")),cursorAzterketa.getString(cursorAzterketa.getColumnIndexOrThrow("urtea")));
								Intent intent = new Intent(EntzumenekoAriketakActivity.this,
					    				MenuAriketaMotakActivity.class);
					    				intent.putExtra("azterketa",azt);
					    				finish();
					    				startActivity(intent);
							}
							cursorAzterketa.close();
						}
			       });
		         
					
					
				}
			});
			
		}//if zenbatTeste Galdera
	
		
		}//if cursorGalderak
		
	}

/**
 * Shows a long toast and closes the activity right away.
 */
private void irudiAriketaSortu(){
	
	 Toast toast = Toast.makeText(this, "Ariketa hau ez dago erabilgarri momentu honetan, laster konponduko dugu. ", Toast.LENGTH_LONG);
   toast.show();
   finish();
}

/**
 * Builds the picture exercise. Each row of table argazkiak adds a caption and an image to the
 * picture panel. Each question row then adds a label and an upper-case text field. The check
 * button compares each field with the stored answer text. Everything, including the questions, is
 * built only when at least one picture row exists.
 */
public void argazkiakKokatu(){
	
	 Cursor cursorArgazkiak= mDbAdapter.getAll("argazkiak");

   if(cursorArgazkiak.moveToFirst()){
	   
	  LinearLayout linLayout = (LinearLayout)findViewById(R.id.irudiak_linear_layout);
	  // The alpha byte 0x80 makes the panel background half-transparent.
	  linLayout.setBackgroundColor(0x8088AE15);
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
      layoutParams.setMargins(20, 20, 20, 20);
      linLayout.setPadding(10, 10, 10, 10);
      linLayout.setLayoutParams(layoutParams);
         ImageView[] imageViewArray= new ImageView[cursorArgazkiak.getCount()];
	   for(int i=0;i<cursorArgazkiak.getCount();i++){
		  
		  
		   Argazkia argz = new Argazkia(cursorArgazkiak.getInt(cursorArgazkiak.getColumnIndexOrThrow("idArgazkia")),
					cursorArgazkiak.getInt(cursorArgazkiak.getColumnIndexOrThrow("idAriketa")),
					cursorArgazkiak.getString(cursorArgazkiak.getColumnIndexOrThrow("izena")),
					cursorArgazkiak.getString(cursorArgazkiak.getColumnIndexOrThrow("argazkia")));
			      array_argazkiak.add(argz);
			      // The cursor is advanced right after the row is read, and the rest of the pass
			      // uses only argz.
			      cursorArgazkiak.moveToNext();
			      
		    imageViewArray[i]= new ImageView(this);
		   imageViewArray[i].setLayoutParams(linLayout.getLayoutParams());
		   imageViewArray[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		   ProgressDialog progressDialog = new ProgressDialog(this);
		   // Each image gets its own ProgressDialog and GetBitmap, which is given the row's
		   // argazkia value along with the ImageView to fill.
		   GetBitmap getIrudia=new GetBitmap(progressDialog,this,imageViewArray[i]);
		    	getIrudia.execute(argz.getArgazkia());
		    
			 imageViewArray[i].setPadding(50, 10, 50, 20);
			 TextView argazkiIzena = new TextView(this);
			 argazkiIzena.setText(argz.getIzena());
			 argazkiIzena.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.argazkiIzenburua) );
			 argazkiIzena.setTypeface(font);
			 argazkiIzena.setGravity(Gravity.CENTER_HORIZONTAL);
			// The caption goes in before its image, so each name shows above its picture.
			linLayout.addView(argazkiIzena);
			 linLayout.addView(imageViewArray[i]);
		
	 
		  
	   }


   LinearLayout linLayoutOrokorra = (LinearLayout)findViewById(R.id.entzumen_linear_layout);
   final EditText[] editTexts= new EditText[cursorGalderak.getCount()];
   // Set to the full row count, which matches editTexts.length, the number of fields the check
   // loop scores.
   erantzKop = cursorGalderak.getCount(); //Puntuazioa kalkulatzeko beharko duguna.
   
   
      // Starts from whatever row the cursor is on. onCreate left it on the first row, and it is
      // advanced at the end of each pass.
      for(int i=0;i<cursorGalderak.getCount();i++){
    	  Galdera gald;
    	  gald = new Galdera(cursorGalderak.getInt(cursorGalderak.getColumnIndexOrThrow("idGaldera")),cursorGalderak.getInt(cursorGalderak.getColumnIndexOrThrow("idAriketa")),cursorGalderak.getInt(cursorGalderak.getColumnIndexOrThrow("galderaMota")),cursorGalderak.getString(cursorGalderak.getColumnIndexOrThrow("galdera")));

    	  
		//Galdera TextView batean eta erantzuna EditText batean
			 LinearLayout linearLayout2 = new LinearLayout(this);
			 linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
			 linearLayout2.setPadding(10, 10, 20, 10);
			 TextView galderaTxt = new TextView(this);
			 galderaTxt.setText(gald.getGaldera());
			 galderaTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.galdera) );
			 galderaTxt.setTypeface(font);
			 galderaTxt.setTextColor(0xFF5D5C5A);
			 galderaTxt.setPadding(20, 5, 20, 5);
			 editTexts[i] = new EditText(this);
		     editTexts[i].setWidth(2000);
		     // The field id is the question's idGaldera, which the check button uses to find that
		     // question's stored answer.
		     editTexts[i].setId(gald.getIdGaldera());
		     editTexts[i].setTypeface(font);
		     editTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.erantzuna) );
		     // The caps flag asks the keyboard for capitals. Typed lower case is still upper-cased
		     // at check time.
		     editTexts[i].setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		     editTexts[i].clearFocus();
		     linearLayout2.addView(galderaTxt);
		     linearLayout2.addView(editTexts[i]);
	 		 cursorGalderak.moveToNext();
		 	linLayoutOrokorra.addView(linearLayout2);

		 	
     }
      ImageButton btnZuzendu = new ImageButton (this);
		btnZuzendu.setImageResource(R.drawable.btn_zuzendu);
		btnZuzendu.setBackgroundColor(0xFFFFFF);
		linLayoutOrokorra.addView(btnZuzendu);
		btnZuzendu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				int zuzenak=0;
				int okerrak=0;
				int erantzunGabe=0;
				double portzentaia;
				
			  for(int i=0;editTexts.length> i;i++){
					
					    // Both the input and the stored answer are upper-cased, so matching ignores
					    // letter case.
					    String erantzunaEditTx = editTexts[i].getText().toString().toUpperCase();
					    
					    // An empty field, or one holding the "--" placeholder, counts as
					    // unanswered and skips the database.
					    if(!erantzunaEditTx.contentEquals("") && !erantzunaEditTx.contentEquals("--")){
					    		
					    		// Only the first answer row of the question is used as the
					    		// expected text.
					    		Cursor cursorErantzuna = mDbAdapter.getWhereInt("erantzunak","idGaldera", editTexts[i].getId());
					    		cursorErantzuna.moveToFirst(); 
					    		Erantzuna cr = new Erantzuna(cursorErantzuna.getInt(cursorErantzuna.getColumnIndexOrThrow("idErantzuna")),
					    		cursorErantzuna.getInt(cursorErantzuna.getColumnIndexOrThrow("idGaldera")),
					    		cursorErantzuna.getString(cursorErantzuna.getColumnIndexOrThrow("erantzuna")),
					    		cursorErantzuna.getInt(cursorErantzuna.getColumnIndexOrThrow("zuzena")));
					    		cursorErantzuna.close();
					    		
					    		if(cr.getErantzuna().toUpperCase().equals(erantzunaEditTx)){
					    			editTexts[i].setTextColor(0xFF04B431);
					    			zuzenak++;
					    		}
					    		else{
					    			editTexts[i].setTextColor(0xFFDF013A);	
					    			okerrak++;
					    		}
					    	}//If
				      else{
					    	// An empty field is filled with "--", which a later press counts as
					    	// unanswered again.
					    	editTexts[i].setText("--");
				    	  editTexts[i].setTextColor(0xFFFF8000);
						  editTexts[i].setTypeface(font);
						  editTexts[i].setPadding(20, 10, 20, 10);
						  erantzunGabe++;
				      		}
				}
				final Dialog yourDialog = new Dialog(v.getContext());
				yourDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				yourDialog.setContentView(R.layout.emaitzak_dialog);
				yourDialog.show();
		   		TextView esaldiaTxt =(TextView) yourDialog.findViewById(R.id.txt_esaldia);
		   		esaldiaTxt.setTypeface(font);
		   		
				if(zuzenak==0){
					yourDialog.setTitle("Zer gertatu da?");
					esaldiaTxt.setText(" Berriro saiatu, askoz hobeto egin dezakezu!");}
				else
					{
					// Uses the same bands as the test scoring. Here a title is set only in the
					// zero and last cases.
					portzentaia = erantzKop / zuzenak;
					
					if (portzentaia==1)
						esaldiaTxt.setText("Ezin hobeki, segi horrela!");
					
					if (portzentaia>1 && portzentaia<=1.5)
						esaldiaTxt.setText("Oso ongi lagun, bide onetik zabiltza!");
					
					if (portzentaia>1.5 && portzentaia<=2)
						esaldiaTxt.setText("Ez dago gaizki, baina hobeto egin dezakezu, segi lanean!");
					
					if (portzentaia>2 && zuzenak!=erantzKop)
						esaldiaTxt.setText("Hau hobetu beharra dago... animo, lortuko duzu!");
					
					if (portzentaia==erantzKop && zuzenak!=erantzKop){
						yourDialog.setTitle(" :-(");
						esaldiaTxt.setText("Lan handia daukazu aurretik... segi lanean eta ziur lortuko duzula ");}
				}
				
				TextView zuzenakTxt =(TextView) yourDialog.findViewById(R.id.txt_zuzenak);
		   		zuzenakTxt.setText("Erantzun zuzenak: "+String.valueOf(zuzenak));
		   		zuzenakTxt.setTypeface(font);
		   		TextView okerrakTxt =(TextView) yourDialog.findViewById(R.id.txt_okerrak);
		   		okerrakTxt.setText("Erantzun okerrak: "+ String.valueOf(okerrak));
		   		okerrakTxt.setTypeface(font);
		   		TextView erantzunGabeTxt =(TextView) yourDialog.findViewById(R.id.txt_erantzun_gabe);
		   		erantzunGabeTxt.setText("Erantzun gabekoak: "+String.valueOf(erantzunGabe));
		   		erantzunGabeTxt.setTypeface(font);
		   		ImageButton berriroSahiatu =(ImageButton) yourDialog.findViewById(R.id.btn_berriro_sahiatu);       
		   		berriroSahiatu.setOnClickListener(new View.OnClickListener() {
		   			
						@Override
						public void onClick(View arg0) {
							// Relaunches with the original intent, so the fields come back empty.
							finish();
							 startActivity(getIntent()); 
						}
			       });
	          ImageButton emaitzak =(ImageButton) yourDialog.findViewById(R.id.btn_emaitzak_ikusi);       
	          emaitzak.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						yourDialog.dismiss();
					
					}
		       });
	         ImageButton bueltatuAzterketara =(ImageButton) yourDialog.findViewById(R.id.btn_azterketaraitzuli);       
	         bueltatuAzterketara.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// Goes back to the exam menu in the same way as the test variant.
						Cursor cursorAzterketa = mDbAdapter.getWhereInt("azterketak","idAzterketa", ariketa.getIdAzterketa());
						cursorAzterketa.moveToFirst();
						if (!cursorAzterketa.isNull(0)){
							Azterketa azt = new Azterketa(cursorAzterketa.getInt(cursorAzterketa.getColumnIndexOrThrow("idAzterketa")),cursorAzterketa.getString(cursorAzterketa.getColumnIndexOrThrow("izena")),cursorAzterketa.getString(cursorAzterketa.getColumnIndexOrThrow("urtea")));
							Intent intent = new Intent(EntzumenekoAriketakActivity.this,
				    				MenuAriketaMotakActivity.class);
				    				intent.putExtra("azterketa",azt);
				    				finish();
				    				startActivity(intent);
						}
						cursorAzterketa.close();
					}
		       });
	         
			}	
		});
		
   }
   // Closed after building, because the picture rows are already copied into array_argazkiak.
   cursorArgazkiak.close();
}

   /**
    * Formats the current position and the track length from milliseconds. With a length of 125000
    * ms, the length reads 02:05, and at 61000 ms the position reads 01:01.
    */
   private void updateTime() {

       SeekBar bar = (SeekBar) findViewById(R.id.progress_bar);
       TextView mMediaTime=(TextView)findViewById(R.id.mediaTime);

       // Read fresh on every call, so seeks and ticks both show the player's real position.
       current = mp.getCurrentPosition();
       // Integer division drops the milliseconds, and each modulo keeps only that unit's part. For
       // 3725000 ms this gives 5 seconds, 2 minutes and 1 hour.
       int dSeconds = (duration / 1000) % 60;
       int dMinutes = (duration / (1000*60)) % 60;
       int dHours = (duration / (1000*60*60)) % 24;
       int cSeconds = 0;
       int cMinutes = 0;
       int cHours = 0;
       
       //at zero the player is still preparing, so show 00:00
       if(current == 0)
       {
           cSeconds = 0;
           cMinutes = 0;
           cHours = 0;

       }
       else
       {
           cSeconds = (current / 1000) % 60;
           cMinutes = (current / (1000*60)) % 60;
           cHours = (current / (1000*60*60)) % 24;
       }

       // The hour fields are shown only when the track is an hour or longer, judged by the length,
       // not the position.
       if (dHours == 0)
           mMediaTime.setText(String.format("%02d:%02d / %02d:%02d", cMinutes, cSeconds, dMinutes, dSeconds));
       else
           mMediaTime.setText(String.format("%02d:%02d:%02d / %02d:%02d:%02d", cHours, cMinutes, cSeconds, dHours, dMinutes, dSeconds));
       
      }
   @Override
	public void onPrepared(MediaPlayer player) {//encientran fitxategia prest dagoeneko.
		
	 	// The length is first known here, once the player is prepared.
	 	duration = mp.getDuration();//entzungaiaren luzera jaso		
	 	
		SeekBar musicaBarra =  (SeekBar) findViewById(R.id.progress_bar);//entzungaiaren nabigatzaile barra topatu		
		// The bar's range is in milliseconds, the same unit as getCurrentPosition, so setProgress
		// maps the position directly.
		musicaBarra.setMax(duration);//entzungaiaren nabigatzaile barrari entzungaiaren tamaina esleitu.
		musicaBarra.postDelayed(onEverySecond, 1000);//entzungaiaren nabigatzaile barra eguneratzeko.
		
	}
    
   /**
    * A self-reposting tick. It sets the bar to the player's position, and while playing it
    * schedules itself again and refreshes the time label.
    */
   private Runnable onEverySecond = new Runnable() {

        public void run() {
            if(running) {
            	SeekBar musicaBarra =  (SeekBar) findViewById(R.id.progress_bar);
            	
                // findViewById returns null if the bar is not in the current layout, so the
                // progress update is skipped then.
                if(musicaBarra != null) {
                	musicaBarra.setProgress(mp.getCurrentPosition());   	
                }
                // Reposts only while playing, so a pause or the end of the track stops the chain
                // until play posts it again.
                if(mp.isPlaying()) {
                	
                	musicaBarra.postDelayed(onEverySecond, 1000);
                	updateTime();
                }
              
            	}
     }
    };

	@Override
	protected void onDestroy() {
		super.onDestroy();
		 // The adapter is created in onCreate, so it is closed here once the activity goes away.
		 if (mDbAdapter != null) {
	            mDbAdapter.close();
	        }
		 // The player is stopped and released last, after the database is closed.
		 mp.stop();
		 // The seek bar's runnable may still come once; it must not read the released player.
		 running = false;
		 mp.release();

	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// After stop the player has to be prepared again before start can play it: onRestart.
		mp.stop();
		// Tells the EasyTracker analytics library that this activity has stopped.
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Re-prepares the player that onStop stopped. An IOException is swallowed, leaving the
		// player unprepared.
		try {
			mp.prepare();
		} catch (IOException e) {
		}
	}
	
	/**
	 * Adds nothing to the superclass's start handling.
	 */
	@Override
	  public void onStart() {
	    super.onStart();

	  }

}
