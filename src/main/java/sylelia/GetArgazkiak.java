/*
 * Downloads the pictures of one exercise in the background, replaces the "argazkiak" table with
 * them, and tells the user if the download failed. The constructor opens the database.
 * doInBackground fetches the JSON, parses it with Gson, hands the array to upgradeArgazkiak and
 * closes the database, so onPostExecute only dismisses the progress dialog and shows the message.
 */
package sylelia;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.elredor.euskera_ikasiz.habepl2Beta.R;

import java.io.IOException;

import modelo.Argazkia;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class GetArgazkiak extends AsyncTask<String, Void, String> {
	
	private static final String URL_BASE="http://www.app-server.example:8080/HabePL2Beta/resources/";
	private ProgressDialog dialog;
	private DatabaseAdapter mDbAdapter;
	private Context context;
	

	public GetArgazkiak (ProgressDialog dialog, Context context, String activityIzena){
		
	    this.dialog=dialog;
	    this.context=context;
	    mDbAdapter = new DatabaseAdapter(context);
		// Opened here, on the thread that builds the task, and closed at the end of
		// doInBackground.
		mDbAdapter.open();
			
	}
	
@Override
protected void onPreExecute() { 
  	    		    
       dialog.show();
       // The custom layout is set after show, so it replaces the content the ProgressDialog builds
       // when first shown.
       dialog.setContentView(R.layout.progress_dialog);
       
 }
	
	

  @Override
  protected String doInBackground(String... params) {
	  
	    HttpClient httpclient = new DefaultHttpClient();
	    // params[0] must be given and is sent as the ariketa query parameter; with "5" the request
	    // goes to URL_BASE + "getArgazkiak?ariketa=5".
	    HttpGet httpget = new HttpGet(URL_BASE+"getArgazkiak?ariketa="+params[0]);
	    HttpResponse response;
	    HttpEntity entity=null;
		String emaitza="";
	    	
		// GET HTTP, json parseak egin zerbitzaritik JSON bat datorrelako eta bertan klase bat sortu
	    // eta zutabeak ezarri behar dira entitateek dutenak bezain berdinak
			
	  try {
	         response = httpclient.execute(httpget);
		     entity = response.getEntity();
		     // "OK" means a response arrived; a body that can't be read or isn't the JSON list sets
		     // "error" below. The HTTP status code is not checked.
		     emaitza="OK";
					     		    			  	
	         } catch (ClientProtocolException e) {
	    			  e.printStackTrace();
				      emaitza="error";
	        } catch (IOException e) {
	    			  e.printStackTrace();
				      emaitza="error";					
	        }		
		
		Argazkia[] arrayArgazkiak=null;
		   
	   if (entity != null) {
		   
		   String result=null;
			try {
				result = EntityUtils.toString(entity,"utf-8");
			} catch (ParseException e) {
				e.printStackTrace();
				emaitza="error";
			} catch (IOException e) {
				e.printStackTrace();
				emaitza="error";
			}
		   // If reading the body failed, result is null and Gson returns null for it, so the array
		   // stays null.
		   Gson gson = new Gson(); 
		   try {
			   arrayArgazkiak = gson.fromJson(result, Argazkia[].class);
		   } catch (JsonSyntaxException e) {
			   e.printStackTrace();
			   emaitza="error";
		   }
			

	    }
	    // A null array keeps the pictures stored earlier. A JSON "[]" yields an empty array, which
	    // clears the table.
	    mDbAdapter.upgradeArgazkiak(arrayArgazkiak);
	    mDbAdapter.close();
	    
	    return emaitza;
	
	}
  
  
	@Override
	protected void onPostExecute(String emaitza) {
		// emaitza is always "OK" or "error" here, so the dialog is dismissed in either case.
		if (emaitza.equals("OK")){			
			this.dialog.dismiss();		
					
       }
		if (emaitza.equals("error")){
			this.dialog.dismiss();	
			Toast toast =Toast.makeText(this.context, "Zerbitzarira konektatzeko arazoak ditugu, ezin izan dira argazkiak jeitsi... ", Toast.LENGTH_LONG);
			toast.show();
			
		}		
		
		
	}
		
  
	
  
}
