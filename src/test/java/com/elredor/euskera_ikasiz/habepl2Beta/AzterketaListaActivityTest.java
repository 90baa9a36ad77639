/*
 * Robolectric tests for the exam list. No server runs here, so the list is fed by the two exams
 * that setUp stores in the local database.
 */
package com.elredor.euskera_ikasiz.habepl2Beta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The exam list: a tap opens the exercise-type menu, the full version button, and Back. */
@RunWith(RobolectricTestRunner.class)
public class AzterketaListaActivityTest {

	private AzterketaListaActivity lista;

	@Before
	public void setUp() {
		// The handle is closed right away, because only the stored rows matter.
		Laguntzailea.azterketakGorde().close();
		lista = Robolectric.buildActivity(AzterketaListaActivity.class).setup().get();
	}

	@Test
	public void sakatu_azterketarenMenuaIreki() {
		// Position 1 is the second stored exam, ABENDUA, whose year and session the menu must
		// show.
		lista.getListView().performItemClick(null, 1, 1);
		MenuAriketaMotakActivity menua = Laguntzailea.hurrengoa(lista, MenuAriketaMotakActivity.class);
		assertEquals("2012", ((TextView) menua.findViewById(R.id.azterketaUrtea)).getText().toString());
		assertEquals("Abendua", ((TextView) menua.findViewById(R.id.azterketaDeialdia)).getText().toString());
	}

	@Test
	public void deskarga_bertsioOsoarenDendaIreki() {
		lista.findViewById(R.id.btn_deskarga).performClick();
		Intent intent = shadowOf(lista).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The download button sends a view intent for the store page of the full version's
		// package.
		assertEquals("market://details?id=com.elredor.euskera_ikasiz.habepl2", intent.getDataString());
	}

	@Test
	public void atzera_ezEgonEtaBaiIrten() {
		// onKeyDown returns true, so Back is consumed and only a confirmation dialog appears.
		assertTrue(lista.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog galdera = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Bazoaz?", shadowOf(galdera).getTitle().toString());
		Laguntzailea.sakatu(galdera, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(lista.isFinishing());
		// The negative button only closes the dialog: nothing finishes and no activity starts.
		assertNull(shadowOf(lista).getNextStartedActivity());

		lista.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Laguntzailea.sakatu(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(lista.isFinishing());
		Intent intent = shadowOf(lista).getNextStartedActivity();
		// Leaving goes through MainActivity. The list finishes and starts MainActivity with
		// urten=true and CLEAR_TOP, so the activities above MainActivity are removed and it
		// finishes itself.
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getBooleanExtra("urten", false));
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}
