package sylelia;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.elredor.euskera_ikasiz.habepl2Beta.AzterketaListaActivity;
import com.elredor.euskera_ikasiz.habepl2Beta.MainActivity;

import java.io.IOException;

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
 * Downloads the exam list, stores it locally, then opens the exam list. If the server can't be
 * reached, it opens the list only when exams are already stored, and otherwise warns and closes.
 */
public class GetAzterketak extends AsyncTask<String, Void, String> {
	private static final String URL_BASE="http://www.pl2server.example:8080/HabePL2Beta/resources/getAzterketak";
	
	private ProgressDialog dialog;
	private MainActivity mainActivity;
	private DatabaseAdapter mDbAdapter;
	
	public GetAzterketak(ProgressDialog dialog, MainActivity mainActivity) {
		this.dialog = dialog;
		this.mainActivity = mainActivity;
		this.mDbAdapter = new DatabaseAdapter(mainActivity);
		// The adapter is opened on the UI thread and then used from both doInBackground and
		// onPostExecute.
		this.mDbAdapter.open();//abre la base de datos
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected String doInBackground(String... params) {
		
		HttpClient httpclient = new DefaultHttpClient();
		HttpResponse response;
		HttpGet httpget = new HttpGet(GetAzterketak.URL_BASE);
		HttpEntity entity = null;
		Azterketa[] arrayAzterketak = null;
		String emaitza = "OK";
		
		// A thrown execute call, a body that can't be read and a body that isn't the JSON list set
		// "error"; any other HTTP response, whatever its status, leaves "OK".
		try {
			response = httpclient.execute(httpget);
			entity = response.getEntity();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			emaitza = "error";
		} catch (IOException e) {
			e.printStackTrace();
			emaitza = "error";
		}
		
		if (entity != null){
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
			// parametro javabeans
			Gson gson = new Gson();
			// If reading the body failed, result is null, and Gson returns null for null input.
			try {
				arrayAzterketak = gson.fromJson(result, Azterketa[].class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				emaitza = "error";
			}
			
		}
		
		//datuak base datuetan gorde
		this.mDbAdapter.upgradeAzterketak(arrayAzterketak);

		// The start's pause, here on the task's thread so that the screen keeps answering.
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		return emaitza;
	}
	
	@Override
	protected void onPostExecute(String emaitza) {
		
				
		// emaitza is only ever "OK" or "error", so exactly one of these branches runs.
		if (emaitza.equals("OK")){
			
			Intent intent = new Intent(mainActivity,AzterketaListaActivity.class);
			mainActivity.startActivity(intent);
			
		}
		if (emaitza.equals("error")){
			//errore bat (esaterako nabigazio errore bat)
			dialog.dismiss();
			String arazoak = "Ezin da zerbitzarira konektatu ";
			// The table name must match the one created in PL2DBHelper.
			Cursor help = mDbAdapter.getAll("azterketak");
			help.moveToFirst();
			if(help.getCount()>0) {
				//datuak baditu, bere horretan uzten du
				Intent intent = new Intent(mainActivity,AzterketaListaActivity.class);
				mainActivity.startActivity(intent);
				
			}else {
				//datu basean azterketarik ez badu, azterketarik ez duela abisatu behar zaio
				arazoak+="azterketak jaso ahal izateko.";
				sortuOharMezua(arazoak);
				
			}
			help.close();
		}
		
		// Neither branch nor the alert uses the database after this.
		mDbAdapter.close();
		
	}
	
	
/**
 * Confirming the alert finishes MainActivity.
 */
public void sortuOharMezua(String mezua){
		
		AlertDialog.Builder alertDialog = 
				new AlertDialog.Builder(mainActivity);
		 // Setear el titulo.
		 alertDialog.setTitle("Oharra");
		 // Setear el mensaje.
		 alertDialog.setMessage(mezua+"  Aplikazioa itxi egingo da oinarrizko datuak ezin direlako eskuratu.");
		 alertDialog.setPositiveButton("Ongi da.", new DialogInterface.
				 OnClickListener() {
				 public void onClick(DialogInterface dialog, int which) {

					 // Cerrar el cuadro de dialogo.
					 dialog.cancel();
					 mainActivity.finish();
				 
				 }});
				 // Mostrar el cuadro de dialogo.
				 alertDialog.show();
				 }
	
}
