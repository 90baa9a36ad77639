/*
 * Fetches one image off the UI thread with AsyncTask. onPreExecute shows the dialog with the
 * custom progress layout, and doInBackground downloads and decodes the image. onPostExecute, back
 * on the UI thread, dismisses the dialog and sets the picture.
 */
package sylelia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.elredor.euskera_ikasiz.habepl2Beta.R;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Downloads the picture at params[0] and shows it in the ImageView. The dialog is dismissed when
 * the download ends, also when it fails; the ImageView then stays empty.
 */
public class GetBitmap extends AsyncTask<String, Void, Bitmap> {

	private ProgressDialog dialog;
	private ImageView imageView;

	public GetBitmap(ProgressDialog dialog, Activity activity, ImageView imageView) {
		this.dialog = dialog;
		this.imageView = imageView;
	}

	@Override
	protected void onPreExecute() {
		dialog.show();
		dialog.setContentView(R.layout.progress_dialog);
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		HttpClient httpclient = new DefaultHttpClient();
		try {
			// Only the first URL is used, and a response without an entity yields null rather than
			// an exception.
			HttpEntity entity = httpclient.execute(new HttpGet(params[0])).getEntity();
			return entity == null ? null : BitmapFactory.decodeStream(entity.getContent());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		dialog.dismiss();
		// A null bitmap leaves the view's current image unchanged, whether it came from a failed
		// request, an empty response or data BitmapFactory cannot decode.
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
