/*
 * Downloads an APK from a URL on whichever thread runs it, and writes it to a timestamped file in
 * the app's external files directory. While it writes, it updates a progress dialog and a percent
 * notification, then starts the package installer. The constructor sets up the notification
 * manager, channel and builder that run, show and the failure path all share, so it must complete
 * before run. On an I/O error after the file exists, the partial file is deleted and the
 * notification changes to a failure title. The dialog is dismissed after a finished download, an
 * unsuccessful response or an I/O error.
 */
package com.calmemex.dyjtgcs.utils.load;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.calmemex.dyjtgcs.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @description:下载apk类
 */
public class DownloadApk implements Runnable {
    private String TAG = "info";
    /**
     * The streams are kept as fields so the finally block can close them whether the loop ends or
     * throws.
     */
    InputStream is;
    FileOutputStream fos;
    private String path = "";
    private String filePath = "";
    private ProgressDialog dialog;
    private Context context;
    /**
     * Set once the target file exists; show puts its path into the notification intent, and the
     * failure path deletes it.
     */
    private File downloadedApk;

    private NotificationManager notificationManager;
    private static final String PUSH_CHANNEL_NAME = "PUSH_NOTIFY_NAME";
    private static final String PUSH_CHANNEL_ID = "PUSH_NOTIFY_ID";

    int pendingRequestCode = 1000;
    NotificationCompat.Builder builder;

    public DownloadApk(Context context,ProgressDialog dialog, String path) {
        this.path = path;
        this.dialog = dialog;
        this.context = context;
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel is registered with low importance and no sound, and on API 26+ the
                // builder is bound to this channel id.
                NotificationChannel channel = new NotificationChannel(PUSH_CHANNEL_ID, PUSH_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
                channel.setSound(null, null);
                channel.setImportance(NotificationManager.IMPORTANCE_LOW);

                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);
                    builder = new NotificationCompat.Builder(context, PUSH_CHANNEL_ID);
                }
            } else {
                builder = new NotificationCompat.Builder(context);
            }

        }
    }

    @Override
    public void run() {
        //获取okhttp
        OkHttpClient client = new OkHttpClient();
        //获取请求
        Request request = new Request.Builder().get().url(this.path).build();
        // try-with-resources closes the response; a non-successful response skips straight to
        // dismissing the dialog.
        try (Response response = client.newCall(request).execute()) {
            if (response.isSuccessful()) {
                Log.d(TAG, "开始下载apk");
                //文件总大小
                long total = response.body().contentLength();

                // contentLength is -1 when the server sends no length.
                dialog.setMax((int) total);

                //在应用专属的外部存储目录创建以时间戳命名的apk文件
                File apkDir = context.getExternalFilesDir(null);
                // A missing external directory goes to the catch block while downloadedApk is
                // still null, so no failure notification is shown.
                if (apkDir == null) {
                    throw new IOException("external files dir unavailable");
                }
                File apkFile = new File(apkDir, System.currentTimeMillis() + ".apk");
                downloadedApk = apkFile;
                //读取和写入
                fos = new FileOutputStream(apkFile);
                is = response.body().byteStream();
                byte[] bytes = new byte[1024];
                //开始读写
                int len;
                int progress = 0;
                // Posts 0 percent once downloadedApk is set, so the tap intent can carry its path.
                show("123", 0);
                // biaoshi is the byte count of one percent, the next threshold to cross; with
                // total 500000 it starts at 5000.
                int biaoshi = (int) (total / 100);
                while ((len = is.read(bytes)) != -1) {
                    try {
                        Thread.sleep(1);
                        fos.write(bytes, 0, len);
                        fos.flush();
                        //更新进度
                        progress += len;
                        dialog.setProgress(progress);
                        Log.i("info", "progress=" + progress);
                        if (progress > biaoshi) {
                            biaoshi = biaoshi + (int) (total / 100);
                            Log.i("info", "biaoshi=" + biaoshi);
                            try {
                                // Continuing the example: progress 6144 passes 5000, the threshold
                                // becomes 10000 and 10000 / 5000 shows 2 percent.
                                show("456", biaoshi / (int) (total / 100));
                            } catch (Exception e) {
                                e.printStackTrace();
                                // When total is under 100 or unknown, total / 100 is 0 and the
                                // division throws, so the raw byte threshold is passed and show
                                // caps it at 100.
                                show("456", biaoshi);
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                //执行安装
                installApk(context, apkFile);
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (downloadedApk != null) {
                //下载失败：删掉不完整的安装包，通知栏改为下载失败且不再指向它
                downloadedApk.delete();
                // Reusing id 313 replaces the progress entry, and clearing the content intent
                // leaves nothing pointing at the deleted file.
                builder.setContentTitle("下载失败").setContentIntent(null);
                notificationManager.notify(313, builder.build());
            }
        } finally {
            // Fields are reset to null so a later run does not see stale streams.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                is = null;
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                fos = null;
            }
        }

        dialog.dismiss();
    }


    /**
     * Starts the system installer for the file; NEW_TASK is needed because the context may not be
     * an activity. From API 24 a file URI cannot be shared with another app, so a FileProvider
     * content URI with a read grant is used. That authority must match a provider declared for the
     * app.
     */
    void installApk(Context context, File apkFile) {
        downloadedApk = apkFile;
        //执行安装
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri apkUri = FileProvider.getUriForFile(context, "com.calmemex.dyjtgcs.fileProvider", apkFile);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }


    /**
     * Posts or replaces notification 313 with the percent capped at 100; tapping it opens
     * TransparencyNewActivity with the APK path under the extra "intent".
     */
    private void show(String msg, int percent) {


        Intent intent = new Intent();

        if (percent > 100) {
            percent = 100;
        }

        // If downloadedApk is still null, getPath throws and is caught, so the intent keeps its
        // target class but carries no path.
        try {
            intent.setClass(context, TransparencyNewActivity.class);
            intent.putExtra("intent", downloadedApk.getPath());

        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new request code each time gives every PendingIntent a distinct identity, so its
        // extras are not merged into an earlier one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, pendingRequestCode++, intent, 0);

        builder.setContentTitle("下载进度 " + percent + " %")//设置通知栏标题
                .setContentText("鼎电管家版本更新中") //设置通知栏显示内容
                .setContentIntent(pendingIntent) //设置通知栏点击意图
                .setTicker("鼎电管家版本更新中") //通知首次出现在通知栏，带上升动画效果的
                .setWhen(System.currentTimeMillis())//通知产生的时间，会在通知信息里显示，一般是系统获取到的时间
                .setSmallIcon(R.drawable.icon_icon) //设置通知小ICON
                .setChannelId(PUSH_CHANNEL_ID)
                .setDefaults(NotificationCompat.DEFAULT_ALL);

        // Repeated progress updates replace the entry without sounding or vibrating again.
        builder.setOnlyAlertOnce(true);

        Notification notification = builder.build();
        if (notificationManager != null) {
            notificationManager.notify(313, notification);
        }
    }


}
