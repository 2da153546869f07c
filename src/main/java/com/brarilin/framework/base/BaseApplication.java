/*
 * Application subclass that prepares shared resources at process start and offers optional crash
 * logging. onCreate publishes the instance through sBaseApplication, has AppConfig compute the
 * storage paths, creates a fixed thread pool and configures the gallery picker with the image
 * loader defined here. Crash files are written to and pruned from AppConfig.ERROR_LOG, so
 * setUncaughtExceptionHandler depends on onCreate having run.
 */
package com.brarilin.framework.base;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.multidex.MultiDexApplication;

import cn.finalteam.galleryfinal.widget.GFImageView;

import com.brarilin.framework.AppConfig;
import com.brarilin.framework.manager.AppManager;
import com.brarilin.framework.utlis.SystemUtil;
import com.test.CoreConfig;
import com.test.DiskCacheStrategy;
import com.test.FunctionConfig;
import com.test.GalleryFinal;
import com.test.Glide;
import com.test.ImageLoader;
import com.test.RequestBuilder;
import com.test.RequestOptions;
import com.test.ThemeConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BaseApplication extends MultiDexApplication {

    public ExecutorService executorService;
    public static BaseApplication sBaseApplication;
    //存放最大的异常文件数量
    public static final int LAST_EXCEPTION_FILE_NUM = 10;
    public static String UNCAUGHT_EXCEPTION_FILE_NAME_SUFFIX = ".txt";
    //语言 方便转承
    public String mAppLanguage = Locale.SIMPLIFIED_CHINESE
            .toString();


    @Override
    public void onCreate() {
        super.onCreate();
        sBaseApplication = this;
        // Runs first so the static paths, including ERROR_LOG used for crash files, are set before
        // anything else here.
        AppConfig.getInstance().initApp(this);
        iniThreadPools();
        initGallerfinal();
    }

    public String getAppLanguage() {
        return mAppLanguage;
    }

    public void setAppLanguage(String appLanguage) {
        mAppLanguage = appLanguage;
    }

    private void iniThreadPools() {
        // One thread per available core, e.g. 8 cores give 8 threads.
        executorService = Executors.newFixedThreadPool(Runtime
                .getRuntime().availableProcessors());
    }

    private void initGallerfinal() {
        ThemeConfig.Builder themeBuilder = new ThemeConfig.Builder();
        themeBuilder.setPreviewBgColor(Color.rgb(255, 255, 255));
        themeBuilder.setFabColor(Color.BLACK);
        themeBuilder.setIconColor(Color.BLACK);
        themeBuilder.setCheckColor(Color.BLUE);
        themeBuilder.setCheckMarkColor(Color.WHITE);
        themeBuilder.setTitleBarBgColor(Color.GRAY);
        themeBuilder.setTitleBarTextColor(Color.BLUE);
        ThemeConfig theme = themeBuilder.build();

        FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder();
        functionConfigBuilder.setMutiSelect(true);
        functionConfigBuilder.setEnableCamera(true);//相机
        functionConfigBuilder.setEnableAlbum(true);//相册
        functionConfigBuilder.setEnableCrop(true);//裁剪
        functionConfigBuilder.setEnablePreview(true);//预览
        functionConfigBuilder.setEnableFreeCrop(true);//自由，方形剪切
        final FunctionConfig functionConfig = functionConfigBuilder
                .build();


        //配置imageloader
        GlideImageLoader imageloader = new GlideImageLoader();
        CoreConfig.Builder coreConfigBuilder = new CoreConfig.Builder(this, imageloader, theme);
        coreConfigBuilder.setNoAnimcation(false);
        coreConfigBuilder.setFunctionConfig(functionConfig);

        final CoreConfig coreConfig = coreConfigBuilder.build();
        //初始化框架
        GalleryFinal.init(coreConfig);
    }

    public class GlideImageLoader implements ImageLoader {


        @Override
        public void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, int width, int height) {
            //Glide 加载图片
            RequestOptions options = new RequestOptions().placeholder(defaultDrawable).error(defaultDrawable)
                    .override(width, height).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);

            RequestBuilder<Drawable> requestBuilder = Glide.with(activity).load("file://" + path);

            requestBuilder.apply(options);
            requestBuilder.into(imageView);
        }

        @Override
        public void clearMemoryCache() {

        }
    }

    /**
     * With true, deletes every file in the log folder. With false, pruning starts only at 30 or
     * more files (3 × LAST_EXCEPTION_FILE_NUM) and keeps 10. If the first listed file is newer
     * than the second, the listing is taken as newest-first and entries from index 10 on are
     * deleted; otherwise the first length − 10 go, e.g. 30 files lose indices 0 to 19. A missing
     * folder gives a null listing and nothing is deleted.
     */
    public void clearExceptionFileData(boolean isShouldClear) {
        int i = 0;
        if (isShouldClear) {
            File f[] = new File(AppConfig.ERROR_LOG).listFiles();
            if (f != null) {
                for (int j = 0, length = f.length; j < length; j++) {
                    f[j].delete();
                }
            }
        } else {
            File f[] = new File(AppConfig.ERROR_LOG).listFiles();
            if (f != null && f.length >= 3 * LAST_EXCEPTION_FILE_NUM) {
                long timeF1 = f[0].lastModified();
                long timeF2 = f[1].lastModified();
                if (timeF1 > timeF2) {
                    for (int j = LAST_EXCEPTION_FILE_NUM, length = f.length; j < length; j++) {
                        f[j].delete();
                    }
                } else {
                    for (int j = 0, length = f.length - LAST_EXCEPTION_FILE_NUM; j < length; j++) {
                        // i rises with j from 0, so this deletes the same entries as f[j].
                        f[i++].delete();
                    }
                }
            }
        }
    }

    /**
     * Prunes old crash files, then installs the handler on the calling thread only, not as the
     * default for other threads.
     */
    public void setUncaughtExceptionHandler(boolean isOpen) {
        if (isOpen) {
            clearExceptionFileData(false);
            Thread.currentThread().setUncaughtExceptionHandler(new MyUncaughtExceptionHandler());
        }
    }

    private class MyUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            // The file is named by a timestamp with one-second resolution, so two crashes in the
            // same second reuse one name.
            String tiem = new SimpleDateFormat("yyyy_MM_ddHH_mm_ss", Locale.CHINA).format(new Date(System.currentTimeMillis()));
            File file = new File(AppConfig.ERROR_LOG + File.separator + "" + tiem + UNCAUGHT_EXCEPTION_FILE_NAME_SUFFIX);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                ex.printStackTrace(new PrintStream(file));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // Runs whether or not the trace was written, so the app exits through AppManager
                // after each handled crash.
                AppManager.getInstance().AppExit(getApplicationContext());
            }
        }
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }

    /**
     * True only in the process named exactly after the package; a secondary process such as
     * pkg:remote gives false.
     */
    public boolean inMainProcess() {
        String packageName = getPackageName();
        String processName = SystemUtil.getProcessName(this);
        return packageName.equals(processName);
    }
}
