/*
 * Uses the SMS login screen to test two parts of its MVP base. A stream converted with
 * bindLifecycle keeps its subscription through pause and stop and loses it only on destroy.
 * showNoNetworkTip reads the static NetworkState.isConnected flag and returns true, showing a
 * toast, only when offline.
 */
package com.quavovik.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.telletix.mall.login.verification.VerificationActivity;

import io.reactivex.subjects.PublishSubject;

import lib.app.base.network.NetworkState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The MVP base as a screen joins it (the SMS login screen). */
@RunWith(RobolectricTestRunner.class)
public class BaseMvpActivityTest {

  @Test
  public void requestBoundToLifecycleIsDisposedOnDestroy() {
    ActivityController<VerificationActivity> controller =
        Robolectric.buildActivity(VerificationActivity.class).setup();
    // A PublishSubject is used because hasObservers shows directly whether the bound subscription
    // has been disposed.
    PublishSubject<String> request = PublishSubject.create();
    request.as(controller.get().<String>bindLifecycle()).subscribe();
    controller.pause().stop();
    assertTrue(request.hasObservers());
    controller.destroy();
    assertFalse(request.hasObservers());
  }

  @Test
  public void noNetworkTipShownOnlyWhenOffline() {
    VerificationActivity activity = Robolectric.buildActivity(VerificationActivity.class).setup().get();
    // The flag is static and shared with other tests, which is why it is set back to true at the
    // end.
    NetworkState.isConnected = true;
    assertFalse(activity.showNoNetworkTip());
    NetworkState.isConnected = false;
    assertTrue(activity.showNoNetworkTip());
    TextView text = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
    assertEquals("网络好像有问题，请检查后重试！", text.getText().toString());
    NetworkState.isConnected = true;
  }
}
