/*
 * Exercises the fragment bases inside a plain FragmentActivity. The data-binding fragment's view
 * is its binding root, and binding fields are already set when initView runs. The MVP fragment's
 * presenter is detached when the fragment is removed. BasePageAdapter's fragments are added once a
 * ViewPager lays them out. show() commits with commitNow, so lifecycle callbacks have run before
 * each assertion.
 */
package com.quavovik.base.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.quavovik.base.adapter.BasePageAdapter;
import com.quavovik.shop.databinding.FragmentModelH5Binding;
import com.telletix.mall.R;
import com.uber.autodispose.AutoDisposeConverter;

import lib.shared.core.mvp.BasePresenter;
import lib.shared.core.mvp.BaseView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentsTest {

    public static class DataBindFragment extends BaseDataBindFragment<FragmentModelH5Binding> {
        /**
         * Captures binding.webContainer during initView; a non-null value proves the binding was
         * inflated before initView was called.
         */
        View webAtInit;

        @Override
        public int getLayoutId() {
            return R.layout.fragment_model_h5;
        }

        @Override
        public void initView() {
            webAtInit = binding.webContainer;
        }
    }

    public static class MvpFragment extends BaseMvpFragment<FragmentModelH5Binding, BasePresenter<BaseView>> {
        @Override
        public int getLayoutId() {
            return R.layout.fragment_model_h5;
        }

        @Override
        public void initView() {
            // The presenter is created and attached here, so any later detach has to come from the
            // base class.
            presenter = new BasePresenter<>();
            presenter.attachView(this);
        }

        @Override
        public <T> AutoDisposeConverter<T> bindLifecycle() {
            // Returns null because nothing in these tests subscribes through it.
            return null;
        }
    }

    /**
     * JUnit creates a new instance for each test method, so every test gets a fresh activity.
     */
    private final FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);

    private void show(Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @Test
    public void dataBindFragmentShowsItsBindingRoot() {
        DataBindFragment fragment = new DataBindFragment();
        show(fragment);
        assertSame(fragment.binding.getRoot(), fragment.getView());
        assertNotNull(fragment.webAtInit);
    }

    @Test
    public void mvpFragmentDetachesItsPresenterWithTheView() {
        MvpFragment fragment = new MvpFragment();
        show(fragment);
        assertSame(fragment.binding.getRoot(), fragment.getView());
        assertTrue(fragment.presenter.isViewAttached());
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // After the removal is committed, the fragment's view is destroyed, and the presenter must
        // no longer report an attached view.
        assertFalse(fragment.presenter.isViewAttached());
    }

    @Test
    public void pageAdapterShowsItsFragmentsInAPager() {
        ViewPager pager = new ViewPager(activity);
        // Gives the pager an id before fragments are placed in it.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        // An anonymous subclass with no overrides, so only BasePageAdapter's own behaviour is
        // tested.
        BasePageAdapter adapter = new BasePageAdapter(activity.getSupportFragmentManager()) {
        };
        // The fragment list is filled before setAdapter so the pager sees both pages from the
        // start.
        adapter.fragments = Arrays.asList(new Fragment(), new Fragment());
        pager.setAdapter(adapter);
        // Idling the main looper lets the pager lay out and commit its fragment transaction.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(adapter.fragments.get(0).isAdded());
    }
}
