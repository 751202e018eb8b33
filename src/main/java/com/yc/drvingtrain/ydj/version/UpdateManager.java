/*
 * Asks the user to download the question bank for one vehicle model. On confirm, it fetches two
 * files one after the other into exercisesloader/Download under the external cache directory,
 * showing a progress dialog meanwhile. The bank version is recorded through UtilsTools only after
 * both files are written. Any failure closes the dialog and shows a toast without recording a
 * version. The single shared instance holds no state.
 */
package com.yc.drvingtrain.ydj.version;

import android.app.AlertDialog;
import android.content.Context;

import com.yc.drvingtrain.ydj.mode.bean.home.QuestionsIsChangeBean;
import com.yc.drvingtrain.ydj.mode.network.RetrofitFactory;
import com.yc.drvingtrain.ydj.mode.network.ServerApi;
import com.yc.drvingtrain.ydj.utils.ToastUtil;
import com.yc.drvingtrain.ydj.utils.UtilsTools;
import com.yc.drvingtrain.ydj.utils.dialog.HttpUiTips;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * 题库下载：车型的科目一、科目四两个文件存到 exercisesloader/Download/<文件名>.txt，
 * 都下完后记下题库版本
 */
public class UpdateManager {
    private static final UpdateManager instance = new UpdateManager();

    public static UpdateManager getInstance() {
        return instance;
    }

    public void showNoticeDialog(int subject, Context context, String fileName, QuestionsIsChangeBean.DataBean data, int model,
                                 String url, Float total, String fileName2, String url2) {
        new AlertDialog.Builder(context)
                .setTitle("题库更新")
                .setMessage(String.format(Locale.CHINA, "有新的题库（约 %.1f MB），下载后才能练习，是否下载？", total / 1024 / 1024))
                .setNegativeButton("取消", null)
                .setPositiveButton("下载", (dialog, which) -> download(context, model, data, fileName, url, fileName2, url2))
                .create().show();
    }

    private void download(Context context, int model, QuestionsIsChangeBean.DataBean data,
                          String fileName, String url, String fileName2, String url2) {
        File dir = new File(context.getExternalCacheDir(), "exercisesloader/Download");
        ServerApi server = RetrofitFactory.getInstance(context).myServerInterface;
        HttpUiTips.showDialog(context, "题库下载中…");
        // concat subscribes to the second download only after the first has been saved. The files
        // therefore arrive one at a time, and an error in the first means the second never starts.
        Observable.concat(server.downloadFile(url).map(response -> save(response, new File(dir, fileName + ".txt"))),
                        server.downloadFile(url2).map(response -> save(response, new File(dir, fileName2 + ".txt"))))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> {
                }, error -> {
                    // An error from either request or either save ends the chain. No version is
                    // recorded, and a file saved before the failure stays on disk.
                    HttpUiTips.dismissDialog(context);
                    ToastUtil.showShort(context, "题库下载失败");
                }, () -> {
                    // Completion arrives only after both saves succeed. This is the one path that
                    // records the bank version.
                    HttpUiTips.dismissDialog(context);
                    UtilsTools.saveExercisesVersion(context, model, data);
                    ToastUtil.showShort(context, "题库下载完成");
                });
    }

    private static File save(Response<ResponseBody> response, File file) throws IOException {
        // An HTTP error status or a missing body becomes an IOException, which RxJava delivers to
        // the error handler.
        if (!response.isSuccessful() || response.body() == null) {
            throw new IOException("下载失败：" + response.code());
        }
        // Creates the folder on the first download. An existing file with the same name is
        // overwritten.
        file.getParentFile().mkdirs();
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}
