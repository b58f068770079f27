/*
 * Decides whether a photo is blurry from the strongest Laplacian response in its grayscale image.
 * setVales loads the on/off switch and two thresholds from the login profile into Constant. The
 * path overload checks that switch, decodes a width-reduced bitmap and passes it to the bitmap
 * overload. That overload compares the brightest Laplacian pixel with a threshold built from both
 * values.
 */
package yljy.zkwl.com.lly_new.Util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.util.Log;

import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

import yljy.zkwl.com.lly_new.Model.LoginBean;

public class OpenCVutils {
    /**
     * A null bean or profile leaves Constant unchanged. A value of 0 for either threshold selects
     * the default 4500000 or 1001250.
     */
    public static void setVales(LoginBean loginBean) {
        if (loginBean==null||loginBean.getProfile()==null)return;
        Constant.POD_BLUR_CHECK= loginBean.getProfile().isPod_blur_check();
    //  是否开启清晰度检测
        Constant.POD_BLUR_VALUE1=  loginBean.getProfile().getPod_blur_value1()==0?4500000:loginBean.getProfile().getPod_blur_value1();
  //    模糊度门槛值
        Constant.POD_BLUR_VALUE2  = loginBean.getProfile().getPod_blur_value2()==0?1001250:loginBean.getProfile().getPod_blur_value2()   ;
   //     清晰度安全范围值
    }

    /**
     * A null bitmap counts as not blurry.
     */
    public static boolean isBlurByOpenCV(Bitmap bitmap) {
        Mat mat1 = new Mat();
        //将原始图像转为mat
        if (bitmap == null) return false;
        Utils.bitmapToMat(bitmap, mat1);

//3.将RGB图像进行灰度转化，得到灰度化图像
        //彩色图像有通道数的概念，一般为RGB三通道。灰度图像只有一个通道
        Mat matGray = new Mat();
        // The Laplacian below runs on this grayscale copy.
        Imgproc.cvtColor(mat1, matGray, Imgproc.COLOR_RGB2GRAY); //COLOR_RGB2GRAY 彩色转灰度
        Bitmap bitmap1 = bitmap.createBitmap(bitmap);

//5.利用OpenCv中的Laplacian函数，计算拉普拉斯数
        Mat matSrc = new Mat();
        //将原始图像转为mat
        Utils.bitmapToMat(bitmap1, matSrc);
        Mat matLap = new Mat();
        matSrc.convertTo(matLap, CvType.CV_8U);
        // The Laplacian is computed in 64-bit floats. Converting to 8-bit saturates, so negative
        // responses become 0 and responses above 255 become 255.
        Imgproc.Laplacian(matGray, matLap, CvType.CV_64FC1);
//6.由于上一步求得的拉普拉斯结果是64位浮点，需对其进行转换，得到CV_8U图像
        Mat matLapConvert = new Mat();
        matLap.convertTo(matLapConvert, CvType.CV_8U);
        Bitmap bm=null;
        // The single-channel 8-bit result is copied into an ARGB bitmap, so each pixel reads back
        // as opaque gray: 0xFF000000 plus the response v times 0x010101.
        bm=Bitmap.createBitmap(matLapConvert.cols(),  matLapConvert.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(matLapConvert, bm);
//浏览所有像素值
        int[] dataCod=new int[bm.getHeight()*bm.getWidth()];
        bm.getPixels(dataCod,0,bm.getWidth(),0,0,bm.getWidth(),bm.getHeight());
        // The loop starts from opaque black and keeps the largest packed value. Alpha is always
        // FF, so every value is a negative int, and a larger one means a stronger edge.
        int a=0xFF000000;
        for (int i=0; i<dataCod.length; ++i) {
            if (dataCod[i]>a) {
                a=dataCod[i];
            }
        }

        int maxLap = a;
        // With the defaults, soglia = -1001250 - 4500000 = -5501250. A gray pixel packs to
        // -16777216 + 65793·v, so maxLap <= soglia holds exactly when the strongest response v is
        // at most 171.
        int soglia=((-Constant.POD_BLUR_VALUE2)-(Constant.POD_BLUR_VALUE1));

        Log.i("OCVSample", "maxLap=" + maxLap);
        if (maxLap<=soglia) {
            Log.i("OCVSample", "这是一张模糊图片");
        }

        Log.i("OCVSample", "==============================================\n");


        // The same offset, V1 minus V2, is added to both sides. The comparison outcome therefore
        // stays equal to maxLap <= soglia, and the shifted numbers only feed the logged summary.
        int altsoglia=soglia+(Constant.POD_BLUR_VALUE1+(-Constant.POD_BLUR_VALUE2));
        int altmaxlap=maxLap+(Constant.POD_BLUR_VALUE1+(-Constant.POD_BLUR_VALUE2));
        String string1=new StringBuilder().append("opencvanswers").append("..")
                .append("result：image.w="+bitmap.getWidth()+", image.h="+bitmap.getHeight())
                .append("\n").append("maxLap=").append(" ").append(altmaxlap).append("\n")
                .append("soglia=").append(" ").append(altsoglia).append("(清晰范围:0~").append(Constant.POD_BLUR_VALUE1+(-Constant.POD_BLUR_VALUE2)).append(")")
                .append("\n").append((Object) Html.fromHtml("<font color='#eb5151'><b>" + ((altmaxlap<=altsoglia)?"模糊":"清晰") + "</b></font>")).toString();

        Log.i("OCVSample", string1);
        return (altmaxlap<=altsoglia)?true:false;
    }

    public static  boolean isBlurByOpenCV(String bmppath ){

    // With the check switched off, no file is read and every image counts as clear.
    if (!Constant.POD_BLUR_CHECK)return false;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDither = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
           // reqw and reqh are public statics, so changing them changes the decode size for later
           // checks. A file that fails to decode gives a null bitmap, and therefore a not-blurry
           // result.
           return isBlurByOpenCV( decodeSampledBitmapFromFile(bmppath,
                    options,reqw, reqh));

    }
    public static int  reqw=450;
    public static int  reqh=600;

    /**
     * Two-pass decode. The first call only fills outWidth and outHeight, the factor is chosen from
     * them, and the second call decodes the reduced image. The caller's options object is modified
     * and reused across both passes.
     */
    public static Bitmap decodeSampledBitmapFromFile(String pathName,
                                                     BitmapFactory.Options options, int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);


        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathName, options);
    }

    /**
     * Only the width drives the factor, which rises by 1 until width divided by the factor is at
     * most reqWidth. Example: width 4000 with reqWidth 450 gives 4000/8 = 500, still too wide,
     * then 4000/9 = 444, so the result is 9. A width already within reqWidth, or an undecodable
     * file whose outWidth is -1, returns 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;



        Log.i("OCVSample", "calculateInSampleSize: "+height);
        Log.i("OCVSample", "calculateInSampleSize: "+width);

        // 按宽度逐步增大采样率，直到不超过目标宽度
        while(width/inSampleSize > reqWidth) {
            inSampleSize++;
        }
        System.out.println("OCVSample"+"="+inSampleSize);
        return inSampleSize;
    }

}
