/*
 * Glide bitmap transformation that hands the crop to TransformationUtils.circleCrop. Equality,
 * hash code and disk-cache key are the same for every instance, so Glide treats all instances as
 * one transformation and can reuse cached results.
 */
package com.oblanor.portal.helper;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Glide transformation that crops a picture to a circle.
 */
public class CircleTransform extends BitmapTransformation {
    /**
     * Fixed bytes, so every instance feeds the same value into the disk-cache key.
     */
    private static final byte[] ID = "com.oblanor.portal.helper.CircleTransform".getBytes();

    /**
     * The context argument is not used.
     */
    public CircleTransform(Context context) {
        super();
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        // Any two instances are equal. This matches hashCode and updateDiskCacheKey, which also
        // ignore instance state.
        return o instanceof CircleTransform;
    }

    @Override
    public int hashCode() {
        return CircleTransform.class.getName().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
    }
}
