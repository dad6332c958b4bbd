package banner.holder;

import android.view.View;

/**
 * Supplies a banner page's layout and binds one item to its inflated view.
 */
public interface BannerViewHolder<T> {

    int getLayoutResId();

    void bindView(View view, T data, int position, int size);
}
