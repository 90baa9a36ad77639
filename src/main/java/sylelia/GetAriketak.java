package sylelia;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.elredor.euskera_ikasiz.habepl2Beta.AriketaListaActivity;
import com.elredor.euskera_ikasiz.habepl2Beta.MenuAriketaMotakActivity;
import com.elredor.euskera_ikasiz.habepl2Beta.R;

import java.io.IOException;

import modelo.Ariketa;
import modelo.Azterketa;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Downloads the exercises for one exam and one type, stores them in "ariketak" and opens
 * AriketaListaActivity. The database stays open after doInBackground because onPostExecute may
 * still read from it; onPostExecute closes it.
 */
public class GetAriketak extends AsyncTask<String, Void, String> {

	private static final String URL_BASE = "http://www.app-server.example:8080/HabePL2Beta/resources/getAriketak";
	private ProgressDialog dialog;
	private DatabaseAdapter mDbAdapter;
	private Azterketa azterketa;
	private int arikMota;
	private MenuAriketaMotakActivity menuAriketaMotakActivity;
	

	public GetAriketak(ProgressDialog dialog,
			MenuAriketaMotakActivity activity, Azterketa azt, int mota) {

		this.dialog = dialog;
		this.menuAriketaMotakActivity=activity;
		this.azterketa=azt;
		this.arikMota=mota;
		mDbAdapter = new DatabaseAdapter(menuAriketaMotakActivity);
		mDbAdapter.open();
	}

	@Override
	protected void onPreExecute() {

		dialog.show();
		dialog.setContentView(R.layout.progress_dialog);

	}

	@Override
	protected String doInBackground(String... params) {

		HttpClient httpclient = new DefaultHttpClient();
		// For example, exam id 3 and type 2 give "...getAriketak?azterketa=3&mota=2".
		HttpGet httpget = new HttpGet(URL_BASE+"?azterketa="+ String.valueOf(azterketa.getIdAzterketa())+"&mota="+String.valueOf(arikMota));
		HttpResponse response;
		HttpEntity entity = null;
		String emaitza = "";

		// GET HTTP, json parseak egin zerbitzaritik JSON bat datorrelako eta bertan klase bat sortu
		// eta zutabeak ezarri behar dira entitateek dutenak bezain berdinak

		try {
			response = httpclient.execute(httpget);
			entity = response.getEntity();
			emaitza = "OK";

		} catch (ClientProtocolException e) {
			e.printStackTrace();
			emaitza = "error";
		} catch (IOException e) {
			e.printStackTrace();
			emaitza = "error";
		}

		Ariketa[] arrayAriketa = null;

		if (entity != null) {

			String result = null;
			try {
				result = EntityUtils.toString(entity, "utf-8");
			} catch (ParseException e) {
				e.printStackTrace();
				emaitza = "error";
			} catch (IOException e) {
				e.printStackTrace();
				emaitza = "error";
			}
			Gson gson = new Gson();
			try {
				arrayAriketa = gson.fromJson(result, Ariketa[].class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				emaitza = "error";
			}
		}

		// After a failed request, an unreadable body or one that isn't the JSON list, the array is
		// null, so the rows cached from earlier runs are kept.
		mDbAdapter.upgradeAriketak(arrayAriketa);

		return emaitza;
	}

	@Override
	protected void onPostExecute(String emaitza) {
		if (emaitza.equals("OK")) {
			this.dialog.dismiss();
			
			Intent intent = new Intent(menuAriketaMotakActivity, AriketaListaActivity.class);
			// Azterketa is Parcelable, which lets it be carried in the Intent.
			intent.putExtra("azterketa", azterketa);
			intent.putExtra("ariketa_mota", arikMota);
			menuAriketaMotakActivity.startActivity(intent);
		}
		if (emaitza.equals("error")) {
			this.dialog.dismiss();
			
			// On a failed request the list still opens if "ariketak" holds any row at all. getAll
			// is not filtered by exam or type.
			String arazoak="Ezin da zerbitzarira konektatu ";
						
			Cursor help = mDbAdapter.getAll("ariketak");
			help.moveToFirst();
			if (help.getCount()>0){
			    Intent intent = new Intent(menuAriketaMotakActivity, AriketaListaActivity.class);
				intent.putExtra("azterketa", azterketa);
				intent.putExtra("ariketa_mota", arikMota);
				menuAriketaMotakActivity.startActivity(intent); 
			   				
				
			}else{
				
				String mezua=arazoak+"ariketak jaso ahal izateko.";
				sortuOharMezua(mezua);
			}
			help.close();
			
		}
		mDbAdapter.close();
	}
	
	/**
	 * Shows a notice whose only button cancels the dialog and finishes the menu activity.
	 */
	public void sortuOharMezua(String mezua){
		
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(menuAriketaMotakActivity); 
		 
		// Setting Dialog Title
		alertDialog.setTitle("Oharra");
		alertDialog.setMessage(mezua);
		    // Setting Positive Btn
		alertDialog.setPositiveButton("Ongi da.", 
		            new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int which) {
		                dialog.cancel();
		                menuAriketaMotakActivity.finish();
		                
		            }
		        });
		// Showing Alert Dialog
		alertDialog.show();	
		
	}
		
	
	
	}
