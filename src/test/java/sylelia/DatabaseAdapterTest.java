/*
 * Tests DatabaseAdapter directly on the application context: how the upgrade methods replace a
 * table, and the two filtered queries. One adapter is opened before each test and closed after it.
 */
package sylelia;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import modelo.Azterketa;
import modelo.Erantzuna;
import modelo.Galdera;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local store: DatabaseAdapter on PL2DBHelper's tables. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseAdapterTest {

	private DatabaseAdapter db;

	@Before
	public void setUp() {
		db = new DatabaseAdapter(RuntimeEnvironment.getApplication()).open();
	}

	@After
	public void tearDown() {
		db.close();
	}

	@Test
	public void upgrade_taulaOrdezkatuEtaNullakGorde() {
		db.upgradeGalderak(new Galdera[] { new Galdera(1, 10, 1, "Bat"), new Galdera(2, 10, 1, "Bi") });
		db.upgradeGalderak(new Galdera[] { new Galdera(3, 11, 2, "Hiru") });
		// Null leaves the table as the last call left it, so only the "Hiru" row remains; the
		// second call had replaced the first two rows.
		db.upgradeGalderak(null);

		Cursor c = db.getAll("galderak");
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals(3, c.getInt(c.getColumnIndexOrThrow("idGaldera")));
		assertEquals("Hiru", c.getString(c.getColumnIndexOrThrow("galdera")));

		// An empty array, unlike null, empties the table.
		db.upgradeGalderak(new Galdera[0]);
		assertEquals(0, db.getAll("galderak").getCount());
	}

	@Test
	public void getWhereIntEtaLike_baldintzakoErrenkadak() {
		db.upgradeErantzunak(new Erantzuna[] { new Erantzuna(1, 7, "Bai", 1), new Erantzuna(2, 7, "Ez", 0),
				new Erantzuna(3, 8, "Agian", 0) });
		// Only rows whose idGaldera equals 7 come back: "Bai" and "Ez", but not "Agian".
		Cursor c = db.getWhereInt("erantzunak", "idGaldera", 7);
		assertEquals(2, c.getCount());
		while (c.moveToNext()) {
			assertEquals(7, c.getInt(c.getColumnIndexOrThrow("idGaldera")));
		}

		db.upgradeAzterketak(new Azterketa[] { new Azterketa(1, "Ekaina", "2013"), new Azterketa(2, "Abendua", "2012") });
		// Substring match: "kain" finds "Ekaina" but not "Abendua".
		c = db.getWhereLike("azterketak", "izena", "kain");
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals("Ekaina", c.getString(c.getColumnIndexOrThrow("izena")));
	}
}
