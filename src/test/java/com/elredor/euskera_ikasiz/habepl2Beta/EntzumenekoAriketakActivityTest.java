/*
 * Robolectric tests for the listening screen. They drive audio playback through ShadowMediaPlayer
 * and the looper clock, grade test questions and typed answers, and check the results dialog
 * through emaitzak. The other screen tests reuse emaitzak and the two colour constants.
 */
package com.elredor.euskera_ikasiz.habepl2Beta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The listening screen: the audio, type 1 test questions and type 5 pictures with typed answers. */
@RunWith(RobolectricTestRunner.class)
public class EntzumenekoAriketakActivityTest {

	/**
	 * The text colour the screens give a correct answer, package-visible so the other screen tests
	 * can compare against it.
	 */
	static final int BERDEA = 0xFF04B431;
	/**
	 * The text colour of a wrong choice.
	 */
	static final int GORRIA = 0xFFDF013A;

	@Rule
	public final ExternalResource zerbitzaria = Laguntzailea.zerbitzaria();

	@Test
	public void audioa_entzunGeldituEtaDenbora() {
		// A one-element array lets the listener lambda hand out the shadow of each player the
		// screen creates, so the last created player is the one kept.
		ShadowMediaPlayer[] gailua = new ShadowMediaPlayer[1];
		// Like a device, a player errs on a call that its state doesn't allow.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {
			gailua[0] = shadow;
			shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		});
		EntzumenekoAriketakActivity pantaila = Laguntzailea.ariketa(1, 1, EntzumenekoAriketakActivity.class);
		assertEquals("Elkarrizketa irratian", MenuAriketaMotakActivityTest.testua(pantaila, R.id.entzumena_izena));
		assertEquals("Entzun elkarrizketa eta erantzun galderei.",
				MenuAriketaMotakActivityTest.testua(pantaila, R.id.entzumena_enuntziatua));

		// The device tells the screen that the audio is ready.
		gailua[0].invokePreparedListener();
		SeekBar barra = pantaila.findViewById(R.id.progress_bar);
		// 10000 is the ten-second duration that ariketa installs through setMediaInfoProvider, so
		// the bar counts milliseconds.
		assertEquals(10000, barra.getMax());

		pantaila.findViewById(R.id.btn_play).performClick();
		// Advancing the paused looper by 3100 ms moves simulated playback past the third second,
		// so the time text reads 00:03 of 00:10.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
		assertEquals("00:03 / 00:10", MenuAriketaMotakActivityTest.testua(pantaila, R.id.mediaTime));
		assertTrue(barra.getProgress() >= 3000);

		pantaila.findViewById(R.id.btn_pause).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// After pause, the progress read one second later must not change over three more seconds,
		// so neither the bar nor the time text may keep updating.
		int geldirik = barra.getProgress();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(geldirik, barra.getProgress());
		assertEquals("00:03 / 00:10", MenuAriketaMotakActivityTest.testua(pantaila, R.id.mediaTime));

		// Leaving the screen and coming back: play plays the audio again.
		ActivityController<EntzumenekoAriketakActivity> berriz = Robolectric
				.buildActivity(EntzumenekoAriketakActivity.class, pantaila.getIntent()).setup();
		// The second screen goes through a full stop and restart. Pressing play on it must bring
		// the newest player to STARTED, a state that EMULATE would refuse from an invalid state.
		berriz.pause().stop().restart().start().resume();
		berriz.get().findViewById(R.id.btn_play).performClick();
		assertEquals(ShadowMediaPlayer.State.STARTED, gailua[0].getState());
	}

	@Test
	public void testa_zuzenduEtaEmaitzak() {
		EntzumenekoAriketakActivity pantaila = Laguntzailea.ariketa(1, 1, EntzumenekoAriketakActivity.class);
		LinearLayout galderak = pantaila.findViewById(R.id.entzumen_linear_layout);
		assertEquals("1- Non lan egiten du elkarrizketatuak?", ((TextView) galderak.getChildAt(0)).getText().toString());
		assertEquals(3, ((RadioGroup) galderak.getChildAt(1)).getChildCount());

		// 1011 is a correct choice and 1021 a wrong one, as the colours below confirm. The third
		// question is left blank, and the layout's last child is the grading button.
		pantaila.findViewById(1011).performClick();
		pantaila.findViewById(1021).performClick();
		galderak.getChildAt(galderak.getChildCount() - 1).performClick();

		assertEquals(BERDEA, ((TextView) pantaila.findViewById(1011)).getCurrentTextColor());
		assertEquals(GORRIA, ((TextView) pantaila.findViewById(1021)).getCurrentTextColor());
		// Each question adds a title and then a group, at children 0–1, 2–3 and 4–5, so child 5 is
		// the third group. An unanswered group gets a notice as its last child.
		RadioGroup hirugarrena = (RadioGroup) galderak.getChildAt(5);
		assertEquals("Ez duzu galdera hau erantzun!",
				((TextView) hirugarrena.getChildAt(hirugarrena.getChildCount() - 1)).getText().toString());
		// One right, one wrong and one blank give the encouraging message rather than the top one.
		emaitzak(1, 1, 1, "Lan handia daukazu aurretik... segi lanean eta ziur lortuko duzula ");

		// Try again: the same exercise again, with the same intent.
		Intent intent = pantaila.getIntent();
		// Trying again finishes this screen and starts one whose intent equals the old one and
		// carries the same exercise.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_berriro_sahiatu).performClick();
		assertTrue(pantaila.isFinishing());
		Intent berriro = shadowOf(pantaila).getNextStartedActivity();
		assertTrue(berriro.filterEquals(intent));
		assertEquals(1, ((modelo.Ariketa) berriro.getParcelableExtra("ariketa")).getIdAriketa());
	}

	@Test
	public void argazkiak_idatzitakoErantzunakZuzendu() {
		EntzumenekoAriketakActivity pantaila = Laguntzailea.ariketa(1, 2, EntzumenekoAriketakActivity.class);
		LinearLayout irudiak = pantaila.findViewById(R.id.irudiak_linear_layout);
		assertEquals("1. irudia", ((TextView) irudiak.getChildAt(0)).getText().toString());
		assertEquals("2. irudia", ((TextView) irudiak.getChildAt(2)).getText().toString());
		ImageView lehena = (ImageView) irudiak.getChildAt(1);
		ImageView bigarrena = (ImageView) irudiak.getChildAt(3);
		// The pictures load in the background, so the test polls until both views have drawables.
		Laguntzailea.itxaron("irudiak", () -> lehena.getDrawable() != null && bigarrena.getDrawable() != null);
		// 120 is the width of the first picture PL2Server serves.
		assertEquals(120, ((BitmapDrawable) lehena.getDrawable()).getBitmap().getWidth());

		LinearLayout galderak = pantaila.findViewById(R.id.entzumen_linear_layout);
		// Each typed answer sits in a row, with its box at child 1, and child 2 of the layout is
		// the grading button.
		EditText urdina = (EditText) ((LinearLayout) galderak.getChildAt(0)).getChildAt(1);
		EditText gorria = (EditText) ((LinearLayout) galderak.getChildAt(1)).getChildAt(1);
		urdina.setText("urdina");
		galderak.getChildAt(2).performClick();

		assertEquals(BERDEA, urdina.getCurrentTextColor());
		// An empty box is filled with -- when graded and is counted as unanswered.
		assertEquals("--", gorria.getText().toString());
		emaitzak(1, 0, 1, "Lan handia daukazu aurretik... segi lanean eta ziur lortuko duzula ")
				.findViewById(R.id.btn_emaitzak_ikusi).performClick();

		// Grading again: the "--" box is still unanswered.
		galderak.getChildAt(2).performClick();
		emaitzak(1, 0, 1, "Lan handia daukazu aurretik... segi lanean eta ziur lortuko duzula ");
	}

	/** The results dialog's counts and message. */
	static Dialog emaitzak(int zuzenak, int okerrak, int gabe, String mezua) {
		// Reads the dialog created most recently, so it must be called right after the grading
		// click. It returns the dialog so that callers can press its buttons.
		Dialog d = ShadowDialog.getLatestDialog();
		assertNotNull(d);
		assertTrue(d.isShowing());
		assertEquals("Erantzun zuzenak: " + zuzenak, ((TextView) d.findViewById(R.id.txt_zuzenak)).getText().toString());
		assertEquals("Erantzun okerrak: " + okerrak, ((TextView) d.findViewById(R.id.txt_okerrak)).getText().toString());
		assertEquals("Erantzun gabekoak: " + gabe, ((TextView) d.findViewById(R.id.txt_erantzun_gabe)).getText().toString());
		assertEquals(mezua, ((TextView) d.findViewById(R.id.txt_esaldia)).getText().toString());
		return d;
	}
}
