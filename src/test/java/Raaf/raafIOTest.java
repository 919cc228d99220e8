/*
 * Checks that raafIO copies a stream byte for byte, and that bitmap saving returns true for a
 * writable path and false for a path it cannot open.
 */
package Raaf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class raafIOTest {
	@Test
	public void copyStreamCopiesEveryByte() {
		// Byte values wrap every 256 across 3000 bytes, so any dropped, repeated or reordered
		// chunk changes the array.
		byte[] data = new byte[3000];
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) i;
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		raafIO.CopyStream(new ByteArrayInputStream(data), os);
		assertArrayEquals(data, os.toByteArray());
	}

	@Test
	public void saveImageToFileWritesTheBitmapOrSaysItCouldNot() {
		Bitmap bm = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bm.png");
		assertTrue(raafIO.SaveImageToFile(bm, png.getPath(), Bitmap.CompressFormat.PNG, 100));
		assertTrue(png.length() > 0);
		// The path runs beneath the PNG file just written, so it cannot be created, and the save
		// must report false.
		assertFalse(raafIO.SaveImageToFile(bm, png.getPath() + "/no/such/dir.png", Bitmap.CompressFormat.PNG, 100));
	}
}
