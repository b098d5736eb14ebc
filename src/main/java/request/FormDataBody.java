/*
 * Encodes an HttpRequest's text params and files as a multipart/form-data body. contentType
 * supplies the header value carrying this instance's boundary, and writeTo must be called on the
 * same instance so the parts it writes use that boundary. Text parts are written first, then one
 * part per file with a Content-Type from guessContentType, then the closing delimiter.
 */
package request;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Multipart/form-data encoder. Setting one on an HttpRequest makes the request send its params
 * and files as multipart parts; the params themselves stay on the request.
 */
public class FormDataBody {
	/**
	 * Fixed once per instance, so contentType and every writeTo call on this object agree on the
	 * separator.
	 */
	public final String boundary = "----FormDataBoundary" + Long.toHexString(System.nanoTime());

	public FormDataBody() {
	}

	public String contentType() {
		return "multipart/form-data; boundary=" + boundary;
	}

	/**
	 * Writes the text params ({name, value} pairs) and then the files, in insertion order.
	 */
	public void writeTo(OutputStream out, List<String[]> params, List<Map.Entry<String, File>> files) throws IOException {
		for (String[] param : params) {
			// Each entry is {name, value}: index 0 goes into the disposition header and index 1 is
			// the body, both as UTF-8.
			write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param[0] + "\"\r\n\r\n" + param[1] + "\r\n");
		}
		for (Map.Entry<String, File> entry : files) {
			File file = entry.getValue();
			write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\""
					+ file.getName() + "\"\r\nContent-Type: " + guessContentType(file) + "\r\n\r\n");
			// The file is copied in 8192-byte chunks, and try-with-resources closes the input even
			// if a write to out fails.
			try (InputStream in = new FileInputStream(file)) {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			}
			write(out, "\r\n");
		}
		// The closing delimiter ends in "--" and is written even when both lists are empty.
		write(out, "--" + boundary + "--\r\n");
		out.flush();
	}

	/**
	 * Matching lowercases with Locale.ROOT, so "CV.PDF" still gives application/pdf; unlisted
	 * extensions fall back to URLConnection's table, then to application/octet-stream.
	 */
	public static String guessContentType(File file) {
		String name = file.getName().toLowerCase(Locale.ROOT);
		if (name.endsWith(".pdf")) {
			return "application/pdf";
		} else if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
			return "image/jpeg";
		} else if (name.endsWith(".png")) {
			return "image/png";
		}
		String type = URLConnection.guessContentTypeFromName(name);
		return type != null ? type : "application/octet-stream";
	}

	private static void write(OutputStream out, String text) throws IOException {
		out.write(text.getBytes(StandardCharsets.UTF_8));
	}
}
