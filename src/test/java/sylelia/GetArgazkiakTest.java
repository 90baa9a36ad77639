/*
 * Runs the GetArgazkiak task for exercise "6" from an AzterketaListaActivity and then counts the
 * rows in the argazkiak table. setUp first stores one picture row, so each test can tell whether
 * the table was replaced. With PL2Server up, the table holds only exercise 6's rows. With no
 * server or an error page, a toast appears and the single seeded row stays.
 */
package sylelia;

import static org.junit.Assert.assertEquals;

import android.app.ProgressDialog;
import android.database.Cursor;

import com.elredor.euskera_ikasiz.habepl2Beta.AzterketaListaActivity;
import com.elredor.euskera_ikasiz.habepl2Beta.Laguntzailea;

import modelo.Argazkia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import pl2server.PL2Server;

/** GetArgazkiak: one exercise's pictures replace the table "argazkiak"; a toast when the server is down. */
@RunWith(RobolectricTestRunner.class)
public class GetArgazkiakTest {

	private AzterketaListaActivity pantaila;
	private DatabaseAdapter db;

	@Before
	public void setUp() {
		pantaila = Robolectric.buildActivity(AzterketaListaActivity.class).setup().get();
		db = new DatabaseAdapter(pantaila).open();
		// A single seeded row, so a count of 1 later proves the table was left untouched.
		db.upgradeArgazkiak(new Argazkia[] { new Argazkia(21, 2, "1. irudia", "urdina.png") });
	}

	@After
	public void tearDown() {
		db.close();
		PL2Server.stop();
	}

	@Test
	public void zerbitzariarekin_ariketarenArgazkiakGorde() throws Exception {
		PL2Server.start();
		ProgressDialog dialog = new ProgressDialog(pantaila);
		// "6" is the exercise whose pictures are requested; the rows stored afterwards all carry
		// idAriketa 6.
		new GetArgazkiak(dialog, pantaila, "AhozkoAriketakActivity").execute("6");
		// The task is taken as done once it has closed the dialog passed in.
		Laguntzailea.itxaron("argazkiak", () -> !dialog.isShowing());

		Cursor c = db.getAll("argazkiak");
		// Two rows, all for exercise 6: the seeded row is gone, so the table was replaced, not
		// added to.
		assertEquals(2, c.getCount());
		while (c.moveToNext()) {
			assertEquals(6, c.getInt(c.getColumnIndexOrThrow("idAriketa")));
		}
	}

	@Test
	public void zerbitzariGabe_oharraEtaArgazkiakGorde() {
		ProgressDialog dialog = new ProgressDialog(pantaila);
		new GetArgazkiak(dialog, pantaila, "AhozkoAriketakActivity").execute("6");
		Laguntzailea.itxaron("oharra", () -> ShadowToast.getLatestToast() != null);

		assertEquals("Zerbitzarira konektatzeko arazoak ditugu, ezin izan dira argazkiak jeitsi... ", ShadowToast.getTextOfLatestToast());
		// The failed fetch leaves the seeded row in place instead of emptying the table.
		assertEquals(1, db.getAll("argazkiak").getCount());
	}

	@Test
	public void erroreOrria_oharraEtaArgazkiakGorde() throws Exception {
		HttpServer zerbitzaria = Laguntzailea.erroreOrria();
		try {
			new GetArgazkiak(new ProgressDialog(pantaila), pantaila, "AhozkoAriketakActivity").execute("6");
			Laguntzailea.itxaron("oharra", () -> ShadowToast.getLatestToast() != null);
			// The error page, like a missing server, leaves the table as it was.
			assertEquals(1, db.getAll("argazkiak").getCount());
		} finally {
			zerbitzaria.stop(0);
		}
	}
}
