/*
 * Writes an ExportResult as an MP4 into shared storage once the write-external-storage permission
 * is held. load records the request in pendingCallbacks, then either writes at once or asks for
 * the permission with request code 1; onRequestPermissionsResult later resumes that stored request
 * or hands a WritePermissionException to its error handler. A successful write passes the exported
 * uri to scanFile and then calls the request's onDispose action.
 */
package com.giphy.dev.capture;

import android.app.Activity;
import android.net.Uri;

import com.giphy.dev.model.ExportResult;
import com.giphy.dev.model.OutputFormat;
import com.giphy.dev.share.OutputFileProvider;
import com.giphy.dev.utils.PermissionUtils;

import java.io.File;

/**
 * Use this wrapper to manage where files are saved on disk.
 */
public class Mp4CaptureController extends MediaScannerBase implements MediaStoreView {

    /**
     * Latest request from load; each call overwrites it, so a permission result resumes only the
     * most recent request.
     */
    private ScanRequest pendingCallbacks;

    public Mp4CaptureController(Activity activity) {
        super(activity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {

        // 1 is the code load passes when asking for the permission; results for other codes are
        // ignored.
        if (requestCode != 1)
            return;

        // Null until load has run once, so a stray permission result does nothing.
        if (pendingCallbacks != null) {
            if (PermissionUtils.isGranted(permissions, grantResults,
                    "android.permission.WRITE_EXTERNAL_STORAGE")) {
                writeMp4Output();
            } else {
                pendingCallbacks.errorHandler.call(new WritePermissionException());
            }
        }
    }

    @Override
    public void load(ExportResult result, rx.functions.Action0 onDispose,
            rx.functions.Action1<MediaStoreException> errorHandler) {

        pendingCallbacks = new ScanRequest(result, onDispose, errorHandler);

        if (PermissionUtils.hasPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            writeMp4Output();
        } else {
            android.support.v4.app.ActivityCompat.requestPermissions(activity, new String[] {
                    "android.permission.WRITE_EXTERNAL_STORAGE"
            }, 1);
        }
    }

    @Override
    public ExportResult getModel() {

        // Builds a fresh MP4 ExportResult pointing at the file OutputFileProvider returns for the
        // MP4 format.
        File outputFile = OutputFileProvider.getFile(OutputFormat.MP4, activity.getApplicationContext());
        return new ExportResult(OutputFormat.MP4, outputFile);
    }

    /**
     * Exports the pending result to the storage directory, scans it and reports the outcome
     * to the pending callbacks.
     */
    private void writeMp4Output() {

        try {

            File destDirectory = MediaFiles.getStorageDir();
            Uri result = MediaFiles.exportToFile(pendingCallbacks.model, destDirectory);

            scanFile(result);
            pendingCallbacks.onDispose.call();

        } catch (MediaStoreException e) {
            // Only MediaStoreException is caught here; onDispose is skipped in that case, and
            // other exceptions propagate to the caller.
            pendingCallbacks.errorHandler.call(e);
        }
    }
}
