/*
 * Checks PermissionRequester against a Robolectric activity. When the permissions are not held, it
 * asks the activity for exactly PermissionRequester.permissions and reports false if one is
 * denied. When all are already granted, it reports true at once without asking. Results go into a
 * list, so the assertions also prove the callback ran once.
 */
package app.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequesterTest {

    private final List<Boolean> results = new ArrayList<>();

    @Test
    public void asksTheActivityAndAnswersWhetherAllWereGranted() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        PermissionRequester.requestPermissions(activity, results::add);

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(PermissionRequester.permissions, request.requestedPermissions);
        // A new int array holds zeros, which equal PERMISSION_GRANTED. Only the first entry is set
        // to denied, and that single denial must be enough for false.
        int[] grants = new int[request.requestedPermissions.length];
        grants[0] = PackageManager.PERMISSION_DENIED;
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, grants);
        assertEquals(Arrays.asList(false), results);
    }

    @Test
    public void answersAtOnceWhenAlreadyGranted() {
        // Granted before the activity exists, so the check at request time already finds every
        // permission held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionRequester.permissions);
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        PermissionRequester.requestPermissions(activity, results::add);
        assertEquals(Arrays.asList(true), results);
        // Null means no permission request was sent to the activity.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}
