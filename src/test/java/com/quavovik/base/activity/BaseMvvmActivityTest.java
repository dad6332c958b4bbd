/*
 * Builds a minimal activity on BaseMvvmActivity, with its own model and view model, to check the
 * base's lifecycle handling. After setup the view model holds the activity, the binding root is
 * the content view's first child, and no bindings are left pending. After destroy the view model
 * is detached and the model's onDestroy has run.
 */
package com.quavovik.base.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.quavovik.base.viewmodel.MvmBaseViewModel;
import com.quavovik.shop.databinding.FragmentModelH5Binding;
import com.telletix.mall.R;

import lib.app.base.model.BaseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseMvvmActivityTest {

    /**
     * Records whether onDestroy was called, so the test can see that the base released the model.
     */
    public static class Model implements BaseModel {
        boolean destroyed;

        @Override
        public void onDestroy() {
            destroyed = true;
        }
    }

    /**
     * An empty subclass that supplies concrete type arguments for the base view model.
     */
    public static class ViewModel extends MvmBaseViewModel<Object, Model> {
    }

    public static class TestActivity extends BaseMvvmActivity<FragmentModelH5Binding, ViewModel> {
        @Override
        public void loadData() {
        }

        @Override
        public int getLayoutId() {
            return R.layout.fragment_model_h5;
        }

        @Override
        public ViewModel createViewModel() {
            ViewModel viewModel = new ViewModel();
            // The model is set here so the test can later read its destroyed flag through
            // viewModel.model.
            viewModel.model = new Model();
            return viewModel;
        }

        @Override
        public int getBindingVariable() {
            return 0;
        }
    }

    @Test
    public void viewModelIsAttachedBoundAndReleasedWithTheActivity() {
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
        TestActivity activity = controller.get();
        ViewModel viewModel = activity.viewModel;

        assertSame(activity, viewModel.viewRef.get());
        assertSame(activity.binding.getRoot(), ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        // No pending bindings means the base executed the binding during setup rather than leaving
        // it for a later frame.
        assertFalse(activity.binding.hasPendingBindings());

        controller.destroy();
        assertFalse(viewModel.isViewAttached());
        assertTrue(viewModel.model.destroyed);
    }
}
