/*
 * Shared steps for the screen tests: a server rule, a failing server, a polling wait, and a path
 * from the exercise-type menu to a list row to the screen. At each step the helpers take the
 * intent the screen started and build that activity from it, because Robolectric only records
 * started activities and does not create them.
 */
package com.elredor.euskera_ikasiz.habepl2Beta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import modelo.Ariketa;
import modelo.Azterketa;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import pl2server.PL2Server;
import sylelia.DatabaseAdapter;

/** Drives the app as a person would, from screen to screen, under Robolectric's paused looper. */
public final class Laguntzailea {

	/**
	 * The two exams stored in the database, with EKAINA used by default in ariketa.
	 */
	static final Azterketa EKAINA = new Azterketa(1, "Ekaina", "2013");
	static final Azterketa ABENDUA = new Azterketa(2, "Abendua", "2012");

	private Laguntzailea() {
	}

	/** The server stand-in, running during each test. */
	static ExternalResource zerbitzaria() {
		// A new rule for each test class field, so the server starts and stops around every test.
		return new ExternalResource() {
			@Override
			protected void before() throws Throwable {
				PL2Server.start();
			}

			@Override
			protected void after() {
				PL2Server.stop();
			}
		};
	}

	/** The server when it fails: every request gets an HTML error page, not JSON. Stop it with stop(0). */
	public static HttpServer erroreOrria() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
		server.createContext("/", exchange -> {
			byte[] orria = "<html><body><h1>500 Internal Server Error</h1></body></html>".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(500, orria.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(orria);
			}
		});
		server.start();
		return server;
	}

	/** Runs the main looper until the condition holds; the app's tasks run on background threads. */
	public static void itxaron(String zer, BooleanSupplier baldintza) {
		// A twenty-second limit, after which fail throws and ends the loop.
		long muga = System.currentTimeMillis() + 20000;
		while (true) {
			// Background results are posted to the main looper, which stays paused until it is
			// idled here. Each round therefore first runs whatever has arrived and then checks the
			// condition.
			shadowOf(Looper.getMainLooper()).idle();
			if (baldintza.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > muga) {
				fail("Ez da gertatu: " + zer);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** A button of an alert, as a person presses it. */
	static void sakatu(android.app.AlertDialog alerta, int botoia) {
		alerta.getButton(botoia).performClick();
		// Idling runs what the click handler posted, such as a finish or a new dialog.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the activity that the screen starts, checks its class and creates it. */
	static <T extends Activity> T hurrengoa(Activity nondik, Class<T> klasea) {
		// peek leaves the intent in place so that the next line can take it.
		itxaron(klasea.getSimpleName() + " ireki", () -> shadowOf(nondik).peekNextStartedActivity() != null);
		Intent intent = shadowOf(nondik).getNextStartedActivity();
		assertEquals(klasea.getName(), intent.getComponent().getClassName());
		// The new activity is built from the very intent the screen sent, so its extras reach it.
		return Robolectric.buildActivity(klasea, intent).setup().get();
	}

	/** The exams as the start stores them. */
	static DatabaseAdapter azterketakGorde() {
		DatabaseAdapter db = new DatabaseAdapter(RuntimeEnvironment.getApplication()).open();
		// Writes both exams as the app's start would, so that screens reading exams from the
		// database find them.
		db.upgradeAzterketak(new Azterketa[] { EKAINA, ABENDUA });
		return db;
	}

	static MenuAriketaMotakActivity menua(Azterketa azterketa) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenuAriketaMotakActivity.class);
		intent.putExtra("azterketa", azterketa);
		return Robolectric.buildActivity(MenuAriketaMotakActivity.class, intent).setup().get();
	}

	/** From the exercise-type menu: the type's button, then the exercise's row in the list. */
	static AriketaListaActivity zerrenda(Azterketa azterketa, int mota) {
		// Index 0 is unused so that mota 1 to 4 map straight to their buttons; a mota above 4
		// throws ArrayIndexOutOfBoundsException.
		int[] botoiak = { 0, R.id.ButtonEntzumena, R.id.ButtonIrakurmena, R.id.ButtonIdatzia, R.id.ButtonMintzamena };
		MenuAriketaMotakActivity menua = menua(azterketa);
		menua.findViewById(botoiak[mota]).performClick();
		return hurrengoa(menua, AriketaListaActivity.class);
	}

	static void sakatu(AriketaListaActivity zerrenda, int idAriketa) {
		ListView lista = zerrenda.getListView();
		// Finds the row by the exercise's id rather than by position, then clicks it as a tap
		// would.
		for (int i = 0; i < lista.getCount(); i++) {
			if (((Ariketa) lista.getItemAtPosition(i)).getIdAriketa() == idAriketa) {
				lista.performItemClick(null, i, i);
				return;
			}
		}
		fail("Ez dago ariketa " + idAriketa);
	}

	/** Opens an exercise of the first exam from the menu, as a person would. */
	static <T extends Activity> T ariketa(int mota, int idAriketa, Class<T> pantaila) {
		return ariketa(EKAINA, mota, idAriketa, pantaila);
	}

	static <T extends Activity> T ariketa(Azterketa azterketa, int mota, int idAriketa, Class<T> pantaila) {
		// Stores the exams before every navigation, so tests need not do it themselves.
		azterketakGorde().close();
		// The device knows every audio file: ten seconds each.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(10000, 0));
		AriketaListaActivity zerrenda = zerrenda(azterketa, mota);
		sakatu(zerrenda, idAriketa);
		return hurrengoa(zerrenda, pantaila);
	}
}
