/*
 * Robolectric tests for the reading screen, covering exercises that mix choice questions, typed
 * boxes, and headings with gaps. Each exercise is answered and then graded, either through zuzendu
 * or through the layout's last child.
 */
package com.elredor.euskera_ikasiz.habepl2Beta;

import static com.elredor.euskera_ikasiz.habepl2Beta.EntzumenekoAriketakActivityTest.BERDEA;
import static com.elredor.euskera_ikasiz.habepl2Beta.EntzumenekoAriketakActivityTest.GORRIA;
import static com.elredor.euskera_ikasiz.habepl2Beta.EntzumenekoAriketakActivityTest.emaitzak;
import static com.elredor.euskera_ikasiz.habepl2Beta.MenuAriketaMotakActivityTest.testua;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The reading screen: type 1 questions with type 7 boxes, and type 6 headings with gaps. */
@RunWith(RobolectricTestRunner.class)
public class IrakurmenekoAriketakActivityTest {

	@Rule
	public final ExternalResource zerbitzaria = Laguntzailea.zerbitzaria();

	@Test
	public void testaEtaHutsuneak_batZuzendu() {
		IrakurmenekoAriketakActivity pantaila = Laguntzailea.ariketa(2, 3, IrakurmenekoAriketakActivity.class);
		assertEquals("Herriko jaiak", testua(pantaila, R.id.irakurmena_izena));
		assertTrue(testua(pantaila, R.id.irakurgaia).startsWith("Gure herriko jaiak abuztuan"));
		LinearLayout galderak = pantaila.findViewById(R.id.irakurmen_linear_layout);
		// Child 2 holds the second question's title, after the first question's title and group.
		assertEquals("2- Zer egiten da lehen egunean?", ((TextView) galderak.getChildAt(2)).getText().toString());

		pantaila.findViewById(3011).performClick();
		pantaila.findViewById(3021).performClick();
		EditText jaiak = pantaila.findViewById(303);
		EditText txistulariak = pantaila.findViewById(304);
		jaiak.setText("jaiak");
		// Upper case still counts as right, so the check ignores case.
		txistulariak.setText("TXISTULARIAK");
		zuzendu(pantaila);

		assertEquals(BERDEA, ((TextView) pantaila.findViewById(3011)).getCurrentTextColor());
		assertEquals(BERDEA, jaiak.getCurrentTextColor());
		assertEquals(BERDEA, txistulariak.getCurrentTextColor());
		// Two choices and two boxes all right give 4, with the top message.
		emaitzak(4, 0, 0, "Ezin hobeki, segi horrela!");
	}

	@Test
	public void testGaldera_hutsuneenOndoren_denakZuzendu() {
		// Types 1, 1, 7, 7, 1: the last test question comes after the boxes.
		IrakurmenekoAriketakActivity pantaila = Laguntzailea.ariketa(Laguntzailea.ABENDUA, 2, 14, IrakurmenekoAriketakActivity.class);
		// These are the three correct choices, including the last question, which follows the
		// boxes.
		for (int zuzena : new int[] { 14011, 14021, 14051 }) {
			pantaila.findViewById(zuzena).performClick();
		}
		((EditText) pantaila.findViewById(1403)).setText("futbola");
		((EditText) pantaila.findViewById(1404)).setText("igeriketa");
		zuzendu(pantaila);
		// 5 right shows that the choice question after the boxes is graded too.
		emaitzak(5, 0, 0, "Ezin hobeki, segi horrela!");
	}

