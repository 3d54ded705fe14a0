/*
 * Shows report images in a RecyclerView and saves each loaded bitmap as a JPEG. refreshView copies
 * the list from the DetectionBean_getReport singleton into mAl, and onBindViewHolder loads each
 * item's URL through Universal Image Loader. When a load completes, the listener shows the bitmap
 * and passes it to saveImage under the item's name. saveImage checks the name with
 * isPlainFileName, writes the file, asks the media scanner to index it and shows a CookieBar
 * notice. Tapping an image opens a full-screen preview over the singleton's image list.
 */
package com.hs.kht.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hs.kht.Constant;
import com.hs.kht.R;
import com.hs.kht.bean.DetectionBean_getReport;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.xuexiang.xui.widget.imageview.preview.PreviewBuilder;
import com.xuexiang.xui.widget.popupwindow.bar.CookieBar;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class DetectionAdapter_images extends RecyclerView.Adapter<DetectionAdapter_images.ViewHolder> {
    Activity activity;
    Context context;
    /**
     * Snapshot of the singleton's list, replaced only by refreshView, so later changes to the
     * singleton stay hidden until it is called again.
     */
    private ArrayList<DetectionBean_getReport.ListBean> mAl = new ArrayList<>();
    DisplayImageOptions options;
    Handler handler;

    public DetectionAdapter_images(Activity activity,Context context,Handler handler) {
        this.activity = activity;
        this.context = context;
        this.handler = handler;
        // The same placeholder image is shown while loading, for an empty URI and on failure, and
        // loaded images are cached both in memory and on disk.
        options = new DisplayImageOptions.Builder().showStubImage(R.mipmap.empty_msg)
                .showImageForEmptyUri(R.mipmap.empty_msg).showImageOnFail(R.mipmap.empty_msg)
                .cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
    }

    public void refreshView() {
        mAl.clear();
        mAl.addAll(DetectionBean_getReport.instance().getList());
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.activity_detection_images_item, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DetectionBean_getReport.ListBean listBean = mAl.get(position);
        // Runs on every completed load, including rebinds of a recycled holder, so the file is
        // written again and the notice shown again each time a row is bound.
        SimpleImageLoadingListener listener = new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                holder.imageView.setImageBitmap(loadedImage);
                saveImage(loadedImage, listBean.getName());
            }
        };
        ImageLoader.getInstance().displayImage(listBean.getUrl(),holder.imageView,options,listener);
        //点击看大图
        holder.imageView.setOnClickListener(view -> PreviewBuilder.from(activity).setImgs(DetectionBean_getReport.instance().getImageViewInfos())
                .setCurrentIndex(position)
                .setSingleFling(true)
                .setProgressColor(R.color.xui_config_color_main_theme)
                .setType(PreviewBuilder.IndicatorType.Number)
                .start());
    }

    @Override
    public int getItemCount() {
        return mAl.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.activity_detection_images_item_iv);
        }
    }

    // 保存图片
    private void saveImage(Bitmap bitmap, String fileName) {
        // Unacceptable names make the save return silently, with no file and no notice.
        if (!isPlainFileName(fileName)) {
            return;
        }
        try {
            File file = new File(Constant.PhotoPath + fileName);
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality setting, so the file is as large as JPEG
            // gets for this bitmap.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            //通知系统相册刷新
            Uri uri = Uri.fromFile(file);
            // Without this broadcast the new file would not appear in the gallery until the media
            // scanner next finds it on its own.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            context.sendBroadcast(intent);
            CookieBar.builder(activity)
                    .setMessage("图片已成功保存至相册")
                    .setIcon(R.mipmap.logo)
                    .show();
        } catch (Exception e) {
            // Any failure, such as an unwritable directory, is only printed, and the success
            // notice is skipped because it comes after the write.
            e.printStackTrace();
        }
    }

    /**
     * Accepts a bare file name only: null, empty, "." and "..", any slash or backslash, and any
     * NUL character are rejected, and so is any name that File would shorten to a different last
     * segment. For example "report.jpg" passes, while "a/report.jpg" and "..\\x.jpg" fail.
     */
    private static boolean isPlainFileName(String fileName) {
        return fileName != null && !fileName.isEmpty()
                && !fileName.equals(".") && !fileName.equals("..")
                && fileName.indexOf('/') < 0 && fileName.indexOf('\\') < 0
                && fileName.indexOf('\0') < 0
                && fileName.equals(new File(fileName).getName());
    }

}
