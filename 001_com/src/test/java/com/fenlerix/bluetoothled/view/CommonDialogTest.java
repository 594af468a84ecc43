/*
 * Builds a two-button CommonDialog on a bare Robolectric activity, shows it, and then reads its
 * views back by resource id. The two button listeners add to a shared list, so a single assertion
 * can check both which buttons fired and the order they fired in.
 */
package com.fenlerix.bluetoothled.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The old-API common dialog shows the message and button texts it was given and reports which button was hit. */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {

    @Test
    public void showsItsTextsAndCallsBackItsButtons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> clicks = new ArrayList<>();
        CommonDialog dialog = new CommonDialog(activity);
        // setSingle(false) is set because the test expects the cancel view to be visible, not
        // hidden.
        dialog.setSingle(false).setTitle("Delete the light?")
                .setNegtive("Keep").setPositive("Delete")
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        clicks.add("positive");
                    }

                    @Override
                    public void onNegativeClick() {
                        clicks.add("negative");
                    }
                });
        dialog.show();
        Screens.run(100);

        assertTrue(dialog.isShowing());
        // The text passed to setTitle is looked for in the view with id commonDialogContentTv, so
        // the test expects the dialog's message area to show the title.
        assertEquals("Delete the light?", ((TextView) dialog.findViewById(R.id.commonDialogContentTv)).getText().toString());
        TextView positive = dialog.findViewById(R.id.commonDialogConfirmTv);
        TextView negative = dialog.findViewById(R.id.commonDialogCancelTv);
        assertEquals("Delete", positive.getText().toString());
        assertEquals(View.VISIBLE, negative.getVisibility());

        // Negative is tapped before positive, so the expected list is negative then positive;
        // tapping them the other way round would fail the equality check.
        Screens.tap(negative);
        Screens.tap(positive);
        assertEquals(List.of("negative", "positive"), clicks);
    }
}
