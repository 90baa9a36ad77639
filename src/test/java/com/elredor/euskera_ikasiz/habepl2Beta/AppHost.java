/*
 * A manual entry point rather than a check: apart from the class check in hurrengoa it asserts
 * nothing, and only prints the exam list's title and each row's two text fields.
 */
package com.elredor.euskera_ikasiz.habepl2Beta;

import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pl2server.PL2Server;

/**
 * The app's start on its host here: MainActivity under Robolectric, with the server stand-in
 * running, until the exam list opens; prints what that screen shows. Run: mvn test -Dtest=AppHost
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

	@Test
	public void start() throws Exception {
		PL2Server.start();
		try {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			// Waits until MainActivity's download task starts the next activity, fails if it is
			// not AzterketaListaActivity, and creates that screen.
			AzterketaListaActivity lista = Laguntzailea.hurrengoa(main, AzterketaListaActivity.class);
			System.out.println(((TextView) lista.findViewById(R.id.azterketa_lista_izenburua)).getText());
			ListAdapter adapter = lista.getListAdapter();
			for (int i = 0; i < adapter.getCount(); i++) {
				// Rows are built straight from the adapter, so this works without the ListView
				// having laid them out.
				android.view.View row = adapter.getView(i, null, lista.getListView());
				System.out.println("  " + ((TextView) row.findViewById(R.id.item)).getText() + "  "
						+ ((TextView) row.findViewById(R.id.sub_item)).getText());
			}
		} finally {
			// Stopping in finally frees the server even when the wait times out.
			PL2Server.stop();
		}
	}
}
