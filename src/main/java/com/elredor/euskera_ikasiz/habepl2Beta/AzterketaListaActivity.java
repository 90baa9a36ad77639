/*
 * Lists the exams stored in the local azterketak table, each row showing year and exam name beside
 * an icon that alternates orange and red. Tapping an exam opens MenuAriketaMotakActivity with the
 * chosen Azterketa as an extra. A download button opens a store page. Back asks for confirmation
 * before returning to MainActivity with an "urten" flag. The database adapter and cursor are kept
 * as fields and closed in onDestroy, and the ad banner and analytics tracking follow the activity
 * lifecycle.
 */
package com.elredor.euskera_ikasiz.habepl2Beta;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import modelo.Azterketa;

import sylelia.DatabaseAdapter;

public class AzterketaListaActivity extends ListActivity {

	private DatabaseAdapter mDbAdapter;
	private ArrayList<Azterketa> array_azterketak = null;
    private ListViewAdapter m_adapter;
    /**
     * Holds the same cursor that listaSortu closes right after reading. onDestroy closes it again
     * if it is not null.
     */
    private Cursor cursor;
	private Typeface font;
	private AdView adView;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.azterketa_lista);
		
		//--BANDERAK--
		adView = (AdView)this.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	    //------------
	    
		font = Typeface.createFromAsset(getAssets(), "zantroke.ttf");
		TextView izenburua = (TextView) findViewById(R.id.azterketa_lista_izenburua);
		izenburua.setTypeface(font);
		
		// The list and adapter are created before listaSortu, because rows are added through
		// m_adapter.
		array_azterketak= new ArrayList<Azterketa>();
	    m_adapter= new ListViewAdapter(this,R.layout.lista,array_azterketak);
	    setListAdapter(m_adapter);
	    
		mDbAdapter= new DatabaseAdapter(this);
		mDbAdapter.open();
		cursor =mDbAdapter.getAll("azterketak");
	    listaSortu(cursor);
	    
	    ImageButton btnDeskarga = (ImageButton) findViewById(R.id.btn_deskarga);
	    btnDeskarga.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// The market: scheme needs a store app to handle it. Without one, startActivity
				// throws ActivityNotFoundException, and the button does nothing.
				final Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=com.elredor.euskera_ikasiz.habepl2"));
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Builds an Azterketa from three columns per row and appends it through the adapter, which
	 * also updates array_azterketak. getColumnIndexOrThrow throws if a column is missing. An empty
	 * table leaves the list empty, and the cursor is closed either way.
	 */
	public void listaSortu(Cursor cursor){
		if (cursor.moveToFirst()) {
		      while (!cursor.isAfterLast()) {
		    	  Azterketa azt = new Azterketa(cursor.getInt(cursor.getColumnIndexOrThrow("idAzterketa")),
						     cursor.getString(cursor.getColumnIndexOrThrow("izena")),
						     cursor.getString(cursor.getColumnIndexOrThrow("urtea")));
		    	  m_adapter.add(azt);
		    	  cursor.moveToNext();
		      }
		}
		cursor.close();
	}
	
	
	@Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
		//Aukeratutako azterketa ariketa moten menura bidali
		
		Azterketa azt =  (Azterketa)l.getItemAtPosition(position);
		
    	Intent intent = new Intent(this, MenuAriketaMotakActivity.class);
    	// Sent under the key "azterketa", the same key AriketaListaActivity reads with
    	// getParcelable.
    	intent.putExtra("azterketa", azt);
		startActivity(intent);
	}
    
	public class ListViewAdapter extends ArrayAdapter<Azterketa>{
        
        private ArrayList<Azterketa> items;
        
        public ListViewAdapter(Context context, int textViewResourceId, ArrayList<Azterketa> items) {
                super(context, textViewResourceId, items);
                this.items = items;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                View v = convertView;
                if (v == null) {
                    LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Inflates lista, which holds both the item and sub_item text views filled
                    // below.
                    v = vi.inflate(R.layout.lista, null);
                }
                Azterketa azt = items.get(position);
                if (azt != null) {
                	ImageView irudia = (ImageView) v.findViewById(R.id.image);
                	ImageView fondo	 = (ImageView) v.findViewById(R.id.fondo_lista);
                	TextView urtea = (TextView) v.findViewById(R.id.item);
                	TextView deialdia = (TextView) v.findViewById(R.id.sub_item);
                	// Year goes in the main line and the exam name in the sub line.
                	urtea.setText(azt.getUrtea());
                	urtea.setTypeface(font);
                	deialdia.setText(azt.getIzena());
                	deialdia.setTypeface(font);
                	
                	// Even positions get the orange icon and background and odd ones the red, so
                	// neighbouring exams differ.
                	if(position%2 == 0){
                		irudia.setImageResource(R.drawable.ikono_azterketa_laranja);
                		fondo.setImageResource(R.drawable.fondo_laranja);
                	}else{
                		irudia.setImageResource(R.drawable.ikono_azterketa_gorria);
                		fondo.setImageResource(R.drawable.fondo_gorria);
                	}
                }
                return v;
        }
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back is intercepted, and returning true consumes the key, so the activity does not close
	    // until the user confirms. Other keys go to the default handling.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        new AlertDialog.Builder(this)
	            .setIcon(android.R.drawable.ic_dialog_alert)
	            .setTitle("Bazoaz?")
	            .setMessage("Ziur al zaude ariketak egiteari utzi nahi diozula?")
	            .setNegativeButton("Ez", new DialogInterface.OnClickListener() {

	                // Ez does nothing beyond the dialog's own dismissal, so the user stays on the
	                // list.
	                public void onClick(DialogInterface dialog, int which) {                
	                }
	            })
	            .setPositiveButton("Bai", new DialogInterface.OnClickListener() {        
	                public void onClick(DialogInterface dialog, int which) {
	                	// The list finishes first, then MainActivity starts. CLEAR_TOP removes any
	                	// activities above an existing MainActivity in the task, so it comes back
	                	// to the front with "urten" set to true.
	                	finish();
	                	Intent intent = new Intent(AzterketaListaActivity.this, MainActivity.class);
	                	intent.putExtra("urten", true);
	                	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			    		startActivity(intent);
	                }
	            })
	            .show();
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		if (mDbAdapter != null){
			mDbAdapter.close();
		}
		// Null check guards the case where onCreate did not reach the query.
		if(cursor != null){
			cursor.close();
		}
	}
	
	/*
	 * Hau jarrita behar da GA analisia lortzeko
	 * */
	@Override
	public void onStart() {
	    super.onStart();
	    // Paired with activityStop in onStop, so tracking covers only the time the activity is
	    // visible.
	    EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
