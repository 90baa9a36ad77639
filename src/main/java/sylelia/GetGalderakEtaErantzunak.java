/*
 * Loads one exercise's questions and answers from the server on a background thread, stores them
 * through DatabaseAdapter and then opens the screen that fits the exercise's type. The constructor
 * opens the database, onPreExecute shows the progress dialog, doInBackground sends two or three
 * GET requests and writes the tables, and onPostExecute picks the next screen and closes the
 * database. When a request fails, the screen still opens if the galderak table already has rows;
 * otherwise an alert is shown. As an AsyncTask, each instance runs only once, so every load needs
 * a new one.
 */
package sylelia;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.elredor.euskera_ikasiz.habepl2Beta.AhozkoAriketakActivity;
import com.elredor.euskera_ikasiz.habepl2Beta.AriketaListaActivity;
import com.elredor.euskera_ikasiz.habepl2Beta.AzterketaListaActivity;
import com.elredor.euskera_ikasiz.habepl2Beta.EntzumenekoAriketakActivity;
import com.elredor.euskera_ikasiz.habepl2Beta.IdazmenekoAriketakActivity;
import com.elredor.euskera_ikasiz.habepl2Beta.IrakurmenekoAriketakActivity;
import com.elredor.euskera_ikasiz.habepl2Beta.R;

import java.io.IOException;

