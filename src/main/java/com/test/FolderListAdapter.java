/*
 * List adapter for photo folders. Each row shows a cover loaded through GalleryManager's
 * configured image loader, the folder name, a photo count and a check mark on the selected folder.
 * createHolder inflates a row and caches its views in a FolderViewHolder, and bindHolder fills
 * them from the folder at that position. The selection is compared by reference, and when none is
 * set, the first row shows as checked.
 */
package com.test;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.galleryfinal.R;
import cn.finalteam.galleryfinal.widget.GFImageView;

import java.util.List;

/**
 * 目录列表适配器
 *
 */
public class FolderListAdapter extends ViewHolderAdapter<FolderListAdapter.FolderViewHolder,PhotoFolderInfo> {

    /**
     * Compared with ==, so it must be the same PhotoFolderInfo instance held in the item list.
     */
    public PhotoFolderInfo selected;
    public FolderClickListener callback;
    public Activity activity;

    public FolderListAdapter(Activity activity,List<PhotoFolderInfo> list, FolderClickListener callback) {
        super(activity,list);
        this.callback = callback;
        this.activity = activity;
    }

    public void setSelected(PhotoFolderInfo selected){
        this.selected = selected;
    }

    public PhotoFolderInfo getSelected() {
        return selected;
    }

    @Override
    public  FolderViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflate(R.layout.gf_adapter_folder_list_item,parent);
        FolderViewHolder viewHolder = new FolderViewHolder(view);
        return viewHolder;
    }

    @Override
    public void bindHolder(FolderViewHolder holder, final int position) {
        final PhotoFolderInfo folderInfo = getItems().get(position);
        PictureInfo coverPhotoPath = folderInfo.getCoverPhoto();
        // A folder without a cover passes an empty path to the image loader, leaving the
        // placeholder in place.
        String path = "";
        if(coverPhotoPath != null) {
            path = coverPhotoPath.getPath();
        }
        // The placeholder is set before loading so that a reused row does not keep showing the
        // previous folder's cover.
        holder.cover.setImageResource(R.drawable.ic_gf_default_photo);
        Drawable defaultDrawable = activity.getResources().getDrawable(R.drawable.ic_gf_default_photo);
        // Asks the loader for a 200 by 200 image, with the same default drawable as its fallback.
        GalleryManager.getCoreConfig().getImageLoader().displayImage(activity, path, holder.cover, defaultDrawable, 200, 200);
        holder.nameText.setText(folderInfo.getFolderName());
        // A null photo list is shown as a count of 0.
        int photoSize = 0;
        if(folderInfo.getPhotoList()!=null) {
            photoSize = folderInfo.getPhotoList().size();
        }
        holder.countText.setText(activity.getString(R.string.folder_photo_size, photoSize));

        // The configured value is an animation resource id; 0 or less means rows are not animated.
        if (GalleryManager.getCoreConfig().getAnimation() > 0) {
            holder.itemView.startAnimation(AnimationUtils.loadAnimation(activity, GalleryManager.getCoreConfig().getAnimation()));
        }

        holder.checkIcon.setImageResource(GalleryManager.getTheme().getIconCheck());
        // For example, with nothing selected, row 0 is checked; once a folder is selected, only
        // the row holding that instance is.
        if(selected == folderInfo || (selected == null && position == 0)){
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.checkIcon.setColorFilter(GalleryManager.getTheme().getCheckSelectedColor());
        }else{
            // Hiding the icon here also clears a check left on a reused row.
            holder.checkIcon.setVisibility(View.GONE);
        }
    }

    static class FolderViewHolder extends ViewHolderAdapter.ViewHolder{

        public View itemView;
        public GFImageView cover;
        public TextView nameText;
        public TextView countText;
        public ImageView checkIcon;

        public FolderViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            cover = (GFImageView) itemView.findViewById(R.id.iv_cover);
            nameText = (TextView) itemView.findViewById(R.id.tv_folder_name);
            countText = (TextView) itemView.findViewById(R.id.tv_photo_count);
            checkIcon = (ImageView) itemView.findViewById(R.id.iv_folder_check);
        }
    }

}
