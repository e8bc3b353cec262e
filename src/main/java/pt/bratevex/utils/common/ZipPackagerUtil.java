package pt.bratevex.utils.common;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.IOUtils;

/**
 * Builds one zip file at outputZipFileName. Every entry must be added before the file is read,
 * because reading closes the stream. If no entry was added, this instance writes no file.
 */
public class ZipPackagerUtil {

	private String											outputZipFileName;
	private ZipOutputStream									zipOut;


	public ZipPackagerUtil(String outputZipFileName) {
		this.outputZipFileName = outputZipFileName;
	}


	public boolean addEntryFromBuffer(byte[] sourceBuffer, String entryName) throws IOException {
		ZipOutputStream out = getZipOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		ByteArrayInputStream input = null;

		try {
			input = new ByteArrayInputStream(sourceBuffer);

			out.putNextEntry(new ZipEntry(entryName));

			while ((len = input.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}

			out.closeEntry();
			out.flush();
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}


	public boolean addEntryFromBuffer(StringBuffer sourceBuffer, String entryName) throws IOException {
		// Converted with the platform default charset.
		return addEntryFromBuffer(sourceBuffer.toString().getBytes(), entryName);
	}


	public boolean addEntryFromStream(InputStream stream, String entryName) throws IOException {
		ZipOutputStream out = getZipOutputStream();

		out.putNextEntry(new ZipEntry(entryName));
		// The whole stream is read into memory. It is not closed here, so the caller keeps
		// ownership of it.
		out.write(IOUtils.toByteArray(stream));
		out.closeEntry();
		out.flush();

		return true;
	}


	public boolean addFileToZip(File sourceFile) throws IOException {
		return addFileToZip(sourceFile.getAbsolutePath(), sourceFile.getName());
	}


	/**
	 * Copies the file as text using the platform default charset. Every line, including the last,
	 * is written followed by "\n", so "\r\n" line endings become "\n".
	 */
	public boolean addFileToZip(String sourceFileName, String entryName) throws IOException {
		ZipOutputStream out = getZipOutputStream();
		BufferedReader reader = null;
		String fileLine = null;

		try {
			out.putNextEntry(new ZipEntry(entryName));

			reader = new BufferedReader(new FileReader(sourceFileName));
			fileLine = reader.readLine();

			while (fileLine != null) {
				out.write((fileLine + "\n").getBytes());
				out.flush();
				fileLine = reader.readLine();
			}
			out.closeEntry();

		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return true;
	}


	/**
	 * Closes the zip stream, if open. Make sure it is closed before reading the file so its contents get written
	 * 
	 * @throws IOException
	 */
	public void closeZipFile() throws IOException {
		if (zipOut != null) {
			zipOut.close();
		}
	}


	public File getZipFile() throws IOException {
		// Closing writes the zip's central directory; before that, the file on disk is not a
		// complete archive.
		closeZipFile();

		File file = new File(outputZipFileName);

		if (!file.exists()) {
			throw new IOException("File " + outputZipFileName + " does not exist!");
		}

		return file;
	}


	public byte[] getZipFileContent() throws IOException {
		closeZipFile();

		// Get the file
		FileInputStream is = null;
		byte[] bytes = null;

		try {
			File file = new File(outputZipFileName);

			if (!file.exists()) {
				throw new IOException("File " + outputZipFileName + " does not exist!");
			}

			// Get the size of the file
			is = new FileInputStream(file);
			long length = file.length();

			// You cannot create an array using a long type.
			// It needs to be an int type.
			// Before converting to an int type, check
			// to ensure that file is not larger than Integer.MAX_VALUE.
			if (length > Integer.MAX_VALUE) {
				throw new IOException("File is too large!");
			}

			// Create the byte array to hold the data
			bytes = new byte[(int) length];

			// Read in the bytes
			int offset = 0;
			int numRead = 0;
			// read may return fewer bytes than asked, so the loop runs until the array is full or
			// read returns -1.
			while ((offset < bytes.length) && ((numRead = is.read(bytes, offset, bytes.length - offset)) >= 0)) {
				offset += numRead;
			}

			// Ensure all the bytes have been read in
			if (offset < bytes.length) {
				throw new IOException("Could not completely read file " + file.getName());
			}
		} finally {
			// Close the input stream
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return bytes;
	}


	/**
	 * The caller must close the returned stream.
	 */
	public InputStream getZipFileStream() throws IOException {
		return new FileInputStream(getZipFile());
	}


	/**
	 * The first call deletes any existing file at the path and opens a new stream; later calls
	 * reuse that stream.
	 */
	protected ZipOutputStream getZipOutputStream() throws IOException {
		if (zipOut == null) {
			File outFile = new File(outputZipFileName);

			if (outFile.exists()) {
				outFile.delete();
			}

			zipOut = new ZipOutputStream(new FileOutputStream(outputZipFileName));
		}

		return zipOut;
	}
}
