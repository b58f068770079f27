/*
 * Sets up two download folders on external storage when the class loads, and offers a mount check
 * plus a loader that returns a Bitmap from a file through AbImageUtil. The static block runs after
 * the path fields are initialized, so the folders are built from those relative paths. If storage
 * is not mounted, the absolute paths stay null.
 */
package yljy.zkwl.com.lly_new.Util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;

public class AbFileUtil {
    /**
     * 下载的根目录
     */
    private static String downPathRootDir = File.separator + "download" + File.separator;

    /**
     * 图片下载的相对目录,必须以/结尾
     */
    private static String downPathImageDir = downPathRootDir + "cache_images" + File.separator;

    /**
     * 图片下载的绝对目录
     */
    private static String imageDownFullDir = null;

    /**
     * 文件下载的相对目录,必须以/结尾
     */
    private static String downPathFileDir = downPathRootDir + "cache_files" + File.separator;

    /**
     * 文件下载的绝对目录
     */
    private static String fileDownFullDir = null;

    /**
     * 1MB的字节数
     */
    private static int MB = 1024 * 1024;

    /**
     * 免费最小空间字节,200MB
     */
    private static int freeSdSpaceNeededToCache = 200 * MB;

    /**
     * 在静态区初始化  下载的目录 和 图片缓存的目录
     */
    static {
        // Relies on downPathRootDir and the two relative dirs being assigned first, which holds
        // because static initializers run in textual order; for example, the image folder becomes
        // the storage root path plus download and cache_images joined by File.separator.
        initImageDownFullDir();
        initFileDownFullDir();
    }


    /**
     * 是否可以使用SD卡
     */
    public static boolean isCanUseSD() {
        try {
            return Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取图片
     *
     * @param type    0-剪切 1-拉升 2-原图
     */
    public static Bitmap getBitmapFromSD(File file, int type, int reqWith, int reqHeight) {
        try {
            if (!isCanUseSD()) {
                return null;
            }

            //如果需要剪切或者拉升，必须设置宽高
            if (type != 2) {
                // Any type other than 2 needs a positive size: type 3 with 0x0 returns null, while
                // type 3 with 100x100 passes and falls through to the original-image branch below.
                if ((reqWith <= 0) || (reqHeight <= 0)) {
                    return null;
                }
            }
            if (!file.exists()) {
                return null;
            }
            Bitmap bitmap = null;
            if (type == 0) {
                bitmap = AbImageUtil.cutImg(file, reqWith, reqHeight);
            } else if (type == 1) {
                bitmap = AbImageUtil.scaleImg(file, reqWith, reqHeight);
            } else {
                bitmap = AbImageUtil.originalImg(file);
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after a caught exception, so callers see the same null for unmounted
        // storage, a bad size, a missing file or a thrown failure.
        return null;

    }

    /**
     * 初始化图片下载的全路径
     */
    private static void initImageDownFullDir() {
        try {
            //是否可以使用扩展存储
            if (!isCanUseSD()) {
                return;
            }
            File dir = Environment.getExternalStorageDirectory();
            //项目文件夹
            File myDir = new File(dir.getAbsolutePath() + downPathImageDir);
            if (!myDir.exists()) {
                myDir.mkdirs();
            }
            // Stored without the trailing separator, since File normalizes it away; if any step
            // throws, the exception is ignored and the field keeps its previous value, which is
            // null at class load.
            imageDownFullDir = myDir.getPath();
        } catch (Exception e) {
        }
    }

    /**
     * 初始化下载的全路径
     */
    private static void initFileDownFullDir() {
        try {
            //是否可以使用扩展存储
            if (!isCanUseSD()) {
                return;
            }
            File dir = Environment.getExternalStorageDirectory();
            //项目文件夹
            File myDir = new File(dir.getAbsolutePath() + downPathFileDir);
            if (!myDir.exists()) {
                myDir.mkdirs();
            }
            fileDownFullDir = myDir.getPath();

        } catch (Exception e) {
        }
    }
}
