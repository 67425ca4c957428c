package com.giphy.dev.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

import com.giphy.dev.model.CameraFacing;

import java.beans.ConstructorProperties;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Builds CameraInfo objects from CameraManager and keeps a facing-keyed map of CameraSurface
 * entries in step with the cameras listed.
 */
class CameraInfoProvider {

    private final CameraManager cameraManager;

    @ConstructorProperties({"mCameraManager"})
    public CameraInfoProvider(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    /**
     * The checked CameraAccessException is passed to Lombok.sneakyThrow and its result thrown, so this method
     * declares no checked exception.
     */
    CameraInfo getCameraInfo(String cameraId) {
        try {
            return new CameraInfo(cameraId, cameraManager.getCameraCharacteristics(cameraId));
        } catch (CameraAccessException e) {
            throw lombok.Lombok.sneakyThrow(e);
        }
    }

    /**
     * storedCameraIds is taken before the pipeline runs, so only cameras without a surface get a
     * new CameraSurface; put replaces any entry with the same facing.
     */
    rx.Completable observeCameras(final Map<CameraFacing, CameraSurface> sharedRef) {
        // Ids of the cameras that already have a surface in the map
        final List<String> storedCameraIds = rx.Observable.from(sharedRef.values()).map(CameraSurface::getId).toList().toSingle().toBlocking().value();

        // Fails with NullPointerException before the pipeline is built if no CameraManager was
        // supplied.
        Objects.requireNonNull(cameraManager);
        return rx.Observable.fromCallable(CameraIdsCallable.create(cameraManager))
                .flatMapIterable(ArrayToListFunction.getInstance())
                .map(CameraNameFunction.create(this))
                .filter(CameraInfoFunction.getInstance())
                .distinct(CameraFacingFunction.getInstance())
                // Hands the ids of all listed cameras over to the surface map
                .toList().doOnNext(cameraInfos -> rx.Observable.from(cameraInfos).map(CameraIdFunction.getInstance()).toList()
                        .doOnNext(cameraIds -> CameraUtils.retainCameraIds(sharedRef, cameraIds)).subscribe())
                .flatMap(ListToObservableFunction.getInstance())
                .filter(cameraInfo -> !storedCameraIds.contains(cameraInfo.getId()))
                .map(CameraSurface::new)
                .doOnNext(cameraSurface -> sharedRef.put(cameraSurface.getFacing(), cameraSurface)).toCompletable();
    }

}
