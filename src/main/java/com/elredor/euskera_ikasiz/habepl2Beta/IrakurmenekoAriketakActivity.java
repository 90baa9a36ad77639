/*
 * Builds a screen from the Ariketa passed in the launching intent, then reads every galderak row
 * and lays out question blocks by the galderaMota of the first row: radio groups of answers (type
 * 1), idazpuruak texts plus a text box per question (type 6), or fill-in boxes (type 7). After a
 * type 1 or type 6 block, onCreate may add a second block chosen from a later row. The builders
 * add views to one shared vertical layout and set shared counters and view arrays that onCreate
 * and the grading handlers read later. Each grading button checks answers against the erantzunak
 * table, colours them green, red or orange, and opens a result dialog whose message depends on a
 * total divided by the number of right answers. The question cursor lives only during onCreate,
 * while the database adapter stays open until onDestroy.
 */
package com.elredor.euskera_ikasiz.habepl2Beta;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.Arrays;

import modelo.Ariketa;
import modelo.Azterketa;
import modelo.Erantzuna;
import modelo.Galdera;
import modelo.Idazpurua;

import sylelia.DatabaseAdapter;

/**
 * State is kept in fields because the builder methods run once from onCreate, while the click
 * handlers they attach run later and walk the view arrays built here.
 */
public class IrakurmenekoAriketakActivity extends Activity {
	/**
	 * Opened in onCreate and kept open so the click handlers can query later; closed in onDestroy.
	 */
	private DatabaseAdapter mDbAdapter;
	/**
	 * Loaded from the zantroke.ttf asset in onCreate and set on nearly every view the builders
	 * make, so it must be loaded before any builder runs.
	 */
	private Typeface font;
	/**
	 * Taken from the launching intent; its name, statement and material fill the header views, and
	 * its getIdAzterketa value drives the dialog's return button.
	 */
	private Ariketa ariketa;
	/**
	 * One group per row that gets one in TestSortu, in cursor order. Grading walks every element.
	 */
	private RadioGroup[] radioGroup;
	/**
	 * Numerator of the ratio erantzKop / zuzenak in every result dialog. TestSortu and
	 * hutsuneakBeteSortu set it to the galderak row count, idazpuruAriketaSortu to the idazpuruak
	 * row count; the last builder to run decides it.
	 */
	private double erantzKop;

	/**
	 * Filled by TestSortu with each type 1 question it shows, in cursor order.
	 */
	private ArrayList<Galdera> array_galderak = new ArrayList<Galdera>();
	
	
	// Idazlanak egiteko behar ditugun aldagaiak
	private int idazpuruKop=0;
	/**
	 * Filled by idazpuruAriketaSortu with one Idazpurua per idazpuruak row, in cursor order.
	 */
	private ArrayList<Idazpurua> array_idazpurua = new ArrayList<Idazpurua>();

	// Test motako galderen kopurua
	private int zenbatTestGaldera=0;

	/**
	 * Boxes made by idazpuruAriketaSortu, one per galderak row in cursor order, each carrying its
	 * question's idGaldera as view id so grading can query the matching answer row.
	 */
	private EditText[] editTexts;

