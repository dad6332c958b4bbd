/*
 * Builds a title-less confirmation dialog on a transparent window from a layout. Cancel only
 * dismisses, while confirm calls the listener and then dismisses. Callers create it with a
 * listener and set all four texts with setContent before showing it.
 */
package lib.app.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.telletix.mall.R;

/**
 * 确认弹窗：标题、内容、取消与确认按钮；取消关闭弹窗，确认回调后关闭弹窗
 */
public class ConfirmDialog extends Dialog {

  private final TextView titleView;
  private final TextView contentView;
  private final TextView cancelView;
  private final TextView confirmView;

  public ConfirmDialog(Context context, final ConfirmListener listener) {
    super(context);
    // The window feature has to be requested before setContentView, or the framework throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.common_dialog_confirm);
    // A transparent window background lets the layout's own shape show instead of the default
    // dialog frame.
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    titleView = findViewById(R.id.common_dialog_title);
    contentView = findViewById(R.id.common_dialog_content);
    cancelView = findViewById(R.id.common_dialog_cancel);
    confirmView = findViewById(R.id.common_dialog_confirm);
    cancelView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
    confirmView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The listener runs before dismiss, so the dialog is still showing while onConfirm
        // executes.
        listener.onConfirm();
        dismiss();
      }
    });
  }

  /**
   * 设置标题、内容及按钮文字
   */
  public void setContent(String title, String content, String cancel, String confirm) {
    titleView.setText(title);
    contentView.setText(content);
    cancelView.setText(cancel);
    confirmView.setText(confirm);
  }

  public interface ConfirmListener {
    void onConfirm();
  }
}
