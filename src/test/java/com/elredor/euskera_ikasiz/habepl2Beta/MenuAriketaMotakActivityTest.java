/*
 * Checks the step from an exam's exercise-type menu to the exercise list. Laguntzailea builds the
 * menu or the list for the EKAINA or ABENDUA exam and a type number. The tests then read the list
 * title, the year-session line, the rows and the local ariketak table, or the alert shown when no
 * server or only an error page answers. Type 2 gives the title "Irakurmeneko ariketak" and type 1
 * gives "Entzumeneko ariketak". The testua helper reads a TextView's text from any activity.
 */
package com.elredor.euskera_ikasiz.habepl2Beta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import modelo.Ariketa;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import pl2server.PL2Server;
import sylelia.DatabaseAdapter;

/** The exercise-type menu: GetAriketak stores that exam's exercises of that type and opens the list. */
@RunWith(RobolectricTestRunner.class)
public class MenuAriketaMotakActivityTest {

	@After
	public void tearDown() {
		PL2Server.stop();
	}

	@Test
	public void irakurmena_azterketarenAriketakGordeEtaZerrendaIreki() throws Exception {
		PL2Server.start();
		// With PL2Server up, the exercises shown for EKAINA and type 2 come from the server rather
		// than from stored rows.
		AriketaListaActivity zerrenda = Laguntzailea.zerrenda(Laguntzailea.EKAINA, 2);

		assertEquals("Irakurmeneko ariketak", testua(zerrenda, R.id.ariketa_lista_izenburua));
		assertEquals("2013-Ekaina", testua(zerrenda, R.id.azterketaUrteaEtaDeialdia));
		assertEquals(2, zerrenda.getListAdapter().getCount());
		View lehena = zerrenda.getListAdapter().getView(0, null, zerrenda.getListView());
		assertEquals("Herriko jaiak", ((TextView) lehena.findViewById(R.id.item)).getText().toString());
		// The row icon differs per row: the orange reading icon on the first row and the red one
		// on the second.
		assertEquals(R.drawable.irakurmena_laranja, MainActivityTest.irudia(lehena, R.id.image));
		View bigarrena = zerrenda.getListAdapter().getView(1, null, zerrenda.getListView());
		assertEquals(R.drawable.irakurmena_gorria, MainActivityTest.irudia(bigarrena, R.id.image));

		DatabaseAdapter db = new DatabaseAdapter(zerrenda).open();
		Cursor ariketak = db.getAll("ariketak");
		assertEquals(2, ariketak.getCount());
		// Every stored row has exam 1 and type 2, so only the chosen exam's exercises of the
		// chosen type were kept.
		while (ariketak.moveToNext()) {
			assertEquals(1, ariketak.getInt(ariketak.getColumnIndexOrThrow("idAzterketa")));
			assertEquals(2, ariketak.getInt(ariketak.getColumnIndexOrThrow("mota")));
		}
		db.close();
	}

	@Test
	public void zerbitzariGabe_ariketakGordeta_zerrendaIreki() {
		DatabaseAdapter db = Laguntzailea.azterketakGorde();
		db.upgradeAriketak(new Ariketa[] { new Ariketa(8, 2, 1, "Eguraldia", "Entzun.", "audioa.mp3") });
		db.close();
		// No server runs, so the single exercise stored just above is the only source for this
		// one-row list.
		AriketaListaActivity zerrenda = Laguntzailea.zerrenda(Laguntzailea.ABENDUA, 1);
		assertEquals("Entzumeneko ariketak", testua(zerrenda, R.id.ariketa_lista_izenburua));
		assertEquals(1, zerrenda.getListAdapter().getCount());
		// Every dialog shown so far is checked, not just the latest, so no progress dialog may
		// remain open.
		for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
			assertFalse(d instanceof ProgressDialog && d.isShowing());
		}
	}

	@Test
	public void zerbitzariGabe_ariketarikEz_oharraEtaMenuaItxi() {
		MenuAriketaMotakActivity menua = Laguntzailea.menua(Laguntzailea.EKAINA);
		// No PL2Server runs, so the fetch this button starts fails.
		menua.findViewById(R.id.ButtonMintzamena).performClick();
		// The wait ends once the latest dialog is no longer the ProgressDialog, meaning the alert
		// has replaced it.
		Laguntzailea.itxaron("oharra", () -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));

		AlertDialog oharra = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Oharra", shadowOf(oharra).getTitle().toString());
		assertEquals("Ezin da zerbitzarira konektatu ariketak jaso ahal izateko.", shadowOf(oharra).getMessage().toString());
		assertFalse(menua.isFinishing());
		Laguntzailea.sakatu(oharra, AlertDialog.BUTTON_POSITIVE);
		// Confirming the alert finishes the menu itself, not just the dialog.
		assertTrue(menua.isFinishing());
	}

	@Test
	public void erroreOrria_ariketarikEz_oharra() throws Exception {
		HttpServer zerbitzaria = Laguntzailea.erroreOrria();
		try {
			// Another type button, against an error page, gives the same alert text.
			Laguntzailea.menua(Laguntzailea.EKAINA).findViewById(R.id.ButtonEntzumena).performClick();
			Laguntzailea.itxaron("oharra", () -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
			assertEquals("Ezin da zerbitzarira konektatu ariketak jaso ahal izateko.",
					shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		} finally {
			zerbitzaria.stop(0);
		}
	}

	static String testua(android.app.Activity pantaila, int id) {
		// Throws ClassCastException when the view with that id is not a TextView.
		return ((TextView) pantaila.findViewById(id)).getText().toString();
	}
}
