package com.giphy.dev;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import com.giphy.dev.event.IncomingShareEvent;
import com.giphy.dev.event.subject.EventBus;
import com.giphy.dev.share.ShareRequest;
import com.giphy.dev.ui.MainActivity;
import com.giphy.dev.utils.PermissionUtils;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Checks and requests the camera and storage permissions. Share requests that wait for the
 * storage permission are parked here and posted as an IncomingShareEvent once it is granted.
 */
public class PermissionRequester {
    private static final int REQUEST_STORAGE = 2;

    @Inject
    EventBus eventBus;
    @Inject
    Activity activity;

    private List<ShareRequest> pendingRequests = Collections.emptyList();

    public PermissionRequester(MainActivity activity) {
        activity.getActivityComponent().inject(this);
    }

    public boolean hasCameraPermission() {
        return PermissionUtils.hasPermission(activity, Manifest.permission.CAMERA);
    }

    public boolean hasStoragePermission() {
        return PermissionUtils.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void requestStoragePermission() {
        ActivityCompat.requestPermissions(activity,
                new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
    }

    /**
     * Replaces the parked requests; when there are any, the storage permission is asked for.
     */
    public void setPendingRequests(List<ShareRequest> requests) {
        pendingRequests = requests;
        if (!requests.isEmpty()) {
            requestStoragePermission();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_STORAGE && PermissionUtils.isGranted(permissions, grantResults,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            final List<ShareRequest> requests = pendingRequests;
            pendingRequests = Collections.emptyList();
            eventBus.post(new IncomingShareEvent(requests));
        }
    }
}