import modelo.Argazkia;
import modelo.Ariketa;
import modelo.Erantzuna;
import modelo.Galdera;
import modelo.Idazpurua;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class GetGalderakEtaErantzunak extends AsyncTask<String, Void, String>{
	private static final String URL_BASE="http://www.pl2server.example:8080/HabePL2Beta/resources/";

	
	private ProgressDialog dialog;
	private AriketaListaActivity arikListActivity;
	private DatabaseAdapter mDbAdapter;
	private Ariketa ariketa;
	
	/**
	 * The adapter is opened here and closed only at the end of onPostExecute, so it stays open for
	 * the whole task, including the background writes.
	 */
	public GetGalderakEtaErantzunak(ProgressDialog dialog,AriketaListaActivity arikListActivity, Ariketa arik) {
		this.dialog = dialog;
		this.arikListActivity = arikListActivity;
		this.ariketa=arik;
		this.mDbAdapter = new DatabaseAdapter(arikListActivity);
		this.mDbAdapter.open();//abre la base de datos
	}

	@Override
	protected void onPreExecute() {
		this.dialog.show();
		// This call comes after show and replaces the dialog's default look with the
		// progress_dialog layout.
		this.dialog.setContentView(R.layout.progress_dialog);
	}

	@Override
	protected String doInBackground(String... params) {
		
		HttpClient httpclient = new DefaultHttpClient();
		HttpResponse response;
		// params[0] is the exercise id, appended as the query value: with "12" the URL ends in
		// getGalderak?ariketa=12, and every later request is built from the same value.
		HttpGet httpget = new HttpGet(GetGalderakEtaErantzunak.URL_BASE+"getGalderak?ariketa="+params[0]);
		HttpEntity entity = null;
		Galdera[] arrayGalderak = null;
		Erantzuna[] arrayErantzunak = null;
		String emaitza = "OK";
		
		// The questions and the answers requests set "error" when they fail; the pictures and the
		// headings requests don't.
		try {
			response = httpclient.execute(httpget);
			entity = response.getEntity();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			emaitza="error";
		} catch (IOException e) {
			e.printStackTrace();
			emaitza="error";
		}
		
		if (entity != null){
			String result = null;
			try {
				result = EntityUtils.toString(entity, "utf-8");
			} catch (ParseException e) {
				e.printStackTrace();
				emaitza="error";
			} catch (IOException e) {
				e.printStackTrace();
				emaitza="error";
			}
			// parametro javabeans
			Gson gson = new Gson();
			try {
				// If reading the body failed, result is null, Gson returns null for it, and
				// arrayGalderak stays null.
				arrayGalderak = gson.fromJson(result, Galdera[].class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				emaitza="error";
			}
			// Only the first question's galderaMota decides which extra data to fetch. This guard
			// keeps index 0 from being read when the list is empty or couldn't be parsed, and in
			// that case neither extra request is sent.
			boolean galderakBaditu = arrayGalderak != null && arrayGalderak.length > 0;
			// Types 4 and 5 fetch pictures and type 6 fetches headings, so at most one extra
			// request is made; any other type adds none.
			if(galderakBaditu && (arrayGalderak[0].getGalderaMota()==4 || arrayGalderak[0].getGalderaMota()==5)){
				HttpGet httpget3 = new HttpGet(GetGalderakEtaErantzunak.URL_BASE+"getArgazkiak?ariketa="+params[0]);
				try {
					response = httpclient.execute(httpget3);
					entity = response.getEntity();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					// Resetting entity matters: otherwise it still holds the questions response,
					// which has already been read, and the block below would parse it again.
					entity = null;
				} catch (IOException e) {
					e.printStackTrace();
					entity = null;
				}
				
				// Stays null when the request, the read or the parse fails, and null is still
				// passed to upgradeArgazkiak.
				Argazkia[] arrayArgazkiak = null;
				if(entity!=null){
					String result3 = null;
					try {
						result3 = EntityUtils.toString(entity, "utf-8");
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					// parametro javabeans
					Gson gson3 = new Gson();
					try {
						arrayArgazkiak = gson3.fromJson(result3, Argazkia[].class);
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					}
				}
				//datuak base datuetan gorde
				this.mDbAdapter.upgradeArgazkiak(arrayArgazkiak);
				
			}
			if(galderakBaditu && arrayGalderak[0].getGalderaMota()==6) {
				
				HttpGet httpget3 = new HttpGet(GetGalderakEtaErantzunak.URL_BASE+"getIdazpuruak?ariketa="+params[0]);
				try {
					response = httpclient.execute(httpget3);
					entity = response.getEntity();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					entity = null;
				} catch (IOException e) {
					e.printStackTrace();
					entity = null;
				}
				
				// As with the pictures, a failure leaves this null and it is still passed to
				// upgradeIdazpuruak.
				Idazpurua[] arrayIdazpuruak = null;
				if(entity!=null){
					String result3 = null;
					try {
						result3 = EntityUtils.toString(entity, "utf-8");
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					// parametro javabeans
					Gson gson3 = new Gson();
					try {
						arrayIdazpuruak = gson3.fromJson(result3, Idazpurua[].class);
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					}
				}
				//datuak base datuetan gorde
				this.mDbAdapter.upgradeIdazpuruak(arrayIdazpuruak);
			}			
		}
		
		// The answers request is sent even when the questions request failed, since it needs only
		// params[0].
		HttpGet httpget2 = new HttpGet(GetGalderakEtaErantzunak.URL_BASE+"getErantzunak?ariketa="+params[0]);
		
		try {
			response = httpclient.execute(httpget2);
			entity = response.getEntity();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			// entity is cleared so that a failure here can't leave the questions, pictures or
			// headings entity to be parsed as answers.
			entity = null;
			emaitza="error";
		} catch (IOException e) {
			e.printStackTrace();
			entity = null;
			emaitza="error";
		}
		
		if (entity != null){
			String result2 = null;
			try {
				result2 = EntityUtils.toString(entity, "utf-8");
			} catch (ParseException e) {
				e.printStackTrace();
				emaitza="error";
			} catch (IOException e) {
				e.printStackTrace();
				emaitza="error";
			}
			// parametro javabeans
			Gson gson2 = new Gson();
			try {
				arrayErantzunak = gson2.fromJson(result2, Erantzuna[].class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				emaitza="error";
			}
			
		}
		
		//datuak base datuetan gorde
		this.mDbAdapter.upgradeGalderak(arrayGalderak);
		this.mDbAdapter.upgradeErantzunak(arrayErantzunak);
		
		// The status code of a response is never checked; only thrown exceptions change the result
		// to "error".
		return emaitza;
	}
	
	@Override
	protected void onPostExecute(String emaitza) {
		if (emaitza.equals("OK")){
			Intent intent;
			// The exercise's mota picks the screen. Values 1 to 4 each open a different activity,
			// with the exercise passed as the "ariketa" extra; any other value starts no screen.
			switch (ariketa.getMota()) {
			case 1:
				intent = new Intent(this.arikListActivity, EntzumenekoAriketakActivity.class);
				intent.putExtra("ariketa", ariketa);
				this.arikListActivity.startActivity(intent);
				this.dialog.dismiss();
				break;
			case 2:
				intent = new Intent(this.arikListActivity, IrakurmenekoAriketakActivity.class);
				intent.putExtra("ariketa", ariketa);
				this.arikListActivity.startActivity(intent);
				this.dialog.dismiss();
				break;
			case 3:
				intent = new Intent(this.arikListActivity, IdazmenekoAriketakActivity.class);
				intent.putExtra("ariketa", ariketa);
				this.arikListActivity.startActivity(intent);
				this.dialog.dismiss();
				break;
			case 4:
				intent = new Intent(this.arikListActivity, AhozkoAriketakActivity.class);
				intent.putExtra("ariketa", ariketa);
				this.arikListActivity.startActivity(intent);
				this.dialog.dismiss();
				break;
			}
		}
		
		if (emaitza.equals("error")){
			//errore bat (esaterako nabigazio errore bat)
			dialog.dismiss();
			String arazoak = "Ezin da zerbitzarira konektatu ";
			// The check counts the rows of the cursor that getAll returns for "galderak". With at
			// least one row, the same mota switch as above opens the exercise from stored data.
			Cursor help = mDbAdapter.getAll("galderak");
			help.moveToFirst();
			if(help.getCount()>0) {
				//datuak baditu, bere horretan uzten du
				Intent intent;
				switch (ariketa.getMota()) {
				case 1:intent = new Intent(arikListActivity, EntzumenekoAriketakActivity.class);
					intent.putExtra("ariketa", ariketa);
					arikListActivity.startActivity(intent);
					dialog.dismiss();
					break;
				case 2:intent = new Intent(arikListActivity, IrakurmenekoAriketakActivity.class);
					intent.putExtra("ariketa", ariketa);
					arikListActivity.startActivity(intent);
					dialog.dismiss();
					break;
				case 3:intent = new Intent(arikListActivity, IdazmenekoAriketakActivity.class);
					intent.putExtra("ariketa", ariketa);
					arikListActivity.startActivity(intent);
					dialog.dismiss();
					break;
				case 4:intent = new Intent(arikListActivity, AhozkoAriketakActivity.class);
					intent.putExtra("ariketa", ariketa);
					arikListActivity.startActivity(intent);
					dialog.dismiss();
					break;
				}
				
			}else {
				//datu basean galderarik ez badu, galderarik ez duela abisatu behar zaio
				arazoak+="galderak jaso ahal izateko.";
				sortuOharMezua(arazoak);
				
			}
			// The cursor is closed in both branches, before the database is closed below.
			help.close();
			
			
		}
		// Runs for both results, even after the alert has been shown, since the alert's button
		// does not use the database.
		mDbAdapter.close();
	}
	
	
	/**
	 * Builds and shows an alert titled "Oharra" on the exercise list activity, with mezua as its
	 * message.
	 */
	public void sortuOharMezua(String mezua){
			
			AlertDialog.Builder alertDialog = 
					new AlertDialog.Builder(arikListActivity);
			 // Setear el titulo.
			 alertDialog.setTitle("Oharra");
			 // Setear el mensaje.
			 alertDialog.setMessage(mezua);
			 alertDialog.setPositiveButton("Ongi da.", new DialogInterface.
					 OnClickListener() {
					 public void onClick(DialogInterface dialog, int which) {
						 try {
							Thread.sleep(3000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						 Intent intent = new Intent(arikListActivity,AzterketaListaActivity.class);
						 arikListActivity.startActivity(intent);
					 }});
			 // Setear el boton.
			 alertDialog.setPositiveButton("Ongi da.", new DialogInterface.
					 OnClickListener() {
					 // Pressing the button closes the alert and then finishes the exercise list
					 // activity.
					 public void onClick(DialogInterface dialog, int which) {
						 // Cerrar el cuadro de dialogo.
						 dialog.cancel();
						 arikListActivity.finish();
					 
					 }});
					 // Mostrar el cuadro de dialogo.
					 alertDialog.show();
					 }
	
}
