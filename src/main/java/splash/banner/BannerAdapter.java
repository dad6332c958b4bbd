/*
 * Binds each banner page to an image resource and fades the image in.
 */
package splash.banner;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import banner.holder.BannerViewHolder;

import com.telletix.mall.splash.R;

public class BannerAdapter implements BannerViewHolder<BannerItem> {

    @Override
    public int getLayoutResId() {
        return R.layout.splash_item_custom_view;
    }

    @Override
    public void bindView(View itemView, BannerItem item, int index, int size) {
        // This runs on every bind, so whenever a page is bound its image starts fully transparent
        // and fades to opaque over 1500 ms.
        ImageView imageView = itemView.findViewById(R.id.banner_image);
        imageView.setImageResource(item.getImageResId());

        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "alpha", 0f, 1f);
        animator.setDuration(1500);
        animator.start();
    }

    public BannerAdapter.BannerClickListener listener;
    public interface BannerClickListener{

    }
    public void setOnSubViewClickListener(BannerAdapter.BannerClickListener listener){
        this.listener = listener;
    }
}
