/*
 * Starts the app: unless it was reopened with urten=true, it runs GetAzterketak with a new
 * progress dialog and this activity, and that task takes over.
 */
package com.elredor.euskera_ikasiz.habepl2Beta;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import sylelia.GetAzterketak;

/**
 * Launcher: downloads the exam list with GetAzterketak, which then opens the exam list. The exit of
 * AzterketaListaActivity comes back here with urten=true, and then the app closes.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An exit request arrives as an intent with urten=true, and returning after finish keeps
		// the download from starting again.
		if (getIntent().getBooleanExtra("urten", false)) {
			finish();
			return;
		}
		new GetAzterketak(new ProgressDialog(this), this).execute();
	}
}
