/*
 * Tracks upload state per object id for a process-wide singleton, keeping one UploadSettings per
 * id in a concurrent map. Each record reuses its fields: title holds the id, sourceFile the latest
 * source string passed in, fileSize the time it was last queued, and chunkSize either a
 * ProgressState code or a progress percent, negated while paused. A typical flow is updateProgress
 * to queue an id as Wait, takeWaiting to pick the oldest waiting records, updateIfHigher as
 * progress arrives, and then markSuccess, markFailed or pause. Most state changes are synchronized
 * on the instance and post a FileUploadEvent for the id, while getPendingIds and takeWaiting read
 * the map without that lock.
 */
package app.download;

import androidx.lifecycle.LifecycleOwner;

import app.status.ProgressState;
import app.upload2.UploadSettings;

import com.im.common.db.event.EventCenter;

import im.file.event.FileUploadEvent;
import im.file.event.FileUploadEvent.Callback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UploadProgressManager {

    public static final Companion Companion = new Companion(null);

    /**
     * SYNCHRONIZED mode builds the instance only once, even when the first getInstance calls race.
     */
    private static final Lazy<UploadProgressManager> lazyInstance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, UploadManagerFactory.INSTANCE);

    /**
     * Keyed by object id. In this class, entries are added only by updateProgress and never
     * removed.
     */
    private final ConcurrentHashMap<String, UploadSettings> uploadProgressMap;

    private UploadProgressManager() {
        uploadProgressMap = new ConcurrentHashMap<String, UploadSettings>();
    }

    /**
     * Ignores its argument and is public so that UploadManagerFactory can construct the singleton
     * with null.
     */
    public UploadProgressManager(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static UploadProgressManager getInstance() {
        return lazyInstance.getValue();
    }

    public static final Lazy getLazyInstance() {
        return lazyInstance;
    }

    /**
     * When bit 0 of the mask is set, the caller left out lifecycleOwner, so it becomes null; obj
     * is ignored.
     */
    public static EventCenter createEventCenter$default(UploadProgressManager uploadProgressManager, LifecycleOwner lifecycleOwner, Callback callback, int i, Object obj) {
        if ((i & 1) != 0) {
            lifecycleOwner = null;
        }
        return uploadProgressManager.createEventCenter(lifecycleOwner, callback);
    }

    public final EventCenter<FileUploadEvent> createEventCenter(LifecycleOwner lifecycleOwner, Callback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        // The callback is attached to a blank FileUploadEvent, which is set as the center's filter
        // event.
        return EventCenter.companion.create(lifecycleOwner).setFilterEvent(new FileUploadEvent().setCallback(callback));
    }

    /**
     * Queues the id. An existing record gets the new source, a fresh timestamp and the Wait code
     * whatever its state, even Success, while an unknown id gets a new record. A null source is
     * stored as an empty string, and no event is posted.
     */
    public final synchronized void updateProgress(String objectId, String sourceFile) {
        Intrinsics.checkNotNullParameter(objectId, "objectId");
        UploadSettings uploadSettings = uploadProgressMap.get(objectId);
        if (uploadSettings != null) {
            if (sourceFile == null) {
                sourceFile = "";
            }
            uploadSettings.setSourceFile(sourceFile);
            uploadSettings.setFileSize(System.currentTimeMillis());
            uploadSettings.setChunkSize(ProgressState.Wait.getCode());
            return;
        }
        UploadSettings uploadSettings2 = new UploadSettings();
        uploadSettings2.setTitle(objectId);
        if (sourceFile == null) {
            sourceFile = "";
        }
        uploadSettings2.setSourceFile(sourceFile);
        uploadSettings2.setFileSize(System.currentTimeMillis());
        uploadSettings2.setChunkSize(ProgressState.Wait.getCode());
        uploadProgressMap.put(objectId, uploadSettings2);
    }

    /**
     * Returns the record object held in the map, or null for an unknown id.
     */
    public final synchronized UploadSettings getProgress(String objectId) {
        UploadSettings uploadSettings;
        uploadSettings = uploadProgressMap.get(objectId);
        if (uploadSettings != null) {
            uploadSettings.getChunkSize();
        } else {
            ProgressState.Wait.getCode();
        }
        return uploadSettings;
    }

    // Ids among objectIds whose upload is not running: waiting, failed, finished or paused (negative).
    public final List<String> getPendingIds(List<String> objectIds) {
        Intrinsics.checkNotNullParameter(objectIds, "objectIds");
        // Scans the whole map, so ids without a record are never returned, and results follow map
        // iteration order rather than the order of objectIds.
        Collection elements = uploadProgressMap.values();
        Intrinsics.checkNotNullExpressionValue(elements, "uploadProgressMap.values");
        Collection matching = new ArrayList();
        for (Object element : elements) {
            if (objectIds.contains(((UploadSettings) element).getTitle())) {
                ((List) matching).add(element);
            }
        }
        Collection notRunning = new ArrayList();
        for (Object element : (List) matching) {
            UploadSettings it = (UploadSettings) element;
            // The condition is negated, so a record is kept unless it is zero or positive and
            // holds none of those three codes.
            if (!((it.getChunkSize() >= 0 && it.getChunkSize() != ProgressState.Failed.getCode() && it.getChunkSize() != ProgressState.Success.getCode() && it.getChunkSize() != ProgressState.Wait.getCode()))) {
                notRunning.add(element);
            }
        }
        Iterable notRunningItems = (List) notRunning;
        Collection ids = new ArrayList(CollectionsKt.collectionSizeOrDefault(notRunningItems, 10));
        for (Object item : notRunningItems) {
            ids.add(((UploadSettings) item).getTitle());
        }
        return CollectionsKt.toList((List) ids);
    }


    public final int getPercent(String objectId) {
        Intrinsics.checkNotNullParameter(objectId, "objectId");
        UploadSettings uploadSettings = getProgress(objectId);
        // A paused value is negative, so abs turns -40 back into 40. An unknown id yields 0, and
        // anything above 100 is capped at 100.
        int value = Math.abs(uploadSettings != null ? uploadSettings.getChunkSize() : 0);
        // A value equal to the Wait code is reported as 0 percent rather than as the code itself.
        if (value == ProgressState.Wait.getCode()) return 0;
        return value > 100 ? 100 : value;
    }

    /**
     * Returns up to limit Wait records, oldest queue time first, without changing them. A caller
     * must move each one out of Wait, for example with updateIfHigher, or it is returned again. A
     * limit of 0 gives an empty list, and a negative limit makes take throw
     * IllegalArgumentException.
     */
    public final List<UploadSettings> takeWaiting(int limit) {
        Collection elements = uploadProgressMap.values();
        Intrinsics.checkNotNullExpressionValue(elements, "uploadProgressMap.values");
        Collection waiting = new ArrayList();

        for (Object element : elements) {
            if (((UploadSettings) element).getChunkSize() == ProgressState.Wait.getCode()) {
                ((List) waiting).add(element);
            }
        }

        return CollectionsKt.toList(CollectionsKt.take(CollectionsKt.sortedWith((List) waiting, new ProgressComparator<UploadSettings>()), limit));
    }


    /**
     * Sets Wait on every record that holds the Failed code or is zero or negative, so 0 and -30
     * both become Wait. Positive values other than the Failed code stay as they are.
     */
    public final synchronized void resetFailed() {
        for (Map.Entry entry : uploadProgressMap.entrySet()) {
            int value = ((UploadSettings)entry.getValue()).getChunkSize();
            if ((value != ProgressState.Failed.getCode()) && (value > 0)) {
                continue;
            }
            ((UploadSettings) entry.getValue()).setChunkSize(ProgressState.Wait.getCode());
        }
    }

    /**
     * Leaves every record in the map. Ids not listed in objectIds whose chunkSize is zero or
     * negative, as paused ones are, go back to Wait. Listed ids and positive values are untouched,
     * and no event is posted.
     */
    public final synchronized void removeMissing(List<String> objectIds) {
        Intrinsics.checkNotNullParameter(objectIds, "objectIds");
        Set keySet = uploadProgressMap.keySet();
        Intrinsics.checkNotNullExpressionValue(keySet, "uploadProgressMap.keys");

        Iterable keptIds = CollectionsKt.toSet(objectIds);
        // subtract builds a separate set, so the loop below does not iterate the map's live key
        // view.
        Set missingKeys = CollectionsKt.subtract(keySet, keptIds);

        if (missingKeys.isEmpty()) {
            return;
        }

        Iterator iterator = missingKeys.iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            UploadSettings uploadSettings = uploadProgressMap.get(key);
            if ((uploadSettings != null ? uploadSettings.getChunkSize() : 0) <= 0) {
                UploadSettings uploadSettings2 = uploadProgressMap.get(key);
                if (uploadSettings2 == null) {
                    continue;
                }

                uploadSettings2.setChunkSize(ProgressState.Wait.getCode());
            }
        }
    }

    /**
     * Only replaces the source string, with null becoming empty, and leaves chunkSize alone. The
     * event is posted even for an unknown id.
     */
    public final synchronized void setError(String objectId, String source) {
        Intrinsics.checkNotNullParameter(objectId, "objectId");
        UploadSettings uploadSettings = uploadProgressMap.get(objectId);
        if (uploadSettings != null) {
            uploadSettings.setSourceFile(source != null ? source : "");
        }

        FileUploadEvent.Companion.postSingle(objectId);
    }

    // A paused upload keeps its progress as a negative value.
    public final synchronized void pause(String str) {
        Intrinsics.checkNotNullParameter(str, "objectId");
        UploadSettings current = uploadProgressMap.get(str);

        int value = current != null ? current.getChunkSize() : 0;
        // A finished upload cannot be paused.
        if (value == ProgressState.Success.getCode()) return;

        // 0 becomes -1 so that a paused record never reads as 0. A positive p becomes -p, and a
        // value already negative is kept: 37 becomes -37, and pausing again leaves -37.
        if (value == 0) {
            value = 1;
        }

        if (value >= 0) {
            value = 0 - value;
        }
        // An unknown id stores nothing but still posts the event.
        UploadSettings settings = uploadProgressMap.get(str);
        if (settings != null) {
            settings.setChunkSize(value);
        }
        FileUploadEvent.Companion.postSingle(str);
    }

    public final synchronized void markFailed(String objectId) {
        Intrinsics.checkNotNullParameter(objectId, "objectId");
        UploadSettings uploadSettings = uploadProgressMap.get(objectId);
        // Success is final here: a finished record keeps its state and no event is posted. Any
        // other state, including paused, becomes Failed.
        if ((uploadSettings != null && uploadSettings.getChunkSize() == ProgressState.Success.getCode() ? 1 : 0) == 1) {
            return;
        }
        if (uploadSettings != null) {
            uploadSettings.setChunkSize(ProgressState.Failed.getCode());
        }
        FileUploadEvent.Companion.postSingle(objectId);
    }

    /**
     * Ignores a percent below the current value and accepts an equal one, which posts the event
     * again. A paused, negative record is below any percent of 0 or more, so a new report resumes
     * it. An unknown id compares against 0 and posts an event without storing anything.
     */
    public final synchronized void updateIfHigher(String objectId, int percent) {
        Intrinsics.checkNotNullParameter(objectId, "objectId");
        UploadSettings currentSettings = uploadProgressMap.get(objectId);
        int current = currentSettings != null ? currentSettings.getChunkSize() : 0;
        if (percent < current) {
            return;
        }

        UploadSettings uploadSettings = uploadProgressMap.get(objectId);
        if (uploadSettings != null) {
            uploadSettings.setChunkSize(percent);
        }

        FileUploadEvent.Companion.postList(CollectionsKt.mutableListOf(objectId));
    }

    /**
     * Sets the listed records to 0 without posting events, skipping unknown ids. A later
     * resetFailed would move them to Wait.
     */
    public final synchronized void resetProgress(List<String> objectIds) {
        Intrinsics.checkNotNullParameter(objectIds, "objectIds");
        for (String key : objectIds) {
            UploadSettings settings = uploadProgressMap.get(key);
            if (settings == null) {
                continue;
            }
            settings.setChunkSize(0);
        }
    }

    /**
     * Unconditionally overwrites Wait, paused or Failed with Success, then posts the event even
     * for an unknown id.
     */
    public final synchronized void markSuccess(String objectId) {
        Intrinsics.checkNotNullParameter(objectId, "objectId");

        UploadSettings uploadSettings = uploadProgressMap.get(objectId);
        if (uploadSettings != null) {
            uploadSettings.setChunkSize(ProgressState.Success.getCode());
        }

        FileUploadEvent.Companion.postSingle(objectId);
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Returns the same singleton as the static getInstance.
         */
        public final UploadProgressManager getInstance() {
            return (UploadProgressManager) UploadProgressManager.getLazyInstance().getValue();
        }
    }
}