	/**
	 * One-slot placeholder until hutsuneakBeteSortu replaces it with one box per type 7 row, each
	 * with its idGaldera as view id; that method's grading handler walks it.
	 */
	private EditText[] erantzunKutxak = new EditText[1];
	
	
	// Galdera eta Erantzunen kontsultak
	Cursor cursorErantzunak;
	/**
	 * Every galderak row, opened in onCreate and closed at its end. The builders move it freely:
	 * TestSortu and hutsuneakBeteSortu rewind it first, while idazpuruAriketaSortu reads from
	 * wherever the caller left it. No click handler reads it.
	 */
	Cursor cursorGalderak;
	/**
	 * Shows the header, then picks the layout from the first row's galderaMota. After a type 1 or
	 * type 6 block, it steps to the row whose index equals that block's count and, if that row is
	 * type 1 or 7, builds a second block from it. The cursor is closed at the end, so every
	 * builder has to run inside this method.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Izenburu-barrarik gabeko leihoa
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.irakurmeneko_ariketak);

		// Bestelako fonteak definitzeko
		font = Typeface.createFromAsset(this.getAssets(), "zantroke.ttf");

		// Ariketa jaso
		Bundle extras = getIntent().getExtras();
		// The launching intent must pass an "ariketa" parcelable, because the header views below
		// read from it straight away.
		if (extras != null) {
			ariketa = extras.getParcelable("ariketa");
		}

		TextView txtIzena = (TextView) findViewById(R.id.irakurmena_izena);
		txtIzena.setText(ariketa.getIzena());
		txtIzena.setTypeface(font);

		TextView txtEnuntziatua = (TextView) findViewById(R.id.irakumena_enuntziatua);
		txtEnuntziatua.setText(ariketa.getEnuntziatua());
		txtEnuntziatua.setTypeface(font);

		TextView txtMaterial = (TextView) findViewById(R.id.irakurgaia);
		txtMaterial.setText(ariketa.getMateriala());
		txtMaterial.setTypeface(font);
		txtMaterial.setPadding(20, 20, 20, 20);

		// Hemen, datubasearekin konexioa sortzen da
		mDbAdapter = new DatabaseAdapter(IrakurmenekoAriketakActivity.this);
		// Opened before any query; the click handlers go on using this adapter long after onCreate
		// returns.
		mDbAdapter.open();

		// An empty table fails the moveToFirst check below, leaving only the header on screen.
		cursorGalderak = mDbAdapter.getAll("galderak");
		// Only this first row decides which branch runs.
		if (cursorGalderak.moveToFirst()) {
			Galdera gald = new Galdera(cursorGalderak.getInt(cursorGalderak.getColumnIndexOrThrow("idGaldera")),cursorGalderak.getInt(cursorGalderak.getColumnIndexOrThrow("idAriketa")),
					cursorGalderak.getInt(cursorGalderak.getColumnIndexOrThrow("galderaMota")),cursorGalderak.getString(cursorGalderak.getColumnIndexOrThrow("galdera")));

			// Testak sortzeko
			if(gald.getGalderaMota()==1)
			{
				// Also sets zenbatTestGaldera, which the stepping loop below relies on.
				TestSortu();

				if(zenbatTestGaldera!=0)
				{
					// Steps forward zenbatTestGaldera rows from the first, stopping early on the
					// last row. With three type 1 rows followed by two more rows, lag ends at 3 on
					// the fourth row, which is row index 3.
					int lag = 0;
					cursorGalderak.moveToFirst();

					while(lag < zenbatTestGaldera)
					{

						lag++;
						cursorGalderak.moveToNext();

						if ( (cursorGalderak.isLast()) ){ break; }

					}

					// True unless the cursor hit the last row before lag reached the count, or
					// went past it (a lone test row). With types 1,1,7 the break happens at lag 2,
					// which still equals the count, so the last row is handled.
					if (lag==zenbatTestGaldera && !cursorGalderak.isAfterLast())
					{
						gald = new Galdera(cursorGalderak.getInt(cursorGalderak.getColumnIndexOrThrow("idGaldera")),
								cursorGalderak.getInt(cursorGalderak.getColumnIndexOrThrow("idAriketa")),
								cursorGalderak.getInt(cursorGalderak.getColumnIndexOrThrow("galderaMota")),
								cursorGalderak.getString(cursorGalderak.getColumnIndexOrThrow("galdera")));

						if(gald.getGalderaMota()==1) { TestSortu(); }
						// hutsuneakBeteSortu sizes its boxes with zenbatTestGaldera and grades the
						// radio groups TestSortu left, so it has to come after TestSortu.
						if(gald.getGalderaMota()==7) {hutsuneakBeteSortu();}


					}
				
				}
	

				}
			else
			{
				// idazpuruAriketaSortu reads question rows from the current cursor position, which
				// is still the first row here. It also sets idazpuruKop.
				if(gald.getGalderaMota()==6) {idazpuruAriketaSortu(); } 

			
				// idazpuruKop stays 0 when the first row is not type 6 or the idazpuruak table is
				// empty, and then a type 7 first row falls through to the else-if below.
				if(idazpuruKop!=0)
				{
					// The same walk as in the test branch, counted in idazpuruak rows. With 3 of
					// them and 4 question rows, the loop breaks on the last row at lag 3, and that
					// row is read.
					int lag = 0;
					cursorGalderak.moveToFirst();

					while(lag < idazpuruKop)
					{

						lag++;
						cursorGalderak.moveToNext();

						if ( (cursorGalderak.isLast()) ){ break; }

					}

					// As in the test branch: not past the last row (a lone row).
					if (lag==idazpuruKop && !cursorGalderak.isAfterLast())
					{
						gald= new Galdera(cursorGalderak.getInt(cursorGalderak.getColumnIndexOrThrow("idGaldera")),
								cursorGalderak.getInt(cursorGalderak.getColumnIndexOrThrow("idAriketa")),
								cursorGalderak.getInt(cursorGalderak.getColumnIndexOrThrow("galderaMota")),
								cursorGalderak.getString(cursorGalderak.getColumnIndexOrThrow("galdera")));

						if(gald.getGalderaMota()==1){TestSortu();}
						if(gald.getGalderaMota()==7) {hutsuneakBeteSortu();}
					}
				}
				// A first row of type 7; after headings, the block above has built it already.
				else if(gald.getGalderaMota()==7) {hutsuneakBeteSortu();}
				



			}



		}

	
		
		// Safe to close here because everything read from the rows now lives in views and arrays,
		// and no handler reads this cursor.
		cursorGalderak.close();

	}
	
	// Galdera-erantzun testak sortu
	private void TestSortu() {
		// Counts the type 1 rows. For each row it then adds a numbered label if the row is type 1,
		// and a radio group of its answers if its type is not 2, 3 or 7. The grading button is
		// added here only when every row is type 1; otherwise the button from hutsuneakBeteSortu
		// grades these groups too.
		int i;
		if (cursorGalderak.moveToFirst()) {
			// Indexed by row position, so slots for rows that aren't type 1 stay null. Labels are
			// numbered by row position too, so they read 1-, 2- and so on.
			TextView[] tx = new TextView[cursorGalderak.getCount()];

			cursorGalderak.moveToFirst();
			// Every row is visited, a lone row too.
			do {
				if (cursorGalderak.getInt(cursorGalderak.getColumnIndexOrThrow("galderaMota")) == 1) {
					// Adds to the field's current value, which is 0 on a first call; onCreate and
					// hutsuneakBeteSortu read the total.
					zenbatTestGaldera++;
				}
			} while (cursorGalderak.moveToNext());

			// Hemen sortzen dira erantzunen RadioButton-ak. Room for a group per row; the array is
			// cut to the groups built after the loop.
			radioGroup = new RadioGroup[cursorGalderak.getCount()];
			// Number of groups built so far, and also the next free slot in radioGroup.
			int taldeak = 0;

			LinearLayout linLayoutOrokorra = (LinearLayout) findViewById(R.id.irakurmen_linear_layout);

			cursorGalderak.moveToFirst();

			// The score total is the number of question rows, not only the rows that get a radio
			// group.
			erantzKop = cursorGalderak.getCount();

			for (i = 0; i < cursorGalderak.getCount(); i++) {

				Galdera gald = new Galdera(
						cursorGalderak.getInt(cursorGalderak
								.getColumnIndexOrThrow("idGaldera")),
						cursorGalderak.getInt(cursorGalderak
								.getColumnIndexOrThrow("idAriketa")),
						cursorGalderak.getInt(cursorGalderak
								.getColumnIndexOrThrow("galderaMota")),
						cursorGalderak.getString(cursorGalderak
								.getColumnIndexOrThrow("galdera")));
				if (gald.getGalderaMota() == 1) {
					array_galderak.add(gald);

					tx[i] = new TextView(this);
					tx[i].setLayoutParams(new ViewGroup.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
					tx[i].setText((i + 1) + "- " + gald.getGaldera());
					tx[i].setTextSize(
							TypedValue.COMPLEX_UNIT_PX,  
							this.getResources().getDimension(R.dimen.galdera));
					tx[i].setTextColor(0xff5D5C5A);
					tx[i].setPadding(15, 20, 15, 15);
					tx[i].setTypeface(font);
					linLayoutOrokorra.addView(tx[i]);

				}

				// Rows of type 2, 3 and 7 get no answer query and no group; every other type gets
				// both, not only type 1.
				if ((gald.getGalderaMota() != 3) && (gald.getGalderaMota() != 2)&&(gald.getGalderaMota()!=7)) {
					cursorErantzunak = mDbAdapter.getWhereInt("erantzunak",
							"idGaldera", gald.getIdGaldera());
					RadioButton[] radioButton = new RadioButton[cursorErantzunak
							.getCount()];

					// A question with no answer rows gets no group, so taldeak can fall behind the
					// row count.
					if (cursorErantzunak.moveToFirst()) {

						radioGroup[taldeak] = new RadioGroup(this);

						for (int j = 0; j < cursorErantzunak.getCount(); j++) {

							Erantzuna erantz = new Erantzuna(
									cursorErantzunak.getInt(cursorErantzunak
											.getColumnIndexOrThrow("idErantzuna")),
									cursorErantzunak.getInt(cursorErantzunak
											.getColumnIndexOrThrow("idGaldera")),
									cursorErantzunak.getString(cursorErantzunak
											.getColumnIndexOrThrow("erantzuna")),
									cursorErantzunak.getInt(cursorErantzunak
											.getColumnIndexOrThrow("zuzena")));

							radioButton[j] = new RadioButton(this);
							radioGroup[taldeak].addView(radioButton[j]);
							radioButton[j].setText(erantz.getErantzuna());
							radioButton[j].setTypeface(font);
							radioButton[j].setTextSize(
									TypedValue.COMPLEX_UNIT_PX,  
									this.getResources().getDimension(R.dimen.erantzuna));
							radioButton[j].setTextColor(0xff5D5C5A);
							radioButton[j].setPadding(50, 10, 20, 10);
							// The button id is the answer's idErantzuna; grading gets it back
							// through getCheckedRadioButtonId and uses it to fetch the answer row
							// and its zuzena flag.
							radioButton[j].setId(erantz.getIdErantzuna());

							cursorErantzunak.moveToNext();

						}
						// Post-increment stores the group in slot taldeak and then moves to the
						// next slot.
						linLayoutOrokorra.addView(radioGroup[taldeak++]);
					}
					cursorErantzunak.close();
				}

				// Breaks on the last row instead of moving past it, so the cursor ends on the last
				// row rather than after it.
				if (cursorGalderak.isLast()) {
					break;
				}
				cursorGalderak.moveToNext();

			}
			// Drops unfilled tail slots, so the grading loops can walk every element without
			// meeting null.
			radioGroup = Arrays.copyOf(radioGroup, taldeak);

			// With rows of types 1,1,7 the counts are 2 and 3, so no button is added here and
			// hutsuneakBeteSortu's button grades both parts.
			if (zenbatTestGaldera == cursorGalderak.getCount()) {

				// Erantzunak zuzentzeko botoia sortu eta bere algoritmoa inplementatu
				
				ImageButton btnZuzendu = new ImageButton(this);
				btnZuzendu.setImageResource(R.drawable.btn_zuzendu);
				btnZuzendu.setBackgroundColor(0xffffff);

				linLayoutOrokorra.addView(btnZuzendu);
				btnZuzendu
						.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {

								// Walks each group. A checked button is looked up by its id in
								// erantzunak and coloured by its zuzena flag, and an unchecked
								// group gets an orange notice. The three counts then decide the
								// dialog's content.
								int id;
								int zuzenak = 0;
								int okerrak = 0;
								int erantzunGabe = 0;

								for (int i = 0; i < radioGroup.length; i++) {
									id = radioGroup[i].getCheckedRadioButtonId();
									// getCheckedRadioButtonId returns -1 when no button in the
									// group is checked.
									if (id >= 0) {
										// findViewById, indexOfChild and getChildAt all resolve to
										// the same checked button.
										View radioButton = radioGroup[i].findViewById(id);
										int radioId = radioGroup[i].indexOfChild(radioButton);
										RadioButton btn = (RadioButton) radioGroup[i].getChildAt(radioId);

										// Datu basetik erantzuna eta galdera eskuratu
										Cursor cursorErantzunak = mDbAdapter.getWhereInt("erantzunak", "idErantzuna",
						                btn.getId());
				                         cursorErantzunak.moveToFirst();
				                   Erantzuna erantz = new Erantzuna(cursorErantzunak
											.getInt(cursorErantzunak.getColumnIndexOrThrow("idErantzuna")),
											cursorErantzunak.getInt(cursorErantzunak.getColumnIndexOrThrow("idGaldera")),
											cursorErantzunak.getString(cursorErantzunak.getColumnIndexOrThrow("erantzuna")),
											cursorErantzunak.getInt(cursorErantzunak.getColumnIndexOrThrow("zuzena")));
				                   cursorErantzunak.close();
				                
				                // Only zuzena equal to 1 counts as right; any other value counts
				                // as wrong.
				                if (erantz.getZuzena() == 1) {
											btn.setTextColor(0xff04B431);
											zuzenak++;
										} else {
											btn.setTextColor(0xffdf013a);
											okerrak++;
										}
									} else {

										// Hemen, erantzuna emateko galdera bat geratu bada egin beharrekoa da
										TextView erantzunGabeTx = new TextView(v.getContext());
										erantzunGabeTx.setText("Ez duzu galdera hau erantzun!");
										erantzunGabeTx.setTextColor(0xffff8000);
										erantzunGabeTx.setTypeface(font);
										erantzunGabeTx.setPadding(20, 10, 20, 10);
										// Once: a later press finds the notice after the answers.
										if (radioGroup[i].getChildAt(radioGroup[i].getChildCount() - 1) instanceof RadioButton) {
											radioGroup[i].addView(erantzunGabeTx);
										}
										// Counted on every press, although the notice itself is
										// added only once.
										erantzunGabe++;
									}
								}

								// Erabiltzaileak emandako emaitzen  arabera Dialog-a sortu

								final Dialog d = new Dialog(v.getContext());
								d.requestWindowFeature(Window.FEATURE_NO_TITLE);
								d.setContentView(R.layout.emaitzak_dialog);
								d.show();
								TextView txtEsaldi = (TextView) d.findViewById(R.id.txt_esaldia);
								txtEsaldi.setTypeface(font);

								// With no right answers the ratio is skipped, so there is no
								// division by zero.
								if (zuzenak == 0) {
									d.setTitle("Zer gertatu da?");
									txtEsaldi.setText(" Berriro saiatu, askoz hobeto egin dezakezu!");
								} else {
									// Total over right answers, so 1 means all right and bigger is
									// worse. With 4 rows: 4 right gives 1, 3 right gives 1.33, 2
									// right gives 2 and 1 right gives 4. The checks run in order,
									// and a later match replaces the text.
									double portzentaia = erantzKop / zuzenak;
									if (portzentaia == 1) {
										d.setTitle(":-D");
										txtEsaldi.setText("Ezin hobeki, segi horrela!");
									}
									if (portzentaia > 1 && portzentaia <= 1.5) {
										d.setTitle(":-)");
										txtEsaldi.setText("Oso ongi lagun, bide onetik zabiltza!");
									}
									// This band sets only the text and leaves the title as it was.
									if (portzentaia > 1.5 && portzentaia <= 2) {
										txtEsaldi.setText("Ez dago gaizki, baina hobeto egin dezakezu, segi lanean!");
									}
									if (portzentaia > 2 && zuzenak != erantzKop) {
										d.setTitle(" :-S");
										txtEsaldi.setText("Hau hobetu beharra dago... animo, lortuko duzu!");
									}
									// This equals erantzKop only when exactly one answer was
									// right, so it overrides the message chosen by the "> 2"
									// branch above, unless that one answer is all of them.
									if (portzentaia == erantzKop && zuzenak != erantzKop) {
										d.setTitle(" :-(");
										txtEsaldi.setText("Lan handia daukazu aurretik... segi lanean eta ziur lortuko duzula ");
									}
								}

								// The counts come from the loop above; unanswered groups were
								// counted in its else branch.
								TextView txtErantzZuzn = (TextView) d.findViewById(R.id.txt_zuzenak);
								txtErantzZuzn.setText("Erantzun zuzenak: "+ String.valueOf(zuzenak));
								txtErantzZuzn.setTypeface(font);

								TextView txtErantzOkerr = (TextView) d.findViewById(R.id.txt_okerrak);
								txtErantzOkerr.setText("Erantzun okerrak: " + String.valueOf(okerrak));
								txtErantzOkerr.setTypeface(font);

								TextView txtErantzGabe = (TextView) d.findViewById(R.id.txt_erantzun_gabe);
								txtErantzGabe.setText("Erantzun gabekoak: " + String.valueOf(erantzunGabe));
								txtErantzGabe.setTypeface(font);

								ImageButton btnBerriroSahiatu = (ImageButton) d

								.findViewById(R.id.btn_berriro_sahiatu);
								btnBerriroSahiatu
										.setOnClickListener(new OnClickListener() {
											public void onClick(
													View arg0) {
												// Restarts with the same intent, so every view and
												// counter is rebuilt from zero.
												IrakurmenekoAriketakActivity.this
														.finish();
												startActivity(IrakurmenekoAriketakActivity.this
														.getIntent());

											}
										});

								ImageButton btnIkusiEmaitzak = (ImageButton) d

										.findViewById(R.id.btn_emaitzak_ikusi);
								btnIkusiEmaitzak
										.setOnClickListener(new OnClickListener() {
											public void onClick(
													View arg0) {
												// Closes only the dialog, leaving the coloured
												// answers visible for review.
												d.dismiss();

											}
										});

								ImageButton btnBueltatuAzterketara = (ImageButton) d

										.findViewById(R.id.btn_azterketaraitzuli);
								btnBueltatuAzterketara
										.setOnClickListener(new OnClickListener() {
											public void onClick(
													View arg0) {

												// Looks up the Azterketa row for the Ariketa's id so
												// its menu screen can be opened.
												Cursor cursorAzterketa = mDbAdapter
														.getWhereInt(
																"azterketak",
																"idAzterketa",
																ariketa.getIdAzterketa());
												cursorAzterketa.moveToFirst();
												// If column 0 is null, nothing starts and the dialog
												// stays open.
												if (cursorAzterketa.isNull(0) == false) {

													Azterketa azt = new Azterketa(
															cursorAzterketa.getInt(cursorAzterketa
																	.getColumnIndexOrThrow("idAzterketa")),
															cursorAzterketa
																	.getString(cursorAzterketa
																			.getColumnIndexOrThrow("izena")),
															cursorAzterketa
																	.getString(cursorAzterketa
																			.getColumnIndexOrThrow("urtea")));

													// The Azterketa is passed under the "azterketa"
													// extra.
													Intent newAct = new Intent(
															IrakurmenekoAriketakActivity.this,
															MenuAriketaMotakActivity.class);
													newAct.putExtra("azterketa",
															azt);

													// finish removes this screen, so going back from the
													// menu does not return here.
													IrakurmenekoAriketakActivity.this
															.finish();
													startActivity(newAct);

												}
												cursorAzterketa.close();

											}
										});

							}

						});

			}
		}

	}

	/**
	 * Shows a long toast and closes the screen at once.
	 */
	private void irudiAriketaSortu() {
		Toast toast = Toast.makeText(
				IrakurmenekoAriketakActivity.this,
				"Ariketa hau ez dago erabilgarri momentu honetan, laster konponduko dugu. ",
				Toast.LENGTH_LONG);

		toast.show();
		finish();
		
	}

