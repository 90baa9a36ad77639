/*
 * Robolectric tests for the oral exercise screen. Each test opens an exercise of the first exam
 * through the menu and the list as a user would, and the rule keeps PL2Server running for every
 * test.
 */
package com.elredor.euskera_ikasiz.habepl2Beta;

import static com.elredor.euskera_ikasiz.habepl2Beta.MenuAriketaMotakActivityTest.testua;
import static org.junit.Assert.assertEquals;

import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The oral screen: the pictures for a type 4 question, else the material text. */
@RunWith(RobolectricTestRunner.class)
public class AhozkoAriketakActivityTest {

	@Rule
	public final ExternalResource zerbitzaria = Laguntzailea.zerbitzaria();

	@Test
	public void irudiak_GetBitmapekKargatu() {
		// Exercise 6 has two pictures, so the layout gets one ImageView per picture.
		AhozkoAriketakActivity pantaila = Laguntzailea.ariketa(4, 6, AhozkoAriketakActivity.class);
		assertEquals("Irudiak deskribatu", testua(pantaila, R.id.ahozkoa_izenburua));
		assertEquals("Begiratu irudiei arretaz.", testua(pantaila, R.id.ahozkoa_enuntziatua));
		assertEquals("Deskribatu irudietan ikusten duzuna.", testua(pantaila, R.id.ahozkoa_galdera));
		LinearLayout irudiak = pantaila.findViewById(R.id.ahozko_relative_layout);
		assertEquals(2, irudiak.getChildCount());
		// The drawables appear only after the downloads finish on background threads, so the test
		// polls instead of asserting at once.
		Laguntzailea.itxaron("irudiak", () -> ((ImageView) irudiak.getChildAt(0)).getDrawable() != null
				&& ((ImageView) irudiak.getChildAt(1)).getDrawable() != null);
	}

	@Test
	public void besteMota_materiala() {
		AhozkoAriketakActivity pantaila = Laguntzailea.ariketa(4, 7, AhozkoAriketakActivity.class);
		assertEquals("Aurkeztu zure herria.", testua(pantaila, R.id.ahozkoa_galdera));
		assertEquals("Non dago? Zenbat biztanle ditu? Zer egin daiteke bertan?", testua(pantaila, R.id.ahozkoa_materiala));
		// Exercise 7 has no pictures, so the picture container stays empty and the material text
		// is shown instead.
		assertEquals(0, ((LinearLayout) pantaila.findViewById(R.id.ahozko_relative_layout)).getChildCount());
	}
}
