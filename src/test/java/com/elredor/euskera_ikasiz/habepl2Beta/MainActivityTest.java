/*
 * Drives MainActivity under Robolectric with PL2Server answering, with no server, with the error
 * page from Laguntzailea.erroreOrria, with exams already stored, and with the "urten" extra. Each
 * test builds the activity through setup(). It then lets the main looper run until a condition
 * holds, and checks the screen started next, the alert shown or the rows in the local database.
 * PL2Server is stopped after every test, so a server started in one test never answers in the
 * next. The static irudia helper is shared with MenuAriketaMotakActivityTest.
 */
package com.elredor.euskera_ikasiz.habepl2Beta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.sun.net.httpserver.HttpServer;

import pl2server.PL2Server;
import sylelia.DatabaseAdapter;

/** The start: GetAzterketak stores the exams and opens the exam list. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@After
	public void tearDown() {
		// PL2Server.stop does nothing when no server runs, so tests that never start one can share
		// this teardown.
		PL2Server.stop();
	}

	@Test
	public void zerbitzariarekin_azterketakGordeEtaZerrendaIreki() throws Exception {
		PL2Server.start();
		// The main thread never waits for the task: neither the start nor any turn of its looper
		// takes a second.
		long[] luzeena = { System.nanoTime() };
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// luzeena[0] now holds the nanoseconds setup() took; being an array element, the lambda
		// below can still raise it.
		luzeena[0] = System.nanoTime() - luzeena[0];
		Laguntzailea.itxaron("zerrenda", () -> {
			long hasiera = System.nanoTime();
			// Runs what is queued on the main looper, and each run is timed on its own, so the
			// check below covers the longest single turn rather than the total wait.
			shadowOf(Looper.getMainLooper()).idle();
			luzeena[0] = Math.max(luzeena[0], System.nanoTime() - hasiera);
			// peekNextStartedActivity leaves the started intent in place, so the condition does
			// not consume it before the next step takes the list screen.
			return shadowOf(main).peekNextStartedActivity() != null;
		});
		// 1000000000 ns is one second; both setup() and every idle() call must stay below it.
		assertTrue(luzeena[0] < 1000000000L);
		AzterketaListaActivity lista = Laguntzailea.hurrengoa(main, AzterketaListaActivity.class);

		assertEquals(2, lista.getListAdapter().getCount());
		// Passing null as convertView inflates a fresh row each time, so the two row views do not
		// share widgets.
		View lehena = lista.getListAdapter().getView(0, null, lista.getListView());
		View bigarrena = lista.getListAdapter().getView(1, null, lista.getListView());
		assertEquals("2013", ((TextView) lehena.findViewById(R.id.item)).getText().toString());
		assertEquals("Ekaina", ((TextView) lehena.findViewById(R.id.sub_item)).getText().toString());
		assertEquals("Abendua", ((TextView) bigarrena.findViewById(R.id.sub_item)).getText().toString());
		assertEquals(R.drawable.fondo_laranja, irudia(lehena, R.id.fondo_lista));
		assertEquals(R.drawable.ikono_azterketa_gorria, irudia(bigarrena, R.id.image));
	}

	@Test
	public void zerbitzariGabe_azterketarikEz_oharraEtaItxi() {
		// No PL2Server is started here, so fetching the exams fails and an alert is expected
		// instead of the list.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Laguntzailea.itxaron("oharra", () -> ShadowAlertDialog.getLatestAlertDialog() != null);

		AlertDialog oharra = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Oharra", shadowOf(oharra).getTitle().toString());
		// Only the start of the message is checked; anything after it is not asserted.
		assertTrue(shadowOf(oharra).getMessage().toString()
				.startsWith("Ezin da zerbitzarira konektatu azterketak jaso ahal izateko."));
		assertFalse(main.isFinishing());
		// Pressing the positive button is what finishes MainActivity; before it, the activity
		// stays open.
		Laguntzailea.sakatu(oharra, AlertDialog.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
		// Null means no exam list was started after the failure.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void erroreOrria_azterketarikEz_oharra() throws Exception {
		HttpServer zerbitzaria = Laguntzailea.erroreOrria();
		try {
			Robolectric.buildActivity(MainActivity.class).setup();
			Laguntzailea.itxaron("oharra", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
			assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
					.startsWith("Ezin da zerbitzarira konektatu azterketak jaso ahal izateko."));
		} finally {
			// Stopped in finally so the error-page server goes down even when an assertion fails.
			zerbitzaria.stop(0);
		}
	}

	@Test
	public void zerbitzariGabe_azterketakGordeta_zerrendaIreki() {
		// The adapter returned after storing is closed at once, before MainActivity opens the
		// database itself.
		Laguntzailea.azterketakGorde().close();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// No wait comes before this step: with exams already stored, the list is started by the
		// time setup() returns.
		AzterketaListaActivity lista = Laguntzailea.hurrengoa(main, AzterketaListaActivity.class);
		assertEquals(2, lista.getListAdapter().getCount());
		// Holds when the latest dialog is not a ProgressDialog or is no longer showing, so no
		// progress dialog is left on screen.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void urten_itxiEtaEzDeskargatu() throws Exception {
		PL2Server.start();
		// With "urten" set to true, MainActivity is finishing as soon as setup() returns, even
		// though PL2Server is up.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("urten", true);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		assertTrue(main.isFinishing());
		// The one-second pause gives any fetch time to run before the checks that nothing was
		// opened or stored.
		Thread.sleep(1000);
		Laguntzailea.itxaron("looper", () -> true);
		assertNull(shadowOf(main).getNextStartedActivity());
		DatabaseAdapter db = new DatabaseAdapter(main).open();
		// Zero stored exams shows that nothing was downloaded, although the server was running.
		assertEquals(0, db.getAll("azterketak").getCount());
		db.close();
	}

	static int irudia(View errenkada, int id) {
		// Reads the resource id that the row's ImageView drawable was created from, through
		// Robolectric's shadow. Throws ClassCastException if the view with that id is not an
		// ImageView.
		return shadowOf(((ImageView) errenkada.findViewById(id)).getDrawable()).getCreatedFromResId();
	}
}
