package privemex.technology;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Exit bottom sheet, built with a null context; back press dismisses before anything else runs.
 */
public class PromoteExitDialog extends BottomSheetDialog {
    protected PromoteExitDialog() {
        super(null);
    }

    @Override
    public void onBackPressed() {
        dismiss();
        throw null;
    }

    @Override
    public void show() {
        throw null;
    }
}
