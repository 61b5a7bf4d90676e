// Stand-in for the Umeng share SDK's ShareAction: hands a share to the platform's app when one is installed.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * share() looks for the platform's app: an activity of its package (WEIXIN and WEIXIN_CIRCLE
 * "com.tencent.mm", QQ "com.tencent.mobileqq", SINA "com.sina.weibo") that PackageManager finds for
 * an ACTION_SEND intent of type "text/plain". When none resolves (always so here) the listener gets
 * onError(platform, Exception "... not installed"), posted on the main looper. Otherwise that
 * activity is started for result (UMShareAPI.REQUEST_CODE) with EXTRA_SUBJECT = title and
 * EXTRA_TEXT = text and target URL (one per line; the picture is not passed); the answer the
 * activity forwards to UMShareAPI.onActivityResult gives onResult (RESULT_OK) or onCancel.
 * A test makes a share succeed by registering such an activity (Robolectric's
 * ShadowPackageManager) and answering RESULT_OK.
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private String title;
    private String text;
    private String targetUrl;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public void share() {
        String body = text == null ? targetUrl : targetUrl == null ? text : text + "\n" + targetUrl;
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .setPackage(packageOf(platform))
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, body);
        if (!activity.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            UMShareAPI.get(activity).await(platform, listener);
            activity.startActivityForResult(intent, UMShareAPI.REQUEST_CODE);
        } else {
            final SHARE_MEDIA platform = this.platform;
            final UMShareListener listener = this.listener;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(platform, new Exception(platform + " app not installed"));
                }
            });
        }
    }

    private static String packageOf(SHARE_MEDIA platform) {
        switch (platform) {
            case QQ:
                return "com.tencent.mobileqq";
            case SINA:
                return "com.sina.weibo";
            default:
                return "com.tencent.mm";
        }
    }
}
