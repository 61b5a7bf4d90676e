/*
 * Shows one picture named by the "key" and "url" bundle values and lets the user keep it. If a
 * file named after the key already exists under DCIM/ZDscreen on external storage, it is shown at
 * once and the download button is hidden. Otherwise the picture is downloaded into that file
 * behind a loading dialog. The download button only marks the file as kept, gets it indexed by the
 * media scanner, posts a DownPictureEvent and records "PaperDownload". onDestroy cancels any
 * transfer and deletes the file unless it was kept, so viewing a picture alone leaves nothing on
 * disk.
 */
package com.valvolor.gps.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.valvolor.gps.Event.DownPictureEvent;
import com.valvolor.gps.R;
import com.valvolor.gps.activity.base.BaseFramentActivity;
import com.valvolor.gps.dialog.LoadingDailog;
import com.valvolor.gps.utils.Ablibrary.AbAppUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_picture)
public class PictureActivity extends BaseFramentActivity {


    @ViewInject(R.id.img)
    private ImageView img;

    @ViewInject(R.id.btn_down)
    private ImageButton mBtnDown;

    private String url;
    private String key;

    private Toast toast;
    private File downFile;
    /**
     * True once the file must stay on disk: either it already existed when the screen opened or
     * the user saved it. onDestroy deletes the file whenever this is still false.
     */
    private boolean down = false;
    /**
     * The picture's download, cancelled in onDestroy so it cannot finish after the screen is gone.
     */
    private Callback.Cancelable task;

    @Override
    protected void initResource() {
        // A toast showing the network-error image, used for no network, a failed download and a
        // refused save.
        toast = new Toast(this);
        // Centered, with half of the new toast's default offsets.
        toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
        ImageView v = new ImageView(this);
        v.setBackgroundResource(R.mipmap.img_network_error);
        toast.setView(v);
        // Without a network or a bundle nothing is loaded and downFile stays null, so a later tap
        // on the download button is refused as well.
        if (AbAppUtil.isNetworkAvailable(this) && bundle != null) {
            key = bundle.getString("key");
            url = bundle.getString("url");

            String path = Environment.getExternalStorageDirectory().getAbsolutePath() +
                    File.separator +
                    "DCIM" +
                    File.separator +
                    "ZDscreen";
            File scandir = new File(path);
            if (!scandir.exists()) {
                scandir.mkdirs();
            }
            // The name depends only on the key, so opening the same key again finds the same file.
            final String imgPath = path + File.separator + key + ".png";
            downFile = new File(imgPath);
            // A file left from an earlier save counts as kept, so down is set and onDestroy will
            // not remove it.
            if (downFile.exists()) {
                down = true;
                x.image().bind(img, imgPath);
                mBtnDown.setVisibility(View.GONE);
            } else {
                final LoadingDailog loadingDailog = new LoadingDailog(this);
                loadingDailog.show();

                RequestParams params = new RequestParams(url);
                params.setSaveFilePath(imgPath);
                // The file is written straight to imgPath. Auto-resume lets an interrupted
                // transfer continue from the partial file, and cancel-fast helps the cancel in
                // onDestroy take effect quickly.
                params.setAutoResume(true);
                params.setCancelFast(true);
                task = x.http().get(params, new Callback.CommonCallback<File>() {
                    @Override
                    public void onSuccess(File result) {
                        // The picture is bound from the saved file rather than the URL, so what is
                        // shown is exactly the file the button later keeps.
                        x.image().bind(img, result.getAbsolutePath());
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        toast.show();
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        // Runs after success, error or cancel alike, so the dialog is dismissed in
                        // every case.
                        loadingDailog.dismiss();
                    }
                });
            }
        } else {
            toast.show();
        }
    }

    @Override
    protected void initWidget() {

    }

    @Event(R.id.btn_back)
    private void onbtnBackClick(View view) {
        finish();
    }

    @Event(R.id.btn_down)
    private void onbtnDownClick(View view) {
        // downFile is only set when the picture was opened with a network connection, and it
        // exists only once its download has ended well
        if (!AbAppUtil.isNetworkAvailable(this) || downFile == null || !downFile.exists()){
            toast.show();
            return;
        }
        down = true;
        Toast.makeText(this, R.string.bizhixiazhaichegngong, Toast.LENGTH_SHORT).show();
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + downFile.getAbsolutePath())));
        mBtnDown.setVisibility(View.GONE);
        EventBus.getDefault().post(new DownPictureEvent());
        collectionsClick("PaperDownload");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The transfer is cancelled before the delete below so no write continues into the file
        // being removed.
        if (task != null) {
            task.cancel();
        }
        // Also removes a partial download that was cut short.
        if (!down && downFile != null && downFile.exists()) {
            downFile.delete();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("key", key);
        outState.putString("url", url);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The saved key and url are used only when the inherited bundle is null; an existing
        // bundle takes precedence.
        if (bundle == null) {
            bundle = savedInstanceState;
        }
    }
}
