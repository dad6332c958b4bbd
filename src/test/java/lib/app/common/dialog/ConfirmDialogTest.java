/*
 * Checks that ConfirmDialog's cancel button shows its set text, closes the dialog and never runs
 * the confirm callback.
 */
package lib.app.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import com.telletix.mall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

  @Test
  public void cancelOnlyCloses() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // A one-element array lets the lambda count confirm calls; the count must stay 0.
    int[] confirmed = {0};
    ConfirmDialog dialog = new ConfirmDialog(activity, () -> confirmed[0]++);
    // The second text shows as the content and the third labels the cancel button.
    dialog.setContent("标题", "内容", "再看看", "确认退出");
    dialog.show();
    TextView cancel = dialog.findViewById(R.id.common_dialog_cancel);
    assertEquals("内容", ((TextView) dialog.findViewById(R.id.common_dialog_content)).getText().toString());
    assertEquals("再看看", cancel.getText().toString());

    cancel.performClick();
    assertFalse(dialog.isShowing());
    assertEquals(0, confirmed[0]);
  }
}
