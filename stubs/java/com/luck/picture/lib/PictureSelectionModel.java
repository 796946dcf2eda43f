// Stand-in for PictureSelector 2.x (com.luck.picture.lib): the gallery options. Opening the gallery starts
// the system picker (ACTION_GET_CONTENT); the options about the library's own screens have nothing to act on.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class PictureSelectionModel {
    private final Activity activity;
    private final int mode;
    private int maxSelectNum = 9;
    private int selectionMode = PictureConfig.MULTIPLE;

    PictureSelectionModel(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType(mode == PictureConfig.TYPE_IMAGE ? "image/*" : mode == PictureConfig.TYPE_VIDEO ? "video/*" : mode == PictureConfig.TYPE_AUDIO ? "audio/*" : "*/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        // The system picker sets no upper limit, so more than maxSelectNum files can come back,
        // unlike PictureSelector, whose own gallery stops the user at maxSelectNum.
        if (selectionMode == PictureConfig.MULTIPLE && maxSelectNum > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public PictureSelectionModel theme(int themeStyleId) {
        return this;
    }

    /**
     * Ignored here, unlike PictureSelector, whose gallery will not confirm a choice of fewer files
     * than this.
     */
    public PictureSelectionModel minSelectNum(int minSelectNum) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enable) {
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean enable) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    /**
     * No cropping happens in this stub, while PictureSelector crops each picked image when this is
     * true.
     */
    public PictureSelectionModel enableCrop(boolean enableCrop) {
        return this;
    }

    /**
     * No compression happens in this stub, while PictureSelector compresses picked images when
     * this is true.
     */
    public PictureSelectionModel compress(boolean compress) {
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        return this;
    }

    public PictureSelectionModel sizeMultiplier(float sizeMultiplier) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean hide) {
        return this;
    }

    public PictureSelectionModel isGif(boolean isGif) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean enabled) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circle) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean show) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean show) {
        return this;
    }

    public PictureSelectionModel openClickSound(boolean sound) {
        return this;
    }

    /** The system picker cannot pre-mark files. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selected) {
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kb) {
        return this;
    }
}
