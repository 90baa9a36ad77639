/*
 * Runs GetBitmap against a host that no server answers. It checks that the progress dialog shown
 * at the start is closed when the load fails, and that the ImageView is left without a drawable.
 */
package sylelia;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.widget.ImageView;

import com.elredor.euskera_ikasiz.habepl2Beta.AzterketaListaActivity;
import com.elredor.euskera_ikasiz.habepl2Beta.Laguntzailea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** GetBitmap: with the server down the dialog still closes and the picture stays empty. */
@RunWith(RobolectricTestRunner.class)
public class GetBitmapTest {

	@Test
	public void zerbitzariGabe_dialogoaItxiEtaIrudirikEz() {
		AzterketaListaActivity pantaila = Robolectric.buildActivity(AzterketaListaActivity.class).setup().get();
		ProgressDialog dialog = new ProgressDialog(pantaila);
		ImageView irudia = new ImageView(pantaila);
		new GetBitmap(dialog, pantaila, irudia)
				.execute("http://www.pl2server.example:8080/HabePL2Beta/resources/argazkiak/urdina.png");
		// The dialog is already showing right after execute, before the load has ended.
		assertTrue(dialog.isShowing());
		Laguntzailea.itxaron("dialogoa itxi", () -> !dialog.isShowing());
		// The failed load sets no drawable on the ImageView.
		assertNull(irudia.getDrawable());
	}
}
