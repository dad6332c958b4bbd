/*
 * Checks that BannerAdapter puts a drawable resource into the page's image view and fades it in
 * from invisible.
 */
package splash.banner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.telletix.mall.splash.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BannerAdapterTest {

    @Test
    public void bindingShowsTheImageAndFadesItIn() {
        BannerAdapter adapter = new BannerAdapter();
        View page = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(adapter.getLayoutResId(), null);
        int image = com.telletix.mall.R.drawable.shop_no_wifi;
        // Position 0 of a one-page banner, with a drawable resource id as the item.
        adapter.bindView(page, new BannerItem(image), 0, 1);

        ImageView view = page.findViewById(R.id.banner_image);
        assertEquals(image, shadowOf(view.getDrawable()).getCreatedFromResId());
        // Alpha starts at 0 and reaches 1 once 1500 ms of main looper time have passed, so the
        // fade finishes within that time.
        assertEquals(0f, view.getAlpha(), 0f);
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(1f, view.getAlpha(), 0f);
    }
}
