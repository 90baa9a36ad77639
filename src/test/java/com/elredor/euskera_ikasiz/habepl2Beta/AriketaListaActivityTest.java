/*
 * Robolectric tests for the exercise list and for what a tap on a row does. The tap fetches the
 * questions, stores them in the local database and opens the screen that matches the exercise
 * type. Other tests cover a server that answers with an error page and a server that is gone.
 */
package com.elredor.euskera_ikasiz.habepl2Beta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.sun.net.httpserver.HttpServer;

import pl2server.PL2Server;
import sylelia.DatabaseAdapter;

/** The exercise list: a tap runs GetGalderakEtaErantzunak and opens the screen for the exercise's type. */
@RunWith(RobolectricTestRunner.class)
public class AriketaListaActivityTest {

	@Rule
	public final ExternalResource zerbitzaria = Laguntzailea.zerbitzaria();

	@Test
	public void motaEzezaguna_ariketarikEz() {
		// Type 9 matches no exercise of the exam, so the list shows its empty-result title instead
		// of rows.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AriketaListaActivity.class)
				.putExtra("azterketa", Laguntzailea.EKAINA).putExtra("ariketa_mota", 9);
		AriketaListaActivity zerrenda = Robolectric.buildActivity(AriketaListaActivity.class, intent).setup().get();
		assertEquals("Ez da ariketarik aurkitu...", MenuAriketaMotakActivityTest.testua(zerrenda, R.id.ariketa_lista_izenburua));
	}

	@Test
	public void sakatu_argazkiakEdoIdazpuruakEreGorde() {
		// First question of type 4: the pictures too.
		Laguntzailea.ariketa(4, 6, AhozkoAriketakActivity.class);
		// A second database handle reads what the tap stored, and the counts below are those of
		// the data PL2Server serves.
		DatabaseAdapter db = new DatabaseAdapter(RuntimeEnvironment.getApplication()).open();
		assertEquals(1, db.getWhereInt("galderak", "idAriketa", 6).getCount());
		assertEquals(2, db.getWhereInt("argazkiak", "idAriketa", 6).getCount());
		// Opening a type 4 exercise stores no headings.
		assertEquals(0, db.getAll("idazpuruak").getCount());

		// First question of type 6: the headings too, and the answers of all its questions.
		Laguntzailea.ariketa(2, 4, IrakurmenekoAriketakActivity.class);
		assertEquals(3, db.getWhereInt("idazpuruak", "idAriketa", 4).getCount());
		// getAll counts rows across all exercises, unlike getWhereInt above, which filters by
		// idAriketa.
		assertEquals(3, db.getAll("galderak").getCount());
		assertEquals(3, db.getAll("erantzunak").getCount());
		db.close();
	}

	@Test
	public void galderaBakarrekoTestak_zuzenEzinHobeki() {
		// A listening, a reading and a writing exercise whose only question is a test question.
		int[] ariketak = { 9, 10, 11 };
		// The view ids of each exercise's correct choice, as the screen assigns them.
		int[] zuzenak = { 9011, 10011, 11011 };
		Class<?>[] pantailak = { EntzumenekoAriketakActivity.class, IrakurmenekoAriketakActivity.class,
				IdazmenekoAriketakActivity.class };
		for (int i = 0; i < 3; i++) {
			Activity pantaila = Laguntzailea.ariketa(Laguntzailea.ABENDUA, i + 1, ariketak[i],
					pantailak[i].asSubclass(Activity.class));
			RadioButton zuzena = pantaila.findViewById(zuzenak[i]);
			zuzena.performClick();
			// The radio button's grandparent holds the question views, and its last child is the
			// grading button.
			ViewGroup galderak = (ViewGroup) zuzena.getParent().getParent();
			galderak.getChildAt(galderak.getChildCount() - 1).performClick();
			// The correct choice takes the BERDEA colour, and the dialog shows one right, no wrong
			// and none unanswered, with the top message.
			assertEquals(EntzumenekoAriketakActivityTest.BERDEA, zuzena.getCurrentTextColor());
			EntzumenekoAriketakActivityTest.emaitzak(1, 0, 0, "Ezin hobeki, segi horrela!");
		}
	}

