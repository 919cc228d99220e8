package Raff.Io;

import java.io.File;

/**
 * File yang akan diupload beserta MIME type-nya
 */
public class rFile {
	private File file;
	private String mimeType;

	/**
	 * Constructor untuk rFile
	 * @param File file yang akan diupload
	 * @param MimeType MIME type dari file
	 */
	public rFile(File File, String MimeType) {
		this.file = File;
		this.mimeType = MimeType;
	}

	public File getFile() {
		return file;
	}

	public String getMimeType() {
		return mimeType;
	}

	/**
	 * Only the last element of the path, e.g. "photo123.png"; the file must not be null.
	 */
	public String getFileName() {
		return file.getName();
	}
}
