package com.fenlerix.bluetoothled.newer;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.bean.MainBean;
import com.fenlerix.bluetoothled.ui.fragment.tool.PickColorNewVideoOrImageFragment;
import com.fenlerix.bluetoothled.ui.main.function.DevicesToolActivity;
import com.realsil.sdk.mesh.fake.FakeRtkLight;
import com.realsil.sdk.mesh.fake.FakeRtkMesh;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import standin.camerax.FakeCameraX;

/** The colour the camera sees is sampled live, caught, and sent to the light. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveColourPickTest {

    @Test
    public void colourTheCameraSeesIsCaughtAndSentToTheLight() throws Exception {
        Screens.signIn("camera@example.com");
        FakeRtkMesh mesh = FakeRtkMesh.install();
        FakeRtkLight light = mesh.addLight("D0:00:00:00:07:01", "RM75-0701");
        Screens.meshWith(light);
        FakeCameraX.install();
        // red and blue equal, so the result does not rest on the byte order of the host's bitmaps
        FakeCameraX.lookAt(Color.rgb(128, 255, 128));

        // the light's control screen, opened with the extras the light list gives
        ArrayList<String> names = new ArrayList<>();
        names.add("RM75");
        DevicesToolActivity control = Screens.start(DevicesToolActivity.class, new Intent()
                .putExtra("source", 0).putExtra("groupId", light.unicast).putExtra("groupName", light.name)
                .putStringArrayListExtra("listName", names).putExtra("deviceType", 1)
                .putExtra("modelName", "RM75").putExtra("typeNameT", "RM75").putExtra("isSwitch", true)
                .putParcelableArrayListExtra("list", new ArrayList<MainBean>()));
        // the live pick page in front, as the tool pager puts it there
        PickColorNewVideoOrImageFragment page = new PickColorNewVideoOrImageFragment();
        control.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.setUserVisibleHint(true);

        // the picker shows the colour under it while the camera streams
        TextView hue = page.getView().findViewById(R.id.edit_h);
        TextView saturation = page.getView().findViewById(R.id.edit_s);
        Screens.until(() -> "120".equals(hue.getText().toString()));
        // a moment later, after the page's first sends (it holds a send within 200 ms of the last until the 200 ms are over), the user catches the frame
        Screens.idle(1000);
        Thread.sleep(300);
        com.fenlerix.bluetoothled.Screens.tap(page.getView().findViewById(R.id.tvCatch));
        Screens.until(() -> light.mode == FakeRtkLight.MODE_HSI && light.hue == 120);
        FakeRtkMesh.settle(500);
        assertEquals("50", saturation.getText().toString());
        assertEquals(50, light.saturation);
    }
}
