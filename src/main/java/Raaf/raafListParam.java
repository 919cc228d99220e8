package Raaf;

import java.util.ArrayList;
import java.util.List;

/**
 * Ordered list of raafParam; duplicates are kept and names are not checked.
 */
public class raafListParam {
	
	private List<raafParam> params;
	
	/**
	 * Constructor untuk raafListParam
	 */
	public raafListParam(){
		params = new ArrayList<raafParam>();		
	}
	
	
	/**
	 * Method digunakan untuk menambah objek raafParam
	 * @param Param Objek Parameter yang akan ditambahkan
	 */
	public void Add(raafParam Param){
		params.add(Param);
	}
	
	/**
	 * Method digunakan mendapatkan objek raafParam
	 * @param index Indeks yang akan diambil
	 * @return raafParam
	 */
	public raafParam get(Integer index){
		// index must be within 0..size-1, otherwise ArrayList throws. A null index throws on
		// unboxing.
		return params.get(index);
	}
	
	/**
	 * Method untuk manambahkan parameter
	 * @param Name Nama objek
	 * @param Value Nilai objek
	 */
	public void AddParam(String Name, Object Value){
		params.add(new raafParam(Name,Value));
	}
	
	/**
	 * method dsunakan untuk mendapatkan nilai dalam objek param
	 * @param Name nama objek
	 * @return selalu null
	 */
	 public Object GetValue(String Name){
		 
		 return null;
	 }
}