	// Idazlanak sortu
	private void idazpuruAriketaSortu() {
		// %-----------------Kontsulta: idazpuruak tauletik---------------------%//
		Cursor cursorIdazpuruak = mDbAdapter.getAll("idazpuruak");

		// Shows every idazpuruak row as "name-text" under a "Testu zatiak" title, then a
		// "Hutsuneak" title with one labelled box per question row, and a grading button that
		// compares each box with its stored answer text. Nothing is added when idazpuruak has no
		// rows.
		int i;

		if (cursorIdazpuruak.moveToFirst()) {

			LinearLayout linLayoutOrokorra = (LinearLayout) findViewById(R.id.irakurmen_linear_layout);

			// Idazpuruko edukia
			TextView[] idazpuruakArray = new TextView[cursorIdazpuruak.getCount()];
			TextView izenburua = new TextView(this);
			izenburua.setText("Testu zatiak");
			izenburua.setTypeface(font);
			izenburua.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,  
					this.getResources().getDimension(R.dimen.argazkiIzenburua));
			izenburua.setTextColor(0xffbd0926);
			izenburua.setPadding(0, 10, 0, 10);
			linLayoutOrokorra.addView(izenburua);

			// The score total becomes the idazpuruak row count, not the question count;
			// idazpuruKop keeps the same number for onCreate's stepping loop.
			erantzKop=cursorIdazpuruak.getCount();
			idazpuruKop=cursorIdazpuruak.getCount();

			for (i = 0; i < cursorIdazpuruak.getCount(); i++) {

				// Arguments go in the order idAriketa, idIdazpurua, idazpurua, idazpuruIzena.
				Idazpurua idazpurua = new Idazpurua(
						cursorIdazpuruak.getInt(cursorIdazpuruak
								.getColumnIndexOrThrow("idAriketa")),
						cursorIdazpuruak.getInt(cursorIdazpuruak
								.getColumnIndexOrThrow("idIdazpurua")),
						cursorIdazpuruak.getString(cursorIdazpuruak
								.getColumnIndexOrThrow("idazpurua")),
						cursorIdazpuruak.getString(cursorIdazpuruak
								.getColumnIndexOrThrow("idazpuruIzena")));
				
				array_idazpurua.add(idazpurua);

				// Advanced before the view is built; the row's values are already held in
				// idazpurua.
				cursorIdazpuruak.moveToNext();

				idazpuruakArray[i] = new TextView(this);
				idazpuruakArray[i].setText(idazpurua.getIdazpuruIzena()
						+ "-" +
						idazpurua.getIdazpurua());
				idazpuruakArray[i].setTypeface(font);
				idazpuruakArray[i].setTextSize(
						TypedValue.COMPLEX_UNIT_PX,  
						this.getResources().getDimension(R.dimen.galdera));
				idazpuruakArray[i].setTextColor(0xff5D5C5A);
				idazpuruakArray[i].setPadding(0, 0, 0, 20);
				linLayoutOrokorra.addView(idazpuruakArray[i]);
			}
			cursorIdazpuruak.close();

			// Hutsuneetarako sortu beharrekoak
			TextView izenburuaG = new TextView(this);
			izenburuaG.setText("Hutsuneak");
			izenburuaG.setTypeface(font);
			izenburuaG.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,  
					this.getResources().getDimension(R.dimen.argazkiIzenburua));
			izenburuaG.setTextColor(0xffbd0926);
			izenburuaG.setPadding(0, 0, 0, 10);
			linLayoutOrokorra.addView(izenburuaG);