	@Test
	public void idazpuruak_hutsuneakZuzendu() {
		IrakurmenekoAriketakActivity pantaila = Laguntzailea.ariketa(2, 4, IrakurmenekoAriketakActivity.class);
		LinearLayout edukia = pantaila.findViewById(R.id.irakurmen_linear_layout);
		// Headings exercises show a title, three text parts at children 1 to 3, a gaps title at
		// child 4, and then one row per gap labelled (1), (2), (3).
		assertEquals("Testu zatiak", ((TextView) edukia.getChildAt(0)).getText().toString());
		assertEquals("A-Gailurrean argazkiak atera eta bazkaldu genuen.", ((TextView) edukia.getChildAt(1)).getText().toString());
		assertEquals("Hutsuneak", ((TextView) edukia.getChildAt(4)).getText().toString());

		EditText[] kutxak = new EditText[3];
		// One right, one wrong and one empty box, so that each result is counted once.
		String[] erantzunak = { "b", "C", "" };
		for (int i = 0; i < 3; i++) {
			LinearLayout errenkada = (LinearLayout) edukia.getChildAt(5 + i);
			assertEquals("(" + (i + 1) + ")", ((TextView) errenkada.getChildAt(0)).getText().toString());
			kutxak[i] = (EditText) errenkada.getChildAt(1);
			kutxak[i].setText(erantzunak[i]);
		}
		// In a headings exercise the grading button is itself the layout's last child.
		edukia.getChildAt(edukia.getChildCount() - 1).performClick();

		assertEquals(BERDEA, kutxak[0].getCurrentTextColor());
		assertEquals(GORRIA, kutxak[1].getCurrentTextColor());
		assertEquals("--", kutxak[2].getText().toString());
		// Mixed results give the mezua_gaizki message, and the see-results button closes the
		// dialog so grading can be pressed again.
		emaitzak(1, 1, 1, pantaila.getString(R.string.mezua_gaizki)).findViewById(R.id.btn_emaitzak_ikusi).performClick();

		// Grading again: the "--" box is still unanswered.
		edukia.getChildAt(edukia.getChildCount() - 1).performClick();
		emaitzak(1, 1, 1, pantaila.getString(R.string.mezua_gaizki));
	}

	@Test
	public void hutsuneakBakarrik_denakZuzenEzinHobeki() {
		// Exercise 12 has only typed boxes, so the last section zuzendu reaches is a box section,
		// and GAZTA shows again that case is ignored.
		IrakurmenekoAriketakActivity pantaila = Laguntzailea.ariketa(Laguntzailea.ABENDUA, 2, 12, IrakurmenekoAriketakActivity.class);
		((EditText) pantaila.findViewById(1201)).setText("azoka");
		((EditText) pantaila.findViewById(1202)).setText("GAZTA");
		zuzendu(pantaila);
		emaitzak(2, 0, 0, "Ezin hobeki, segi horrela!");

		// A single box.
		pantaila = Laguntzailea.ariketa(Laguntzailea.ABENDUA, 2, 15, IrakurmenekoAriketakActivity.class);
		((EditText) pantaila.findViewById(1501)).setText("ogia");
		// With a single box the grading button still follows it, so zuzendu finds it.
		zuzendu(pantaila);
		emaitzak(1, 0, 0, "Ezin hobeki, segi horrela!");
	}

	@Test
	public void idazpuruBakarra_etaHutsuneaOndoren() {
		// One gap and one heading.
		IrakurmenekoAriketakActivity pantaila = Laguntzailea.ariketa(Laguntzailea.ABENDUA, 2, 17, IrakurmenekoAriketakActivity.class);
		LinearLayout edukia = pantaila.findViewById(R.id.irakurmen_linear_layout);
		((EditText) ((LinearLayout) edukia.getChildAt(3)).getChildAt(1)).setText("a");
		edukia.getChildAt(edukia.getChildCount() - 1).performClick();
		// mezua_bikain is the message shown when every answer is right.
		emaitzak(1, 0, 0, pantaila.getString(R.string.mezua_bikain));

		// A gap, then a type 7 box: the box's section is built once, and its button grades it.
		pantaila = Laguntzailea.ariketa(Laguntzailea.ABENDUA, 2, 16, IrakurmenekoAriketakActivity.class);
		edukia = pantaila.findViewById(R.id.irakurmen_linear_layout);
		// Eight children in all: a duplicated box section would raise this count.
		assertEquals(8, edukia.getChildCount());
		// The box section is the last child; inside it the box is child 1 and the section's own
		// grading button is child 2.
		ViewGroup hutsunea = (ViewGroup) edukia.getChildAt(7);
		((EditText) hutsunea.getChildAt(1)).setText("olatuak");
		hutsunea.getChildAt(2).performClick();
		assertEquals(BERDEA, ((EditText) hutsunea.getChildAt(1)).getCurrentTextColor());
		// That button grades the exercise and opens the results dialog with one right.
		assertEquals("Erantzun zuzenak: 1",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_zuzenak)).getText().toString());
	}

	/** The grading button that follows the last fill-in box. */
	private static void zuzendu(IrakurmenekoAriketakActivity pantaila) {
		// Assumes the layout ends with a section whose last child is the grading button. In
		// headings exercises the button is the layout's last child itself, so those tests click it
		// directly.
		LinearLayout galderak = pantaila.findViewById(R.id.irakurmen_linear_layout);
		ViewGroup azkena = (ViewGroup) galderak.getChildAt(galderak.getChildCount() - 1);
		azkena.getChildAt(azkena.getChildCount() - 1).performClick();
	}
}
