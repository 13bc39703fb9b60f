/*
 * Offers an app update: checkUpdateInfo asks first, and choosing download opens a progress dialog
 * that cannot be cancelled, then starts an AsyncTask that streams downloadUrl into filename at the
 * external storage root while publishing percentages. Back on the main thread the dialog closes,
 * and either a toast reports failure or the file goes to the package installer through a
 * FileProvider URI. mContext is used to show dialogs, so it must be a context that can show
 * windows, such as an Activity.
 */
package com.lanvino.ttandroid.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.ProgressBar;

import com.lanvino.ttandroid.base.TTConst;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 应用更新：询问后在后台下载安装包（显示进度），完成后交给系统安装器
 */
public class TTUpdateManager {

    private final Context mContext;

    private final String downloadUrl;

    private final String filename;

    public TTUpdateManager(Context context, String downloadUrl, String filename) {
        this.mContext = context;
        this.downloadUrl = downloadUrl;
        this.filename = filename;
    }

    /**
     * 询问是否下载新版本
     */
    public void checkUpdateInfo() {
        // The negative button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(mContext)
                .setTitle(TTConst.MESSAGE_APP_UPDATE_TITLE)
                .setMessage(TTConst.MESSAGE_APP_UPDATE)
                .setPositiveButton(TTConst.MESSAGE_INFO_DOWNLOAD, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download();
                    }
                })
                .setNegativeButton(TTConst.MESSAGE_INFO_AFTER, null)
                .show();
    }

    /**
     * 后台下载到外部存储根目录下的 filename，进度条显示进度
     */
    private void download() {
        final ProgressBar progressBar = TTProBarUtil.getProgressBar(mContext);
        // Not cancellable, so the dialog stays until onPostExecute dismisses it, which happens on
        // both success and failure.
        final AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle(TTConst.MESSAGE_APP_UPDATE_TITLE)
                .setView(progressBar)
                .setCancelable(false)
                .show();
        new AsyncTask<Void, Integer, File>() {
            @Override
            protected File doInBackground(Void... params) {
                File file = new File(Environment.getExternalStorageDirectory(), filename);
                // A new client for each download; try-with-resources closes the response, and a
                // non-2xx status returns null, which leads to the failure toast.
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(downloadUrl).build()).execute()) {
                    if (!response.isSuccessful()) {
                        return null;
                    }
                    ResponseBody body = response.body();
                    // contentLength is -1 when the server sends no length; then no progress is
                    // published and the bar keeps its starting value.
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (total > 0) {
                                // The product is computed in long so large files do not overflow;
                                // example: 5,000,000 of 20,000,000 bytes gives 25.
                                publishProgress((int) (done * 100 / total));
                            }
                        }
                    }
                    // The file is returned only after both streams have closed, so the installer
                    // reads a complete file.
                    return file;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, whether network or storage, ends as null and the failure toast.
                    return null;
                }
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                // Runs on the main thread, so the bar can be updated here.
                progressBar.setProgress(values[0]);
            }

            @Override
            protected void onPostExecute(File file) {
                dialog.dismiss();
                if (file == null) {
                    TTDialogUtil.showMyToast(mContext, TTConst.EXC_APP_UPDATE);
                    return;
                }
                // the installer reads the file through the app's FileProvider (no file:// since Android 7)
                Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                // NEW_TASK lets a context that is not an Activity start the installer, and the
                // read grant lets the installer open the content URI.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                mContext.startActivity(intent);
            }
        }.execute();
    }
}
