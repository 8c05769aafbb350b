package independenceday.loudspeaker.volume.booster.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class BlurBackgroundUtils {

    /**
     * A Picasso target that blurs the loaded picture into imageView: it is shrunk by radius and
     * scaled back with filtering, so each pixel becomes a blend of its neighbours. dimView, drawn
     * over the picture, takes the given alpha.
     */
    public static Target getTargetImageBlur(final View dimView, final ImageView imageView, final float alpha, final int radius) {
        return new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, width / radius), Math.max(1, height / radius), true);
                imageView.setImageBitmap(Bitmap.createScaledBitmap(small, width, height, true));
                dimView.setAlpha(alpha);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
    }
}
