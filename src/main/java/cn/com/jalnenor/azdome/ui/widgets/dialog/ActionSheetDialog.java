/*
 * The builder picks cancelability and style. build creates the dialog, whose constructor lays out
 * a bar above a centred message and pins the window to the bottom. Nothing appears until
 * showMessage or showProgress is called. Both update the same views and call show only while the
 * dialog is closed, so repeated calls refresh it in place.
 */
package cn.com.jalnenor.azdome.ui.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Sheet at the bottom of the screen that shows a request or a download running: a spinner, or
 * with style 0 a progress bar, above a message.
 */
public class ActionSheetDialog extends Dialog {

    /** Marks who owns the sheet; it declares no callbacks. */
    public interface DialogListener {
    }

    private final ProgressBar progressBar;
    private final TextView messageView;
    private DialogListener listener;

    private ActionSheetDialog(DialogBuilder builder) {
        super(builder.activity);
        // Must come before setContentView, because requesting a window feature after content has
        // been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(builder.cancelable);
        LinearLayout layout = new LinearLayout(builder.activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (16 * builder.activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        // Style 0 gives a horizontal, determinate bar. Any other style gives the indeterminate
        // spinner, which does not display the value passed to setProgress.
        progressBar = new ProgressBar(builder.activity, null, builder.style == 0
                ? android.R.attr.progressBarStyleHorizontal : android.R.attr.progressBarStyle);
        // The bar runs from 0 to 100, matching the percentage text in showProgress.
        progressBar.setMax(100);
        messageView = new TextView(builder.activity);
        messageView.setGravity(Gravity.CENTER);
        layout.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(messageView);
        setContentView(layout);
        // Bottom gravity places the dialog window at the lower edge of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public void setDialogListener(DialogListener listener) {
        this.listener = listener;
    }

    /** Shows the sheet, or updates it when it is open, with the message. */
    public void showMessage(String message) {
        messageView.setText(message);
        // The isShowing guard keeps each update from calling show on a dialog that is already
        // visible.
        if (!isShowing()) show();
    }

    /** Shows the progress (0-100) with a message, followed by the percentage if showPercent. */
    public void showProgress(int progress, int messageRes, boolean showPercent) {
        progressBar.setProgress(progress);
        // E.g. progress 42, a message resource reading Downloading and showPercent true give
        // "Downloading 42%".
        showMessage(getContext().getString(messageRes) + (showPercent ? " " + progress + "%" : ""));
    }

    public static class DialogBuilder {
        private final Activity activity;
        private boolean cancelable = true;
        private int style;

        public DialogBuilder(Activity activity) {
            this.activity = activity;
        }

        public void setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
        }

        /** 0: progress bar; any other style: spinner. */
        public void setStyle(int style) {
            this.style = style;
        }

        public ActionSheetDialog build() {
            return new ActionSheetDialog(this);
        }
    }
}
