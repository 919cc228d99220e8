package Raaf;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class untuk memanipulasi hasil webservice berupa JSON 
 */
public class raafJson {
	
	/**
	  * Method untuk Mendapatkan Array Dalam JSON
	  * @param json Data json
	  * @param objectName Nama Objek 
	  * @return JSONArray
	  */
	 public static JSONArray getArray(String json,String objectName){
		 // Each method parses the whole json text again, and the top level must be a JSON object.
		 // Returns null when parsing fails or objectName is missing or not an array.
		 JSONArray retval=null;
		 try {
			JSONObject jObject = new JSONObject(json);			
			retval = jObject.getJSONArray(objectName);

		 } catch (JSONException e) {
		   e.printStackTrace();
		   e.getMessage();
		} 
		 return retval;
	 }
	
	 /**
	  * Method untuk mendapatkan boolean dari data json
	  * @param json Data Json
	  * @param objectName Nama objek
	  * @return boolean
	  */
	 public static boolean getBoolean(String json,String objectName){
		 // false on any error, so it cannot be told apart from a stored false.
		 boolean retval=false;
		try {
		    JSONObject oneObject = new JSONObject(json);
		    retval = oneObject.getBoolean(objectName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		 return retval;
	}
	 
	 /**
	  * Method untuk mendapatkan object dari Json
	  * @param json data json
	  * @param objectName Nama Objek
	  * @return Object
	  */
	 public static Object getObject(String json,String objectName){
		 Object retval=false;
		try {
		    JSONObject oneObject = new JSONObject(json);
		    retval = oneObject.get(objectName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		 return retval;
	}
	 
	 
	 /**
	  * Method untuk mendapatkan string dari json
	  * @param json data json
	  * @param objectName Nama Objek
	  * @return string
	  */
	 public static Object getString(String json,String objectName){
		 // null on any error. The value held is a String despite the Object return type.
		 Object retval=null;
		try {
		    JSONObject oneObject = new JSONObject(json);
		    retval = oneObject.getString(objectName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		 return retval;
	}
	
	 /**
	  * Method untuk mendapatkan integer dari json
	  * @param json Data Json
	  * @param objectName Nama objek
	  * @return integer
	  */
	 public static Integer getInt(String json,String objectName){
		 // 0 on any error, indistinguishable from a stored 0.
		 Integer retval=0;
		try {
		    JSONObject oneObject = new JSONObject(json);
		    retval = oneObject.getInt(objectName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		 return retval;
	}

}
