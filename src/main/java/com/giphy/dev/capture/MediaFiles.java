/*
 * Helpers for decoding and exporting media: a bitmap sample-size calculation, and copying an
 * export's file into a new uniquely named file inside a storage directory, with I/O failures
 * mapped to MediaStoreView exception types.
 */
package com.giphy.dev.capture;

import android.net.Uri;
import android.os.Environment;

import com.giphy.dev.capture.MediaStoreView.GenericException;
import com.giphy.dev.capture.MediaStoreView.MediaStoreException;
import com.giphy.dev.capture.MediaStoreView.OutOfSpaceException;
import com.giphy.dev.model.ExportResult;
import com.giphy.dev.model.OutputFormat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public final class MediaFiles {

	/**
	 * Gives the divisor that brings the image within the requested size: the ceiling of each axis
	 * ratio, taking the larger of the two, or 1 when the image already fits. For example, a
	 * 100x100 request and a 250x120 image give ceil(1.2)=2 and ceil(2.5)=3, so the result is 3.
	 * The result is not rounded to a power of two.
	 */
	public static int calculateInSampleSize(int reqWidth, int reqHeight, int width, int height) {
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			final int heightRatio = (int) Math.ceil((float) height / (float) reqHeight);
			final int widthRatio = (int) Math.ceil((float) width / (float) reqWidth);
			inSampleSize = Math.max(heightRatio, widthRatio);
		}

		return inSampleSize;
	}

	static Uri exportToFile(ExportResult model, File storageDir) throws MediaStoreException {
		// The directory is created if it is missing, and a GenericException is thrown only when it
		// neither exists nor can be created.
		if (!storageDir.isDirectory() && !storageDir.mkdirs()) {
			throw new GenericException();
		}

		File targetfile = createTempFile(model.getFormat(), storageDir);
		copyFile(model.getFile(), targetfile);

		return Uri.fromFile(targetfile);
	}

	static void copyFile(File sourceFile, File destinationFile) throws OutOfSpaceException, GenericException {
		try (FileInputStream fileInputStream = new FileInputStream(sourceFile);
				FileChannel inputChannel = fileInputStream.getChannel();
				FileOutputStream fileOutputStream = new FileOutputStream(destinationFile);
				FileChannel outputChannel = fileOutputStream.getChannel()) {
			try {
				outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
			} catch (IOException e) {
				// Free space is checked only after a failure: if the destination volume has less
				// usable space than the source's length, the error is reported as out of space,
				// otherwise as generic.
				if (destinationFile.getUsableSpace() < sourceFile.length()) {
					throw new OutOfSpaceException();
				}
				throw new GenericException();
			}
		} catch (IOException e) {
			// This catch applies the same rule to failures while opening or closing the streams
			// and channels.
			if (destinationFile.getUsableSpace() < sourceFile.length()) {
				throw new OutOfSpaceException();
			}
			throw new GenericException();
		}
	}

	static File getStorageDir() {
		final File originalRoot = Environment.getExternalStorageDirectory();
		return new File(originalRoot, "GIPHY CAM");
	}

	static File createTempFile(OutputFormat format, File storageDir) throws MediaStoreException {
		File file;
		try {
			// createTempFile adds a unique part between the fixed prefix and the format's
			// extension, so repeated exports never overwrite each other.
			file = File.createTempFile("giphy", "." + format.extension, storageDir);
		} catch (IOException e) {
			throw new GenericException();
		}
		return file;
	}
}
