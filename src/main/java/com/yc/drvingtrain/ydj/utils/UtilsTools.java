/*
 * Derives the question-bank model number (1 to 4) from the student's car type, compares the bank
 * version stored in SpUtils with the server's to decide on a download, and builds bank file names.
 * It also reads, writes and checks those files and deletes cached face photos. getExercisesModel
 * and saveExercisesVersion share the key array, with index model minus one.
 */
package com.yc.drvingtrain.ydj.utils;

import android.content.Context;
import android.text.TextUtils;

import com.yc.drvingtrain.ydj.mode.bean.home.QuestionsIsChangeBean;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 车型、题库文件名和题库文件的读写
 */
public class UtilsTools {

    /** 学员的车型，未登录或为空时为 C1 */
    public static String getCarType(Context context) {
        // getUserInfo never returns null, so this is safe when nobody is logged in.
        String carType = ReservoirUtils.getUserInfo().getUserDriveTypeName();
        return TextUtils.isEmpty(carType) ? "C1" : carType;
    }

    /** 各车型题库版本的保存键，按车型编号 1 至 4 */
    private static final String[] BANK_VERSION_KEYS = {"trolleyQuestionsIsChange", "freightTrainQuestionsIsChange",
            "passengerCarQuestionsChange", "motorcycleQuestionsIsChange"};

    /** 题库的车型编号：1 小车，2 货车，3 客车，4 摩托车 */
    private static int getCarNumber(String carType) {
        // The order matters: C types come first, then exact A2 or B2, then other A or B. For
        // example, "C2" gives 1, "B2" gives 2, "B1" gives 3, and "D" or lowercase "c1" gives 4.
        if (carType.startsWith("C")) {
            return 1;
        }
        if (carType.equals("A2") || carType.equals("B2")) {
            return 2;
        }
        if (carType.startsWith("A") || carType.startsWith("B")) {
            return 3;
        }
        return 4;
    }

    /** 学员车型的题库编号 */
    public static int getExercisesModel1(Context context) {
        return getCarNumber(getCarType(context));
    }

    /** 本地题库是最新的返回 0，否则返回需要下载的车型编号 */
    public static int getExercisesModel(Context context, QuestionsIsChangeBean.DataBean data) {
        int model = getExercisesModel1(context);
        // Model 1 to 4 maps to array index 0 to 3. The empty default keeps saved non-null for the
        // equals below.
        String saved = (String) SpUtils.get(context, BANK_VERSION_KEYS[model - 1], "");
        // Any difference, including a null server value, yields the model number and so asks for a
        // download.
        return saved.equals(bankVersion(data, model)) ? 0 : model;
    }

    private static String bankVersion(QuestionsIsChangeBean.DataBean data, int model) {
        // The order must match BANK_VERSION_KEYS so that the same index gives the same car type.
        String[] current = {data.getTrolleyQuestionsIsChange(), data.getFreightTrainQuestionsIsChange(),
                data.getPassengerCarQuestionsChange(), data.getMotorcycleQuestionsIsChange()};
        return current[model - 1];
    }

    /** 记下车型 model 已下载的题库版本 */
    public static void saveExercisesVersion(Context context, int model, QuestionsIsChangeBean.DataBean data) {
        // Call this only after a successful download so that the next getExercisesModel returns 0.
        SpUtils.put(context, BANK_VERSION_KEYS[model - 1], bankVersion(data, model));
    }

    /** 删除人脸比对拍下的照片 */
    public static void deleteCacheFaceComparePhoto(Context context) {
        String cache = context.getCacheDir().getAbsolutePath();
        // Passing false keeps each directory and deletes only its contents.
        deleteFolderFile(cache + "/youge1/data/", false);
        deleteFolderFile(cache + "/smartcity_disk_cache/", false);
        deleteFolderFile(cache + "/luban_disk_cache/", false);
    }

    /** 题库文件名：车型编号加科目，如小车科目一为 "11" */
    public static String getFileName(Context context, int type) {
        // The "" forces string concatenation; model 3 with subject 4 gives "34", not 7.
        return getCarNumber(getCarType(context)) + "" + type;
    }

    /** 读 dir 下的文本文件，不存在或读不了时返回 null */
    public static String readTextFile(String fileName, File dir) {
        File file = new File(dir, fileName);
        // isFile is false both for a missing path and for a directory.
        if (!file.isFile()) {
            return null;
        }
        try {
            // The whole file is read into memory and decoded as UTF-8.
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static void saveToSDCard(String fileName, String data, File dir) {
        // The mkdirs result is ignored; if the directory is missing after this, the write below
        // throws and the error is only printed.
        dir.mkdirs();
        try {
            // An existing file with this name is overwritten.
            Files.write(new File(dir, fileName).toPath(), data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean exercisesFileIsExists(String fileName, File dir) {
        return new File(dir, fileName).isFile();
    }

    /** 删除目录下的文件；deleteThisPath 为 true 时连目录一起删 */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        File file = new File(filePath);
        // listFiles returns null for a plain file or a missing path, so only the deletion step
        // below applies.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are always deleted, since true is passed on every recursive call.
                deleteFolderFile(child.getAbsolutePath(), true);
            }
        }
        if (deleteThisPath) {
            // The delete result is ignored; a directory whose contents could not all be removed
            // stays.
            file.delete();
        }
    }
}
