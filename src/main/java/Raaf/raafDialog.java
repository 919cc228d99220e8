package Raaf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.widget.Toast;

/**
 * Class untuk melakukan dialog
 *
 */
public class raafDialog {

		
	
	/**
	 * Handlers are static and shared. Each ShowDialog or ConfirmDialog with handlers replaces
	 * them, so a dialog still open signals the handler of the newest call.
	 */
	static Handler _handler;
	static Handler _handlerNo;
	static ProgressDialog pd;
	
	/**
	 * Method untuk menampilkan toast
	 * 
	 * @param ctx Context yang digunakan
	 * @param Pesan Pesan toast
	 */
	public static void SetToast(Context ctx ,String Pesan){
		Toast.makeText(ctx,Pesan, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Method yang digunakan untuk menampilkan dialog
	 * 
	 * @param context  Context Aplikasi
	 * @param Judul Judul Dialog
	 * @param Pesan Pesan Dialog
	 * @param Tombol Tombol Dialog
	 */
	public static void ShowDialog(Context context,String Judul,String Pesan,String Tombol){
	 	 	// The button only dismisses the dialog; no handler is called.
	 	 	AlertDialog.Builder builder = new AlertDialog.Builder(context);
		 	 	 
	 	      
	 	    builder.setPositiveButton(Tombol, null);
	 
	 	      
	 	    builder.setTitle(Judul);
	 	      
	 	    builder.setMessage(Pesan);
	 	 
	 	    
	 	    AlertDialog dialog = builder.create();
	 	 
	 	    
	 	    dialog.show();
		
	}
	/**
	 * Method yang digunakan untuk menampilkan dialog dan menjalankan handler ketika di klik
	 * 
	 * @param context Context Aplikasi
	 * @param Judul Judul Dialog
	 * @param Pesan Pesan Dialog
	 * @param Tombol Tombol Dialog
	 * @param handler Handler ketika dialog diklik
	 */
	public static void ShowDialog(Context context,String Judul,String Pesan,String Tombol,Handler handler){
        // _handlerNo is not reset here, so it keeps the value set by the last ConfirmDialog.
        _handler = handler;
        
        
		 new AlertDialog.Builder(context)
		 .setIcon(android.R.drawable.ic_dialog_info)
		 .setTitle(Judul)
	     .setMessage(Pesan)
	     .setPositiveButton(Tombol, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				 
				 onclick();
			}})
			.show();
		}
	
	/**
	 * Sends an empty message with what 0. Yes and No are told apart only by which handler receives
	 * it.
	 */
	private static void onclick(){
		if (_handler != null){
		_handler.sendEmptyMessage(0);		
		}
	}
	
	private static void onclickNo(){
		if (_handlerNo != null){
			_handlerNo.sendEmptyMessage(0);		
		}
	}
	
	/**
	 * Method yang digunakan untuk menampilkan dialog Confirnmasi
	 * 
	 * @param context Context Aplikasi
	 * @param Judul Judul Dialog
	 * @param Pesan Pesan Dialog
	 * @param TombolYes Tombol Dialog Yes
	 * @param TombolNo Tombol Dialog No
	 * @param handler_yes Handler ketika TombolYes Diklik
	 */

	public static void ConfirmDialog(Context context,String Judul,String Pesan,String TombolYes,String TombolNo,Handler handler_yes){
		// There is no handler for the No button, so pressing it only dismisses the dialog.
		ConfirmDialog(context,Judul,Pesan,TombolYes,TombolNo,handler_yes,null);
	}
	
	/**
	 * Method yang digunakan untuk menampilkan dialog Confirnmasi
	 * 
	 * @param context Contxt Aplikasi
	 * @param Judul Judul Dialog
	 * @param Pesan Pesan Dialog
	 * @param TombolYes Tombol Dialog Yes
	 * @param TombolNo Tombol Dialog No
	 * @param handler_yes Handler ketika TombolDiklik
	 * @param handler_no Handler ketika TombolNo diklik
	 */
	public static void ConfirmDialog(Context context,String Judul,String Pesan,String TombolYes,String TombolNo,Handler handler_yes,Handler handler_no){
		_handler = handler_yes;
		_handlerNo = handler_no;
		
		 new AlertDialog.Builder(context)
		 .setIcon(android.R.drawable.ic_dialog_alert)
		 .setTitle(Judul)
	     .setMessage(Pesan)
	     .setPositiveButton(TombolYes, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				 
				 onclick();
			}})
			.setNegativeButton(TombolNo, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					 
					 onclickNo();
				}})
			.show();
	}
	
	/**
	 * Method yang digunakan untuk menampilkan Progress Dialog
	 * 
	 * @param context Context Aplikasi
	 * @param Judul Judul Dialog
	 * @param Pesan Pesan Dialog
	 * @param AllowCancel Boleh dicancel ?
	 */
	public static void ShowProgressDialog(Context context,String Judul,String Pesan,Boolean AllowCancel){
		try{
			// Shows an indeterminate spinner. A failure to show is swallowed, and pd keeps its
			// previous value.
			pd = ProgressDialog.show(context, Judul, Pesan, true, AllowCancel);
		}catch (Exception e) {
					}
	}
	
	/**
	 * Method yang digunakan untuk menampilkan Progress Dialog dengan Progres yang ditentukan
	 * 
	 * @param context Context Aplikasi
	 * @param Judul Judul Dialog
	 * @param Pesan Pesan Dialog
	 * @param AllowCancel Boleh dicancel ?
	 * @param max Nilai maksimum progress
	 */
	public static void ShowProgressDialog(Context context,String Judul,String Pesan,Boolean AllowCancel,int max){
		try{
			
		// Horizontal bar running from 0 to max, so setProgress positions are read against max.
		pd = new ProgressDialog(context);
		pd.setTitle(Judul);		
		pd.setMax(max);
		pd.setMessage(Pesan);				
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setCancelable(AllowCancel);
		pd.show();
		}catch (Exception e) {
			   }
	}
	
	/**
	 * Method yang digunakan untuk menset progres
	 * 
	 * @param pos posisi progress
	 */
	public static void setProgress(int pos){
		// Needs a prior ShowProgressDialog; while pd is still null this throws
		// NullPointerException.
		pd.setProgress(pos);
	}
	
	/**
	 * Method yang digunakan untuk menset progress dan pesan
	 * 
	 * @param pos posisi progress
	 * @param pesan pesan yang ingin ditampilkan
	 */
	public static void setProgress(int pos,String pesan){
		pd.setProgress(pos);
		pd.setMessage(pesan);
	}
	
	/**
	 * method untuk menutup Progressdialog
	 */
	public static void CloseProgressDialog(){
		// Any failure is ignored, including when no dialog was ever shown.
		try{
			pd.dismiss();
		}catch (Exception e) {
				}
	}
}
