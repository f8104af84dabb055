package com.bytedance.sdk.openadsdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Bytedance (Pangle) ad SDK: controls the SDK's app downloads. No ad here starts a
 * download, so it records each call instead, in calls: "status KEY ID" for changeDownloadStatus,
 * "remove ID" for removeDownloadTask.
 */
public class TTGlobalAppDownloadController {

    public final List<String> calls = new ArrayList<>();

    TTGlobalAppDownloadController() {
    }

    /** Pauses a running download or resumes a paused one. */
    public void changeDownloadStatus(int internalStatusKey, long id) {
        calls.add("status " + internalStatusKey + " " + id);
    }

    public void removeDownloadTask(long id) {
        calls.add("remove " + id);
    }
}
