/*
 * A Robolectric test of the writing screen for exercise 5 of the first exam. It checks the
 * screen's texts, the grading of its test questions and both buttons of the results dialog.
 */
package com.elredor.euskera_ikasiz.habepl2Beta;

import static com.elredor.euskera_ikasiz.habepl2Beta.EntzumenekoAriketakActivityTest.BERDEA;
import static com.elredor.euskera_ikasiz.habepl2Beta.EntzumenekoAriketakActivityTest.emaitzak;
import static com.elredor.euskera_ikasiz.habepl2Beta.MenuAriketaMotakActivityTest.testua;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The writing screen: the writing task, then its test questions, graded; the results dialog's buttons. */
@RunWith(RobolectricTestRunner.class)
public class IdazmenekoAriketakActivityTest {

	@Rule
	public final ExternalResource zerbitzaria = Laguntzailea.zerbitzaria();

	@Test
	public void idazlanaEtaTesta_zuzenduEtaAzterketaraItzuli() {
		// Type 3 reaches IdazmenekoAriketakActivity through the Idatzia button in zerrenda.
		IdazmenekoAriketakActivity pantaila = Laguntzailea.ariketa(3, 5, IdazmenekoAriketakActivity.class);
		assertEquals("Gutun bat lagunari", testua(pantaila, R.id.idazmena_izenburua));
		assertEquals("Idatzi gutun bat lagun bati zure oporrei buruz.", testua(pantaila, R.id.idazmena_enuntziatua));
		assertEquals("Gutxienez 150 hitz idatzi behar dituzu.", testua(pantaila, R.id.idazmena_materiala));
		assertEquals("Kontatu non egon zaren, norekin eta zer egin duzun.", testua(pantaila, R.id.idazmena_galdera));
		LinearLayout galderak = pantaila.findViewById(R.id.entzumen_relative_layout);
		assertEquals("2- Zenbat hitz idatzi behar dira gutxienez?", ((TextView) galderak.getChildAt(0)).getText().toString());

		// Both correct choices are picked, so the dialog reports two right with the top message.
		pantaila.findViewById(5022).performClick();
		pantaila.findViewById(5031).performClick();
		// The last child of the questions layout is the grading button.
		galderak.getChildAt(galderak.getChildCount() - 1).performClick();
		assertEquals(BERDEA, ((TextView) pantaila.findViewById(5022)).getCurrentTextColor());
		Dialog d = emaitzak(2, 0, 0, "Ezin hobeki, segi horrela!");

		// See the results: the dialog closes and the screen stays.
		d.findViewById(R.id.btn_emaitzak_ikusi).performClick();
		assertFalse(d.isShowing());
		assertFalse(pantaila.isFinishing());

		// Back to the exam: the exercise-type menu of the exercise's exam.
		galderak.getChildAt(galderak.getChildCount() - 1).performClick();
		emaitzak(2, 0, 0, "Ezin hobeki, segi horrela!").findViewById(R.id.btn_azterketaraitzuli).performClick();
		assertTrue(pantaila.isFinishing());
		// The menu shows the year and session of that exam, which for EKAINA are 2013 and Ekaina.
		MenuAriketaMotakActivity menua = Laguntzailea.hurrengoa(pantaila, MenuAriketaMotakActivity.class);
		assertEquals("2013", testua(menua, R.id.azterketaUrtea));
		assertEquals("Ekaina", testua(menua, R.id.azterketaDeialdia));
	}
}