			// One box per question row, whatever its type.
			editTexts = new EditText[cursorGalderak.getCount()];

			// Reads count rows from the current position without rewinding, so the caller has to
			// leave the cursor on the first row, as onCreate does; it ends after the last row.
			for (i = 0; i < cursorGalderak.getCount(); i++) {

				Galdera gald = new Galdera(cursorGalderak.getInt(cursorGalderak
						.getColumnIndexOrThrow("idGaldera")),
						cursorGalderak.getInt(cursorGalderak
								.getColumnIndexOrThrow("idAriketa")),
						cursorGalderak.getInt(cursorGalderak
								.getColumnIndexOrThrow("galderaMota")),
						cursorGalderak.getString(cursorGalderak
								.getColumnIndexOrThrow("galdera")));

				LinearLayout linearLayout2 = new LinearLayout(this);
				linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
				linearLayout2.setPadding(0, 10, 20, 10);

				TextView galderaTxt = new TextView(this);
				galderaTxt.setText(gald.getGaldera());
				galderaTxt.setTextSize(
						TypedValue.COMPLEX_UNIT_PX,  
						this.getResources().getDimension(R.dimen.galdera));
				galderaTxt.setTypeface(font);
				galderaTxt.setTextColor(0xff5D5C5A);
				galderaTxt.setPadding(0, 5, 10, 5);

				editTexts[i] = new EditText(this);
				editTexts[i].setWidth(2000);
				// The question id becomes the view id so grading can query erantzunak by
				// idGaldera.
				editTexts[i].setId(gald.getIdGaldera());
				editTexts[i].setTypeface(font);
				editTexts[i].setTextSize(
						TypedValue.COMPLEX_UNIT_PX,  
						this.getResources().getDimension(R.dimen.erantzuna));
				editTexts[i].setTextColor(0xff5D5C5A);
				editTexts[i].setPadding(20, 5, 0, 5);
				// Input is shown in capitals, and grading upper-cases the text anyway.
				editTexts[i].setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
				editTexts[i].clearFocus();

				// Fokua hartzean testuaren kolorea berrezarri
				editTexts[i].setOnFocusChangeListener(new OnFocusChangeListener() {
					public void onFocusChange(View view, boolean hasFocus) {
						if (hasFocus) {
							((EditText) view).setTextColor(0xff5D5C5A);
						}
					}
				});

				linearLayout2.addView(galderaTxt);
				linearLayout2.addView(editTexts[i]);

				// Advanced after the row's values are read, so the next pass reads the next row.
				cursorGalderak.moveToNext();

				linLayoutOrokorra.addView(linearLayout2);

			}

