/*
 * Downloads one APK with xUtils and opens the system installer on the saved file. The download
 * field marks a running request, so start commands that arrive meanwhile are ignored. onFinished
 * clears the field and stops the service whether the download succeeded, failed or was cancelled.
 */
package com.valvolor.gps.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.FileProvider;

import com.valvolor.gps.utils.Ablibrary.AbFileUtil;
import com.valvolor.gps.utils.Ablibrary.AbLogUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

/**
 * Downloads an APK (extras "url", "type": 0 school, 1 yfk, 2 word app, 103 this app) into the
 * download folder and hands it to the package installer. One download at a time: the service runs
 * until it ends, and the screens do not start it while it runs.
 */
public class UploadApkService extends Service {

    /**
     * Non-null only between download() and onFinished.
     */
    private Callback.Cancelable download;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is skipped. The default type 0 applies when the extra is missing.
        if (download == null && intent != null)
            download(intent.getStringExtra("url"), intent.getIntExtra("type", 0));
        // START_NOT_STICKY keeps the system from restarting the service after its process is
        // killed.
        return START_NOT_STICKY;
    }

    private void download(String url, int type) {
        RequestParams params = new RequestParams(url);
        // The file name comes from the type; for example, type 103 saves as app_103.apk in the
        // download folder.
        params.setSaveFilePath(AbFileUtil.getFileDownloadDir(this) + "app_" + type + ".apk");
        download = x.http().get(params, new Callback.CommonCallback<File>() {
            @Override
            public void onSuccess(File file) {
                install(file);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                AbLogUtil.d("UploadApkService", "download failed: " + throwable);
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
                // Cleared before stopSelf, so a later start command can begin a new download.
                download = null;
                stopSelf();
            }
        });
    }

    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else
            uri = Uri.fromFile(file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
