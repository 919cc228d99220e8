/*
 * Drives raafDialog's static helpers inside a Robolectric activity: a toast, one-button and
 * confirm dialogs, and spinner and bar progress dialogs. Handlers built by handler(name) run on
 * the main looper and append their name to got, so the list shows which button reached which
 * handler and in what order. Dialogs are looked up through the shadows' latest-dialog accessors,
 * so each check has to follow the call that opened its dialog.
 */
package Raaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class raafDialogTest {
	Activity ctx = Robolectric.buildActivity(Activity.class).setup().get();
	List<String> got = new ArrayList<String>();

	Handler handler(final String name) {
		return new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				got.add(name);
			}
		};
	}

	/**
	 * After the click, the main looper is idled so that any message the button posted is handled
	 * before the asserts.
	 */
	static void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void toastAndDialogWithoutHandler() {
		raafDialog.SetToast(ctx, "hello");
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
		raafDialog.ShowDialog(ctx, "Title", "Message", "OK");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Title", shadowOf(dialog).getTitle());
		assertEquals("Message", shadowOf(dialog).getMessage());
		click(DialogInterface.BUTTON_POSITIVE);
		// With no handler given, the button still dismisses the dialog.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void dialogButtonSendsTheHandlersMessage() {
		raafDialog.ShowDialog(ctx, "Title", "Message", "OK", handler("ok"));
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("[ok]", got.toString());
	}

	@Test
	public void confirmDialogButtonsReachTheirHandlers() {
		raafDialog.ConfirmDialog(ctx, "Sure?", "Delete", "Yes", "No", handler("yes"), handler("no"));
		click(DialogInterface.BUTTON_POSITIVE);
		// A second dialog is opened because the first click closed the first one; the negative
		// click lands on the newest dialog.
		raafDialog.ConfirmDialog(ctx, "Sure?", "Delete", "Yes", "No", handler("yes"), handler("no"));
		click(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("[yes, no]", got.toString());
	}

	@Test
	public void progressDialogs() {
		raafDialog.ShowProgressDialog(ctx, "Wait", "Loading", false);
		ProgressDialog spinner = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(spinner.isShowing() && spinner.isIndeterminate());
		// CloseProgressDialog takes no dialog, yet it must hide the one just shown.
		raafDialog.CloseProgressDialog();
		assertFalse(spinner.isShowing());

		// The extra maximum of 10 gives a bar; setProgress moves it, with or without a new
		// message.
		raafDialog.ShowProgressDialog(ctx, "Wait", "Loading", false, 10);
		ProgressDialog bar = (ProgressDialog) ShadowDialog.getLatestDialog();
		raafDialog.setProgress(4);
		assertEquals(4, bar.getProgress());
		raafDialog.setProgress(7, "Almost");
		assertEquals(7, bar.getProgress());
		raafDialog.CloseProgressDialog();
		assertFalse(bar.isShowing());
	}
}