	@Test
	public void testenArteanBesteMotakoGaldera_testakErakutsi() {
		// A listening and a writing exercise with a question of another type between their tests.
		int[] motak = { 1, 3 };
		int[] ariketak = { 13, 18 };
		int[][] zuzenak = { { 13011, 13031 }, { 18021, 18041 } };
		Class<?>[] pantailak = { EntzumenekoAriketakActivity.class, IdazmenekoAriketakActivity.class };
		for (int i = 0; i < 2; i++) {
			Activity pantaila = Laguntzailea.ariketa(Laguntzailea.ABENDUA, motak[i], ariketak[i],
					pantailak[i].asSubclass(Activity.class));
			for (int zuzena : zuzenak[i]) {
				// These are correct choices from the tests before and after the other question;
				// both must sit inside a RadioGroup, which shows that the later test was also
				// built.
				assertTrue(pantaila.findViewById(zuzena).getParent() instanceof RadioGroup);
			}
		}
	}

	@Test
	public void erroreOrria_galderarikEz_oharra() throws Exception {
		AriketaListaActivity zerrenda = Laguntzailea.zerrenda(Laguntzailea.EKAINA, 1);
		// PL2Server is stopped before erroreOrria binds its port, and from then on every request
		// gets an HTML 500 page instead of JSON.
		PL2Server.stop();
		HttpServer zerbitzaria = Laguntzailea.erroreOrria();
		try {
			Laguntzailea.sakatu(zerrenda, 1);
			// ProgressDialog is an AlertDialog subclass, so the test waits until the latest alert
			// is no longer the loading dialog, which means the notice has appeared.
			Laguntzailea.itxaron("oharra", () -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
			assertEquals("Ezin da zerbitzarira konektatu galderak jaso ahal izateko.",
					shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		} finally {
			// stop(0) closes the server at once, without waiting for exchanges to finish.
			zerbitzaria.stop(0);
		}
	}

	@Test
	public void zerbitzariGabe_gordetakoGalderekinIreki() {
		AriketaListaActivity zerrenda = Laguntzailea.zerrenda(Laguntzailea.EKAINA, 3);
		// The first tap, with the server up, stores exercise 5's questions in the local database.
		Laguntzailea.sakatu(zerrenda, 5);
		Laguntzailea.hurrengoa(zerrenda, IdazmenekoAriketakActivity.class);

		// With the server gone, the second tap must open the screen from the stored questions.
		PL2Server.stop();
		Laguntzailea.sakatu(zerrenda, 5);
		IdazmenekoAriketakActivity idazmena = Laguntzailea.hurrengoa(zerrenda, IdazmenekoAriketakActivity.class);
		assertEquals("Kontatu non egon zaren, norekin eta zer egin duzun.",
				MenuAriketaMotakActivityTest.testua(idazmena, R.id.idazmena_galdera));
	}

	@Test
	public void zerbitzariGabe_galderarikEz_oharraEtaZerrendaItxi() {
		AriketaListaActivity zerrenda = Laguntzailea.zerrenda(Laguntzailea.EKAINA, 1);
		PL2Server.stop();
		Laguntzailea.sakatu(zerrenda, 1);
		Laguntzailea.itxaron("oharra", () -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));

		AlertDialog oharra = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Ezin da zerbitzarira konektatu galderak jaso ahal izateko.", shadowOf(oharra).getMessage().toString());
		// The list stays open until the notice is acknowledged, and the notice's positive button
		// then finishes the list.
		assertFalse(zerrenda.isFinishing());
		Laguntzailea.sakatu(oharra, AlertDialog.BUTTON_POSITIVE);
		assertTrue(zerrenda.isFinishing());
	}
}
