package privemex.technology;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Exit bottom sheet, built with its caller's context; back press dismisses it.
 */
public class PromoteExitDialog extends BottomSheetDialog {
    protected PromoteExitDialog(Context context) {
        super(context);
    }

    @Override
    public void onBackPressed() {
        dismiss();
    }

    @Override
    public void show() {
        super.show();
    }
}
