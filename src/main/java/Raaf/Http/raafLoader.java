/*
 * Runs one HTTP request on its own thread and passes the response text to an Android Handler. A
 * constructor picks the request kind and its inputs: URL, Bundle, form pairs, file, cookie or JSON
 * string. init stores them and builds a client with fixed timeouts. run sends a multipart upload,
 * a form or JSON POST, or a GET, reads the body into SetServerString and calls return_to_handle.
 * That method puts the text under the "message" key of the Bundle and sends it. Exceptions are
 * caught and their text is delivered the same way.
 */
package Raaf.Http;

import Raff.Io.rFile;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Callers start it with start() so run executes on a new thread; calling run directly would block
 * the caller on the network.
 */
public class raafLoader extends Thread implements Runnable {

	/**
	 * Holds the body or exception text from the latest run; return_to_handle sends it only when it
	 * is non-empty.
	 */
	String SetServerString = "";
	String url;
	Handler handler;
	Bundle b;
	List<NameValuePair> postParams;
	/**
	 * The get default is always replaced, because every constructor passes a type to init.
	 */
	Http_type httpType = Http_type.get;
	rFile file;
	String cookie;
	String json;
	public enum Http_type{
		get,
		post,
		pure_url,
		multipart,
		json,
	}

	public raafLoader(String Url) {
		init(Url, null, null, Http_type.get,null,"");
	}

	public raafLoader(String Url, Handler handler) {
		init(Url, handler, null, Http_type.get,null,"");
	}

	public raafLoader(String Url, Handler handler, Bundle B) {
		init(Url, handler, B, Http_type.get,null,"");
	}

	/**
	 * json is stored before init because init never sets it; the request goes out as a POST with
	 * this string as an application/json body and an empty cookie.
	 */
	public raafLoader(String Url, Handler handler, Bundle B, String json) {
		this.json = json;
		init(Url, handler, B, Http_type.json,null,"");
	}

	/**
	 * File is read only by the multipart case, which also iterates PostParams, so that case needs
	 * both non-null.
	 */
	public raafLoader(String Url, Handler handler, Bundle B, Http_type HttpType,List<NameValuePair> PostParams,rFile File) {
		this.file = File;
		init(Url, handler, B, HttpType,PostParams,"");
	}
	
	public raafLoader(String Url, Handler handler, Bundle B, Http_type HttpType,List<NameValuePair> PostParams,String Cookie) {
		init(Url, handler, B, HttpType,PostParams,Cookie);
	}

	/**
	 * Every constructor ends here, and each loader gets its own client. Example: new
	 * raafLoader(url) gives a GET with no handler, so the body is fetched but sent nowhere.
	 */
	private void init(String Url, Handler handler, Bundle B, Http_type HttpType,List<NameValuePair> PostParams,String Cookie) {
		this.url = Url;
		this.handler = handler;
		this.b = B;
		this.httpType = HttpType;
		this.postParams = PostParams;
		this.cookie = Cookie;
		
		HttpParams httpParameters = new BasicHttpParams();
		// 30000 ms to open the connection, then up to 50000 ms of silence while reading.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
		// Socket timeout (SO_TIMEOUT) in milliseconds, the timeout for waiting for data.
		HttpConnectionParams.setSoTimeout(httpParameters, 50000);

		Client = new DefaultHttpClient(httpParameters);
	}

	private HttpClient Client;

	@Override
	public void run() {
		
		try {

			switch (this.httpType) {
			case multipart:
				HttpPost httppost = new HttpPost(url);
				MultipartEntityBuilder multipartEntity = MultipartEntityBuilder.create();

				// Each form pair becomes a text part; the file follows as a binary part named
				// image with its MIME type and file name.
				for (NameValuePair param : postParams) {
					multipartEntity.addTextBody(param.getName(), param.getValue());
				}
				multipartEntity.addBinaryBody("image", file.getFile(),ContentType.create(file.getMimeType()), file.getFileName());
				

				httppost.setEntity(multipartEntity.build());

				HttpResponse httpResponse = Client.execute(httppost);
				HttpEntity httpEntity = httpResponse.getEntity();
				
				
				InputStream is = httpEntity.getContent();
				// The body is decoded as ISO-8859-1 and a newline is added after each line, so a
				// body of "ok" is stored as "ok\n".
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						is, "iso-8859-1"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");

				}
				SetServerString = sb.toString();
				if (!SetServerString.equals(null) && !SetServerString.equals(""))
					return_to_handle();
				break;

			// json falls through to post, so both build the same POST.
			case json:

			case post:
				HttpPost httpPost = new HttpPost(url);
		
				if (postParams != null)
					httpPost.setEntity(new UrlEncodedFormEntity(postParams));
				// For json the StringEntity replaces any form entity set just above, since
				// setEntity keeps only the last entity given.
				if (httpType == Http_type.json)
					httpPost.setEntity(new StringEntity(json, ContentType.APPLICATION_JSON));
				
				// The cookie string is sent as given; the json constructor passes an empty string.
				httpPost.addHeader("Cookie", cookie);
				HttpResponse httpResponse2 = Client.execute(httpPost);
				HttpEntity httpEntity2 = httpResponse2.getEntity();
				

				InputStream is2 = httpEntity2.getContent();
				BufferedReader reader2 = new BufferedReader(
						new InputStreamReader(is2, "iso-8859-1"), 8);
				StringBuilder sb2 = new StringBuilder();
				String line2 = null;
				while ((line2 = reader2.readLine()) != null) {
					sb2.append(line2 + "\n");

				}
				SetServerString = sb2.toString();

				if (!SetServerString.equals(null) && !SetServerString.equals(""))
					return_to_handle();
				break;
			// get falls through to pure_url, so both fetch the same way.
			case get:

			case pure_url:
				HttpGet httpget = new HttpGet(url);

				// BasicResponseHandler returns the body as a string for a 2xx status and throws
				// for status 300 or above, which lands in the catch block.
				BasicResponseHandler responseHandler = new BasicResponseHandler();
				SetServerString = Client.execute(httpget, responseHandler);

				// pure_url stores the body but never notifies the handler; only get sends it.
				if (httpType == Http_type.get)
					return_to_handle();

				break;

			default:
				break;
			}

		} catch (Exception e) {

			// Any failure, including an HTTP error status, is sent as the exception's toString
			// text under the same "message" key as a normal body.
			SetServerString = e.toString();
			return_to_handle();
		}
	}
	/**
	 * Reads the whole response entity into a string, logs it under the UPLOAD tag and returns
	 * null.
	 */
	private class PhotoUploadResponseHandler implements ResponseHandler<Object> {
	    @Override
	    public Object handleResponse(HttpResponse response)
	            throws ClientProtocolException, IOException {
	        HttpEntity r_entity = response.getEntity();
	        String responseString = EntityUtils.toString(r_entity);
	        Log.d("UPLOAD", responseString);

	        return null;
	    }

	}
	/**
	 * Sends nothing without a handler. The Bundle given to the constructor is reused and gains the
	 * "message" entry; one is created when none was given.
	 */
	private void return_to_handle() {
		if (!SetServerString.equals(null) && !SetServerString.equals("")) {
			if (handler != null) {
				Message msgObj = handler.obtainMessage();
				if (b == null)
					b = new Bundle();
				b.putString("message", SetServerString);
				msgObj.setData(b);
				handler.sendMessage(msgObj);
			}
		}
	}

}
