package splash.banner;

/**
 * One splash banner page: the image it shows.
 */
public class BannerItem {

    private final int imageResId;

    public BannerItem(int imageResId) {
        this.imageResId = imageResId;
    }

    public int getImageResId() {
        return imageResId;
    }
}
