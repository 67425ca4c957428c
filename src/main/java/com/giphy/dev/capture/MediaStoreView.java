/*
 * Defines a view contract for loading an ExportResult with a dispose callback and an error
 * handler, plus the exception types that handler receives. Each exception carries a string
 * resource id for its user message. Permission failures share a PermissionException base, and the
 * success and failure notices reuse the same base type, so they travel the same handler path.
 */
package com.giphy.dev.capture;

import com.giphy.camera.R;
import com.giphy.dev.model.ExportResult;

public interface MediaStoreView {

	ExportResult getModel();

	void load(ExportResult model, rx.functions.Action0 onDispose, rx.functions.Action1<MediaStoreException> errorHandler);

	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

	/**
	 * The constructor is package-private, so new subtypes can only be declared in this package.
	 */
	abstract class MediaStoreException extends Exception {
		public final int messageResId;

		MediaStoreException(int messageResId) {
			this.messageResId = messageResId;
		}
	}

	class MissingFileException extends MediaStoreException {
		public MissingFileException() {
			super(R.string.media_store_missing_file_error_message);
		}
	}

	class OutOfSpaceException extends MediaStoreException {
		public OutOfSpaceException() {
			super(R.string.media_store_out_of_space_error_message);
		}
	}

	class GenericException extends MediaStoreException {
		public GenericException() {
			super(R.string.media_store_generic_error_message);
		}
	}

	abstract class PermissionException extends MediaStoreException {
		PermissionException(int messageResId) {
			super(messageResId);
		}
	}

	class ReadPermissionException extends PermissionException {
		public ReadPermissionException() {
			super(R.string.media_store_read_permission_error_message);
		}
	}

	class WritePermissionException extends PermissionException {
		/**
		 * Unlike its siblings, this constructor is package-private, so only code in this package
		 * can create the exception.
		 */
		WritePermissionException() {
			super(R.string.media_store_write_permission_error_message);
		}
	}

	class LoadFilePermissionException extends PermissionException {
		public LoadFilePermissionException() {
			super(R.string.media_store_load_file_permission_error_message);
		}
	}

	class SuccessNotice extends MediaStoreException {
		public SuccessNotice() {
			super(R.string.media_store_import_success_message);
		}
	}

	class FailureNotice extends MediaStoreException {
		public FailureNotice() {
			super(R.string.media_store_import_failure_message);
		}
	}

}
