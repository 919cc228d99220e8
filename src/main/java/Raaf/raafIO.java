package Raaf;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Class yang berisi fungsi-fungsi dalam manajemen Dokumen
 *
 */
public class raafIO {
	/**
	 * Method untuk memindahkan dokument dari intput stream kedalam outputstream
	 * @param is InputStream
	 * @param os OutputStream
	 */
	public static void CopyStream(InputStream is, OutputStream os)
    {
        // Copies in 1024-byte chunks until read returns -1. Any exception ends the copy silently,
        // and neither stream is closed here.
        try
        {
            byte[] bytes = new byte[1024];
            for (;;)
            {
                int count = is.read(bytes, 0, 1024);
                if (count == -1)
                    return;
                os.write(bytes, 0, count);
            }
        }
        catch (Exception ex) { }
    }
	
	
	/**
	 * Method yang digunakan untuk menyimpan bitmap ke dalam file
	 * @param bm bitmpa yang akan disimpan
	 * @param Filename Nama file tujuan
	 * @param FormatKompresi Format Kompresi
	 * @param kualitas kualitas kompresi
	 * @return false = Gagal, true = Sukses
	 */
	public static Boolean SaveImageToFile(Bitmap bm, String Filename,Bitmap.CompressFormat FormatKompresi, int kualitas){
		// kualitas goes straight to Bitmap.compress, which takes 0..100 and ignores it for PNG.
		// Returns true only when no IOException occurs.
		Boolean retval=false;
	    try {
	             File file = new File(Filename);     
	             OutputStream outStream = new FileOutputStream(file);
	             bm.compress(FormatKompresi, kualitas, outStream);
	             outStream.flush();
	             outStream.close();
	             Log.i("com.lucken", "image saved in :"+Filename);
	             retval=true;
	    } catch (FileNotFoundException e) {
	         Log.e("com.lucken", "io.FileNotFound:"+e.getMessage());
	    } catch (IOException e) { 
	            Log.e("com.lucken", "io.IOException:"+e.getMessage());
	    }
	   return retval;
	}
}
