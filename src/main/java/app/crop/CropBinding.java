/*
 * View binding whose root and cropView fields both hold crop image views; getRoot returns the root
 * field.
 */
package app.crop;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.canhub.cropper.CropImageView;

public final class CropBinding implements ViewBinding {
   public final CropImageView cropView;
   public final CropImageView root;

   public CropBinding(CropImageView root, CropImageView cropView) {
      this.root = root;
      this.cropView = cropView;
   }

   @Override
   public final View getRoot() {
      return root;
   }
}
