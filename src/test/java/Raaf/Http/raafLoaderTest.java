/*
 * Runs raafLoader against a local HttpServer that records the method, Cookie header and body of
 * the latest request and always answers "reply". Each load starts the loader thread, joins it,
 * then idles the main looper so that the message the loader posted reaches the handler, which
 * stores its "message" string. The tests cover a GET, a form POST with a cookie, a JSON POST, a
 * multipart upload, and a refused connection.
 */
package Raaf.Http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Raff.Io.rFile;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class raafLoaderTest {
	HttpServer server;
	String url;
	/** What the server received: method, Cookie header and body. */
	String method, cookie, body;
	/** What the caller's handler got. */
	String message;
	Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			message = msg.getData().getString("message");
		}
	};
	List<NameValuePair> fields = Arrays.<NameValuePair>asList(new BasicNameValuePair("user", "ali"));

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port; the url below is built from the port actually
		// bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			method = exchange.getRequestMethod();
			cookie = exchange.getRequestHeaders().getFirst("Cookie");
			// ISO-8859-1 maps every byte to one char, so the raw file bytes in a multipart body
			// stay searchable as text.
			body = new String(exchange.getRequestBody().readAllBytes(), "iso-8859-1");
			byte[] reply = "reply".getBytes();
			exchange.sendResponseHeaders(200, reply.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(reply);
			}
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	void load(raafLoader loader) throws InterruptedException {
		loader.start();
		loader.join();
		// Joining is not enough, because the handler runs on the main looper, which Robolectric
		// holds until it is idled.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void getHandsTheReplyToTheHandler() throws Exception {
		load(new raafLoader(url, handler));
		assertEquals("GET", method);
		assertEquals("reply", message);
		method = null;
		// A loader built without a handler must still send its request, so only the method is
		// checked.
		load(new raafLoader(url));
		assertEquals("GET", method);
	}

	@Test
	public void postSendsFieldsAndCookie() throws Exception {
		load(new raafLoader(url, handler, null, raafLoader.Http_type.post, fields, "sid=42"));
		assertEquals("POST", method);
		assertEquals("user=ali", body);
		assertEquals("sid=42", cookie);
		// For POST the test expects the reply with a trailing newline, unlike the GET case.
		assertEquals("reply\n", message);
	}

	@Test
	public void jsonPostsTheBody() throws Exception {
		load(new raafLoader(url, handler, null, "{\"user\":\"ali\"}"));
		assertEquals("POST", method);
		assertEquals("{\"user\":\"ali\"}", body);
		assertEquals("reply\n", message);
	}

	@Test
	public void multipartUploadsFieldsAndFile() throws Exception {
		File photo = File.createTempFile("photo", ".png");
		Files.write(photo.toPath(), "PNGDATA".getBytes());
		load(new raafLoader(url, handler, null, raafLoader.Http_type.multipart, fields,
				new rFile(photo, "image/png")));
		assertTrue(body, body.contains("name=\"user\"") && body.contains("ali"));
		// The file part is expected under the field name "image" and carries the temp file's own
		// name.
		assertTrue(body, body.contains("name=\"image\"; filename=\"" + photo.getName() + "\""));
		assertTrue(body, body.contains("Content-Type: image/png") && body.contains("PNGDATA"));
		assertEquals("reply\n", message);
	}

	@Test
	public void failureHandsTheExceptionText() throws Exception {
		// With the server stopped, the connection is refused, and the exception's text is expected
		// to arrive as the message.
		server.stop(0);
		load(new raafLoader(url, handler));
		assertTrue(message, message.contains("refused"));
	}
}