			ImageButton btnZuzendu = new ImageButton(this);
			btnZuzendu.setImageResource(R.drawable.btn_zuzendu);
			btnZuzendu.setBackgroundColor(0xffffff);
			btnZuzendu.setPadding(40, 40, 40, 40);

			linLayoutOrokorra.addView(btnZuzendu);
			btnZuzendu.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {

					int zuzenak = 0;
					int okerrak = 0;
					int erantzunGabe = 0;

					for (int i = 0; i < (editTexts.length); i++) {

						// Both the typed text and the stored answer are upper-cased at the
						// comparison below, so matching ignores letter case.
						String erantzunaEditTx = editTexts[i].getText()
								.toString().toUpperCase();

						// An empty box, or one marked "--" by an earlier press, counts as
						// unanswered. No database lookup is made for it.
						if (!erantzunaEditTx.contentEquals("") && !erantzunaEditTx.contentEquals("--")) {
							// Datu basetik erantzuna eta galdera eskuratu
							Cursor cursorErantzunak = mDbAdapter.getWhereInt(
									"erantzunak", "idGaldera",
									editTexts[i].getId());
							// Takes the first answer row for the question; its erantzuna text is
							// the expected entry.
							cursorErantzunak.moveToFirst();
							Erantzuna erantz = new Erantzuna(
									cursorErantzunak.getInt(cursorErantzunak
											.getColumnIndexOrThrow("idErantzuna")),
									cursorErantzunak.getInt(cursorErantzunak
											.getColumnIndexOrThrow("idGaldera")),
									cursorErantzunak.getString(cursorErantzunak
											.getColumnIndexOrThrow("erantzuna")),
									cursorErantzunak.getInt(cursorErantzunak
											.getColumnIndexOrThrow("zuzena")));
							cursorErantzunak.close();

							// For example, typing "abc" against a stored "ABC" matches, because
							// both sides become "ABC".
							if (erantz.getErantzuna().toUpperCase().equals(erantzunaEditTx)) {
								editTexts[i].setTextColor(0xff04B431);
								zuzenak++;
							} else {
								editTexts[i].setTextColor(0xffdf013a);
								okerrak++;
							}

						} else {
							// The "--" mark makes the next press skip this box too; the focus
							// listener restores the grey colour once the box is edited.
							editTexts[i].setText("--");
							editTexts[i].setTextColor(0xffff8000);
							editTexts[i].setTypeface(font);
							editTexts[i].setPadding(20, 10, 20, 10);
							erantzunGabe++;
						}
					}
					final Dialog yourDialog = new Dialog(v.getContext());
					yourDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					yourDialog.setContentView(R.layout.emaitzak_dialog);

					yourDialog.show();

					TextView txtEsaldi = (TextView) yourDialog
							.findViewById(R.id.txt_esaldia);
					txtEsaldi.setTypeface(font);

					// Same guard and ratio bands as TestSortu's dialog, but here the messages come
					// from string resources, and only the zero case and the worst case set a
					// title.
					if (zuzenak == 0) {
						yourDialog.setTitle("Zer gertatu da?");
						txtEsaldi.setText(R.string.mezua_huts);
					} else {

						double portzentaia;
						// erantzKop holds the idazpuruak row count unless a later builder reset
						// it; with 5 rows and 5 right answers the ratio is 1.
						portzentaia = erantzKop / zuzenak;

						if (portzentaia == 1) {

							txtEsaldi.setText(R.string.mezua_bikain);

						}

						if (portzentaia > 1 && portzentaia <= 1.5) {

							txtEsaldi.setText(R.string.mezua_oso_ongi);

						}

						if (portzentaia > 1.5 && portzentaia <= 2) {

							txtEsaldi.setText(R.string.mezua_ongi);
						}

						if ((portzentaia > 2) && (zuzenak != erantzKop)) {

							txtEsaldi.setText(R.string.mezua_nahiko);
						}

						if (portzentaia == erantzKop && zuzenak != erantzKop) {

							yourDialog.setTitle(" :-(");
							txtEsaldi.setText(R.string.mezua_gaizki);
						}

					}

					TextView txtErantzZuzn = (TextView) yourDialog
							.findViewById(R.id.txt_zuzenak);
					txtErantzZuzn.setText("Erantzun zuzenak: " + zuzenak);
					txtErantzZuzn.setTypeface(font);

					TextView txtErantzOkerr = (TextView) yourDialog
							.findViewById(R.id.txt_okerrak);
					txtErantzOkerr.setText("Erantzun okerrak: " + okerrak);
					txtErantzOkerr.setTypeface(font);

					TextView txtErantzGabe = (TextView) yourDialog
							.findViewById(R.id.txt_erantzun_gabe);
					txtErantzGabe
							.setText("Erantzun gabekoak: " + (erantzunGabe));
					txtErantzGabe.setTypeface(font);

					ImageButton btnBerriroSahiatu = (ImageButton) yourDialog
							.findViewById(R.id.btn_berriro_sahiatu);
					btnBerriroSahiatu
							.setOnClickListener(new OnClickListener() {
								public void onClick(View arg0) {
									IrakurmenekoAriketakActivity.this.finish();
									startActivity(IrakurmenekoAriketakActivity.this
											.getIntent());

								}
							});

					ImageButton btnIkusiEmaitzak = (ImageButton) yourDialog
							.findViewById(R.id.btn_emaitzak_ikusi);
					btnIkusiEmaitzak
							.setOnClickListener(new OnClickListener() {
								public void onClick(View arg0) {
									yourDialog.dismiss();

								}
							});

					ImageButton btnBueltatuAzterketara = (ImageButton) yourDialog
							.findViewById(R.id.btn_azterketaraitzuli);
					btnBueltatuAzterketara
							.setOnClickListener(new OnClickListener() {
								public void onClick(View arg0) {

									Cursor cursorAzterketa = mDbAdapter.getWhereInt(
											"azterketak", "idAzterketa",
											ariketa.getIdAzterketa());
									cursorAzterketa.moveToFirst();
									if (cursorAzterketa.isNull(0) == false) {

										Azterketa azt = new Azterketa(
												cursorAzterketa.getInt(cursorAzterketa
														.getColumnIndexOrThrow("idAzterketa")),
												cursorAzterketa
														.getString(cursorAzterketa
																.getColumnIndexOrThrow("izena")),
												cursorAzterketa
														.getString(cursorAzterketa
																.getColumnIndexOrThrow("urtea")));

										Intent newAct = new Intent(
												IrakurmenekoAriketakActivity.this,
												MenuAriketaMotakActivity.class);
										newAct.putExtra("azterketa", azt);

										IrakurmenekoAriketakActivity.this.finish();
										startActivity(newAct);

									}
									cursorAzterketa.close();

								}
							});

				}
			});

		}
	}
	
	/**
	 * Adds an instruction text and, for each type 7 row, a label with a small box whose id is the
	 * row's idGaldera. It then adds a grading button that checks the boxes and, when TestSortu
	 * built radio groups, those groups too. When both are used it has to run after TestSortu,
	 * because it reads zenbatTestGaldera and radioGroup.
	 */
	public void hutsuneakBeteSortu() {
			int i;
			// Every row is graded here, so the score's total is the row count, as TestSortu sets it.
			erantzKop = cursorGalderak.getCount();
	     
	    	
			LinearLayout linLayoutOrokorra = (LinearLayout) findViewById(R.id.irakurmen_linear_layout);
			LinearLayout layoutLineala = new LinearLayout(this);
		
			TextView galderaEnuntziatua = new TextView(this);
			galderaEnuntziatua.setText("\n\n- Azalpenari dagokion hitza testuan aurkitu behar duzu."+ "  Gero hitza laukian idatzi.\n\n");
			galderaEnuntziatua.setTextColor(0xFF5D5C5A);
			galderaEnuntziatua.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,  
					this.getResources().getDimension(R.dimen.galdera));
			galderaEnuntziatua.setPadding(10, 5, 10, 5);
			galderaEnuntziatua.setTypeface(font);
			
			linLayoutOrokorra.addView(galderaEnuntziatua);

			// Room for a box per non-test row. The index i advances only on type 7 rows; the array
			// is cut to the boxes built before the grading button.
			erantzunKutxak = new EditText[cursorGalderak.getCount()-zenbatTestGaldera];

			// Rewinds whatever position the caller left.
			cursorGalderak.moveToFirst();
			i = 0;
			// The loop handles every row but the last. The last row, also a lone one, is handled
			// after it: its box if it is type 7, then the grading button.
			while (!cursorGalderak.isLast()) {
				Galdera gal = new Galdera(cursorGalderak.getInt(cursorGalderak.getColumnIndexOrThrow("idGaldera")),
						cursorGalderak.getInt(cursorGalderak.getColumnIndexOrThrow("idAriketa")),
						cursorGalderak.getInt(cursorGalderak.getColumnIndexOrThrow("galderaMota")),
						cursorGalderak.getString(cursorGalderak.getColumnIndexOrThrow("galdera")));

				if (gal.getGalderaMota() == 7) {
					TextView testua = new TextView(this);
					testua.setText(gal.getGaldera());
					// setTextSize with a bare number is in scaled pixels, unlike the
					// dimension-based sizes used elsewhere.
					testua.setTextSize(17);
					testua.setTypeface(font);
					testua.setTextColor(0xff5D5C5A);


					erantzunKutxak[i] = new EditText(this);
					erantzunKutxak[i].setTypeface(font);
					// setWidth takes pixels.
					erantzunKutxak[i].setWidth(30);
					erantzunKutxak[i].setId(gal.getIdGaldera());
					erantzunKutxak[i].setTextColor(0xff5D5C5A);
					erantzunKutxak[i].clearFocus();

					// Fokua hartzean testuaren kolorea berrezarri
					erantzunKutxak[i]
							.setOnFocusChangeListener(new OnFocusChangeListener() {

								public void onFocusChange(View view,
										boolean hasFocus) {
									if (hasFocus) {
										((EditText) view)
												.setTextColor(0xff5D5C5A);
									}
								}
							});

					// A new vertical layout for each row; the same variable also carries the last
					// layout out of the loop.
					layoutLineala = new LinearLayout(this);
					layoutLineala.setOrientation(LinearLayout.VERTICAL);
					layoutLineala.setPadding(10, 10, 20, 10);
					layoutLineala.addView(testua);
					layoutLineala.addView(erantzunKutxak[i]);
					linLayoutOrokorra.addView(layoutLineala);

					// i advances only after a box is stored, so it ends equal to the number of
					// boxes built.
					++i;

				}

				cursorGalderak.moveToNext();
			}
			
				// Built from the last row.
				Galdera gal1 = new Galdera(cursorGalderak.getInt(cursorGalderak.getColumnIndexOrThrow("idGaldera")),
						cursorGalderak.getInt(cursorGalderak.getColumnIndexOrThrow("idAriketa")),
						cursorGalderak.getInt(cursorGalderak.getColumnIndexOrThrow("galderaMota")),
						cursorGalderak.getString(cursorGalderak.getColumnIndexOrThrow("galdera")));		

				
				
					// A type 7 last row puts its label and box into layoutLineala, which reaches
					// the screen only at the end, together with the grading button.
					if (gal1.getGalderaMota() == 7) {
					TextView testua = new TextView(this);
					testua.setText(gal1.getGaldera());
					testua.setTextSize(17);
					testua.setTypeface(font);
					testua.setTextColor(0xff5D5C5A);


					erantzunKutxak[i] = new EditText(this);
					erantzunKutxak[i].setTypeface(font);
					erantzunKutxak[i].setWidth(30);
					erantzunKutxak[i].setId(gal1.getIdGaldera());
					erantzunKutxak[i].setTextColor(0xff5D5C5A);
					erantzunKutxak[i].clearFocus();

					// Fokua hartzean testuaren kolorea berrezarri
					erantzunKutxak[i]
							.setOnFocusChangeListener(new OnFocusChangeListener() {

								public void onFocusChange(View view,
										boolean hasFocus) {
									if (hasFocus) {
										((EditText) view)
												.setTextColor(0xff5D5C5A);
									}
								}
							});

					layoutLineala = new LinearLayout(this);
					layoutLineala.setOrientation(LinearLayout.VERTICAL);
					layoutLineala.setPadding(10, 10, 20, 10);
					layoutLineala.addView(testua);
					layoutLineala.addView(erantzunKutxak[i]);
					++i;
					} else {
						// When the last row is not type 7, an empty layout still carries the
						// grading button.
						layoutLineala = new LinearLayout(this);
					}
					// Drops the unfilled slots. Rows 1,1,7 give one slot and one box; rows 7,1,7
					// reached from a type 7 first row have zenbatTestGaldera 0, so three slots are
					// cut to two boxes.
					erantzunKutxak = Arrays.copyOf(erantzunKutxak, i);
					ImageButton btnZuzendu = new ImageButton(this);
					btnZuzendu.setImageResource(R.drawable.btn_zuzendu);
					btnZuzendu.setBackgroundColor(0xffffff);

					layoutLineala.addView(btnZuzendu);
					btnZuzendu
							.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {

									int id;
									int zuzenak = 0;
									int okerrak = 0;
									int erantzunGabe = 0;

									// A non-zero count means TestSortu ran and set radioGroup, so
									// the array exists here.
									if(zenbatTestGaldera!=0)
									{
									// Same radio grading as TestSortu's button: checked answers
									// are coloured by zuzena, unchecked groups get a one-time
									// notice.
									for (int lag = 0; lag < radioGroup.length; lag++) {
										id = radioGroup[lag].getCheckedRadioButtonId();
										if (id >= 0) {
											View radioButton = radioGroup[lag].findViewById(id);
											int radioId = radioGroup[lag].indexOfChild(radioButton);
											RadioButton btn = (RadioButton) radioGroup[lag].getChildAt(radioId);

											// Datu basetik erantzuna eta galdera eskuratu
											Cursor cursorErantzunak = mDbAdapter.getWhereInt("erantzunak", "idErantzuna", btn.getId());
											cursorErantzunak.moveToFirst();
											Erantzuna erantz = new Erantzuna(cursorErantzunak.getInt(cursorErantzunak
													.getColumnIndexOrThrow("idErantzuna")),
													cursorErantzunak.getInt(cursorErantzunak
															.getColumnIndexOrThrow("idGaldera")),
													cursorErantzunak.getString(cursorErantzunak
															.getColumnIndexOrThrow("erantzuna")),
													cursorErantzunak.getInt(cursorErantzunak
															.getColumnIndexOrThrow("zuzena")));
											cursorErantzunak.close();

											if (erantz.getZuzena() == 1) {
												btn.setTextColor(0xff04B431);
												zuzenak++;
											} else {
												btn.setTextColor(0xffdf013a);
												okerrak++;
											}
										} else {

											// Hemen, erantzuna emateko galdera bat geratu bada egin beharrekoa da
											TextView erantzunGabeTx = new TextView(v.getContext());
											erantzunGabeTx.setText("Ez duzu galdera hau erantzun!");
											erantzunGabeTx.setTextColor(0xffff8000);
											erantzunGabeTx.setTypeface(font);
											erantzunGabeTx.setPadding(20, 10, 20, 10);
											// Once: a later press finds the notice after the answers.
											if (radioGroup[lag].getChildAt(radioGroup[lag].getChildCount() - 1) instanceof RadioButton) {
												radioGroup[lag].addView(erantzunGabeTx);
											}
											erantzunGabe++;
										}
									}



									// Boxes are graded the same way in both branches; only the
									// radio part differs.
									for (int j = 0; j < (erantzunKutxak.length); j++) {

										String erantzunaEditTx = erantzunKutxak[j].getText()
												.toString().toUpperCase();

										if (!erantzunaEditTx.contentEquals("")&& !erantzunaEditTx.contentEquals("--")) {
											// Datu basetik erantzuna eta galdera eskuratu
											Cursor cursorErantzunak = mDbAdapter.getWhereInt(
													"erantzunak", "idGaldera",
													erantzunKutxak[j].getId());
											cursorErantzunak.moveToFirst();
											Erantzuna erantz = new Erantzuna(
													cursorErantzunak.getInt(cursorErantzunak
															.getColumnIndexOrThrow("idErantzuna")),
													cursorErantzunak.getInt(cursorErantzunak
															.getColumnIndexOrThrow("idGaldera")),
													cursorErantzunak.getString(cursorErantzunak
															.getColumnIndexOrThrow("erantzuna")),
													cursorErantzunak.getInt(cursorErantzunak
															.getColumnIndexOrThrow("zuzena")));
											cursorErantzunak.close();

											if (erantz.getErantzuna().toUpperCase().equals((erantzunaEditTx))) {
												erantzunKutxak[j].setTextColor(0xff04B431);
												zuzenak++;
											} else {
												erantzunKutxak[j].setTextColor(0xffdf013a);
												okerrak++;
											}

										} else {
											erantzunKutxak[j].setText("--");
											erantzunKutxak[j].setTextColor(0xffff8000);
											erantzunKutxak[j].setTypeface(font);
											erantzunKutxak[j].setPadding(20, 10, 20, 10);
											erantzunGabe++;
										}
									}
								}else{
									
									// No radio groups, so only the boxes count.
									for (int j= 0; j < (erantzunKutxak.length); j++) {

										String erantzunaEditTx = erantzunKutxak[j].getText()
												.toString().toUpperCase();

										if (!erantzunaEditTx.contentEquals("")&& !erantzunaEditTx.contentEquals("--")) {
											// Datu basetik erantzuna eta galdera eskuratu
											Cursor cursorErantzunak = mDbAdapter.getWhereInt(
													"erantzunak", "idGaldera",
													erantzunKutxak[j].getId());
											cursorErantzunak.moveToFirst();
											Erantzuna erantz = new Erantzuna(
													cursorErantzunak.getInt(cursorErantzunak
															.getColumnIndexOrThrow("idErantzuna")),
													cursorErantzunak.getInt(cursorErantzunak
															.getColumnIndexOrThrow("idGaldera")),
													cursorErantzunak.getString(cursorErantzunak
															.getColumnIndexOrThrow("erantzuna")),
													cursorErantzunak.getInt(cursorErantzunak
															.getColumnIndexOrThrow("zuzena")));
											cursorErantzunak.close();

											if (erantz.getErantzuna()
													.toUpperCase().equals((erantzunaEditTx))) {
												erantzunKutxak[j].setTextColor(0xff04B431);
												zuzenak++;
											} else {
												erantzunKutxak[j].setTextColor(0xffdf013a);
												okerrak++;
											}

										} else {
											erantzunKutxak[j].setText("--");
											erantzunKutxak[j].setTextColor(0xffff8000);
											erantzunKutxak[j].setTypeface(font);
											erantzunKutxak[j].setPadding(20, 10, 20, 10);
											erantzunGabe++;
										}
									}
									
								}

									// Erabiltzaileak emandako emaitzen  arabera Dialog-a sortu
									final Dialog d = new Dialog(v.getContext());
									d.requestWindowFeature(Window.FEATURE_NO_TITLE);
									d.setContentView(R.layout.emaitzak_dialog);
									d.show();
									TextView txtEsaldi = (TextView) d.findViewById(R.id.txt_esaldia);
									txtEsaldi.setTypeface(font);

									if (zuzenak == 0) {
										d.setTitle("Zer gertatu da?");
										txtEsaldi.setText(" Berriro saiatu, askoz hobeto egin dezakezu!");
									} else {
										// Same ratio as in TestSortu. erantzKop is the total row
										// count, set by TestSortu or hutsuneakBeteSortu.
										double portzentaia = erantzKop / zuzenak;
										// With rows 1,1,7, erantzKop is 3: 3 right gives 1, 2
										// right gives 1.5, and 1 right gives 3, where the last
										// check replaces the ":-S" text.
										if (portzentaia == 1) {
											d.setTitle(":-D");
											txtEsaldi.setText("Ezin hobeki, segi horrela!");
										}
										if (portzentaia > 1 && portzentaia <= 1.5) {
											d.setTitle(":-)");
											txtEsaldi.setText("Oso ongi lagun, bide onetik zabiltza!");
										}
										if (portzentaia > 1.5 && portzentaia <= 2) {
											txtEsaldi.setText("Ez dago gaizki, baina hobeto egin dezakezu, segi lanean!");
										}
										if (portzentaia > 2 && zuzenak != erantzKop) {
											d.setTitle(" :-S");
											txtEsaldi.setText("Hau hobetu beharra dago... animo, lortuko duzu!");
										}
										if (portzentaia == erantzKop && zuzenak != erantzKop) {
											d.setTitle(" :-(");
											txtEsaldi.setText("Lan handia daukazu aurretik... segi lanean eta ziur lortuko duzula ");
										}
									}

									TextView txtErantzZuzn = (TextView) d.findViewById(R.id.txt_zuzenak);
									txtErantzZuzn.setText("Erantzun zuzenak: "+ String.valueOf(zuzenak));
									txtErantzZuzn.setTypeface(font);

									TextView txtErantzOkerr = (TextView) d.findViewById(R.id.txt_okerrak);
									txtErantzOkerr.setText("Erantzun okerrak: " + String.valueOf(okerrak));
									txtErantzOkerr.setTypeface(font);

									TextView txtErantzGabe = (TextView) d.findViewById(R.id.txt_erantzun_gabe);
									txtErantzGabe.setText("Erantzun gabekoak: " + String.valueOf(erantzunGabe));
									txtErantzGabe.setTypeface(font);

									ImageButton btnBerriroSahiatu = (ImageButton) d

									.findViewById(R.id.btn_berriro_sahiatu);
									btnBerriroSahiatu
											.setOnClickListener(new OnClickListener() {
												public void onClick(
														View arg0) {
													IrakurmenekoAriketakActivity.this
															.finish();
													startActivity(IrakurmenekoAriketakActivity.this
															.getIntent());

												}
											});

									ImageButton btnIkusiEmaitzak = (ImageButton) d

											.findViewById(R.id.btn_emaitzak_ikusi);
									btnIkusiEmaitzak
											.setOnClickListener(new OnClickListener() {
												public void onClick(
														View arg0) {
													d.dismiss();

												}
											});

									ImageButton btnBueltatuAzterketara = (ImageButton) d

											.findViewById(R.id.btn_azterketaraitzuli);
									btnBueltatuAzterketara
											.setOnClickListener(new OnClickListener() {
												public void onClick(
														View arg0) {

													Cursor cursorAzterketa = mDbAdapter
															.getWhereInt(
																	"azterketak",
																	"idAzterketa",
																	ariketa.getIdAzterketa());
													cursorAzterketa.moveToFirst();
													if (cursorAzterketa.isNull(0) == false) {

														Azterketa azt = new Azterketa(
																cursorAzterketa.getInt(cursorAzterketa
																		.getColumnIndexOrThrow("idAzterketa")),
																cursorAzterketa
																		.getString(cursorAzterketa
																				.getColumnIndexOrThrow("izena")),
																cursorAzterketa
																		.getString(cursorAzterketa
																				.getColumnIndexOrThrow("urtea")));

														Intent newAct = new Intent(
																IrakurmenekoAriketakActivity.this,
																MenuAriketaMotakActivity.class);
														newAct.putExtra("azterketa",
																azt);

														IrakurmenekoAriketakActivity.this
																.finish();
														startActivity(newAct);

													}
													cursorAzterketa.close();

												}
											});

								}

							});

					// Added last, so the grading button sits below every box, after the last row's
					// box when that row was type 7.
					linLayoutOrokorra.addView(layoutLineala);


		
		}
	@Override
	public void onStart() {
		super.onStart();
		// Reports the screen's start to the analytics tracker; onStop reports the matching stop.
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
		// Closes the adapter opened in onCreate; the handlers' queries depend on it staying open
		// until this point.
		mDbAdapter.close();
	}
}
