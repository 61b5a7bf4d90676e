/*
 * Runs file downloads through xUtils and keeps each running request's Cancelable in a map keyed by
 * its DownloadInfo. A second start for the same info is ignored until the callback's onFinished
 * removes the entry. Each callback writes state, file length and progress into its info and asks
 * the row holder to redraw. clearDown cancels every request and empties the map. The map is the
 * only state shared by startDownload, clearDown and the callbacks.
 */
package com.valvolor.gps.download;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs the video downloads: each file goes from the info's url to its fileSavePath, and its
 * state and progress are kept in the info and shown by its row.
 */
public class DownloadManager {
    /**
     * Built when the class loads, so getInstance needs no locking.
     */
    private static final DownloadManager instance = new DownloadManager();
    /**
     * Lookups go through DownloadInfo's equals and hashCode, as HashMap requires.
     */
    private final Map<DownloadInfo, Callback.Cancelable> running = new HashMap<>();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return instance;
    }

    /** A download already running for this info is left alone. */
    public void startDownload(DownloadInfo info, DefaultDownloadViewHolder holder) {
        if (running.containsKey(info))
            return;
        RequestParams params = new RequestParams(info.getUrl());
        params.setSaveFilePath(info.getFileSavePath());
        params.setAutoResume(info.isAutoResume());
        params.setAutoRename(info.isAutoRename());
        // WAITING is set and shown before the request is issued, so the row changes at once rather
        // than on the first callback.
        info.setState(DownloadState.WAITING);
        holder.refresh();
        // The Cancelable is kept so clearDown can stop this request; the entry leaves the map in
        // onFinished.
        running.put(info, x.http().get(params, new DownloadCallback(info, holder)));
    }

    /** Stops every running download, as the list screen closes. */
    public void clearDown() {
        // Walks a copy of the values, so the map can change during the loop without breaking the
        // iteration.
        for (Callback.Cancelable cancelable : new ArrayList<>(running.values())) {
            cancelable.cancel();
        }
        // Also empties entries whose onFinished has not run yet, so later starts for those infos
        // are not skipped.
        running.clear();
    }

    private class DownloadCallback implements Callback.ProgressCallback<File> {
        private final DownloadInfo info;
        private final DefaultDownloadViewHolder holder;

        DownloadCallback(DownloadInfo info, DefaultDownloadViewHolder holder) {
            this.info = info;
            this.holder = holder;
        }

        @Override
        public void onWaiting() {
        }

        @Override
        public void onStarted() {
            info.setState(DownloadState.STARTED);
            holder.refresh();
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
            // An unknown total (0 or less) would divide by zero, so only the redraw runs. For
            // example, current 2,500,000 of total 10,000,000 gives 25. The product current * 100
            // stays in long arithmetic and cannot overflow int first.
            if (total > 0) {
                info.setFileLength(total);
                info.setProgress((int) (current * 100 / total));
            }
            holder.refresh();
        }

        @Override
        public void onSuccess(File result) {
            info.setProgress(100);
            info.setState(DownloadState.FINISHED);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            info.setState(DownloadState.ERROR);
            holder.showError();
        }

        @Override
        public void onCancelled(CancelledException cex) {
            info.setState(DownloadState.STOPPED);
        }

        @Override
        public void onFinished() {
            // Runs after success, error or cancel, so removing the entry here lets startDownload
            // run again for this info. The refresh shows the state the earlier callback set.
            running.remove(info);
            holder.refresh();
        }
    }
}
