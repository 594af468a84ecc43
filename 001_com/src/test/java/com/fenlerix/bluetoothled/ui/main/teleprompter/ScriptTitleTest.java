package com.fenlerix.bluetoothled.ui.main.teleprompter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.fenlerix.bluetoothled.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/**
 * The script title's length rule: 26 units, a Chinese character counting two; a longer title put
 * in at once is cut to what fits before the 26th unit, and nothing more can be typed after it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ScriptTitleTest {

    @Test
    public void longTitlesAreCutByWeight() {
        TeleprompterScreens.signIn();
        Intent add = new Intent(RuntimeEnvironment.getApplication(), EditTeleprompterActivity.class)
                .putExtra("CLASS_NAME", "首页").putExtra("type", 0).putExtra("source", 0).putExtra("addType", 0);
        EditTeleprompterActivity editor = Robolectric.buildActivity(EditTeleprompterActivity.class, add).setup().get();
        EditText title = editor.findViewById(R.id.et_title);

        title.setText("The evening news of the whole week");
        assertEquals("The evening news of the w", title.getText().toString());

        title.setText("晚间新闻提词器脚本标题很长很长");
        assertEquals("晚间新闻提词器脚本标题很", title.getText().toString());

        title.setText("abcdefghijklmnopqrstuvwxy");
        title.append("z");
        title.append("!");
        assertEquals("abcdefghijklmnopqrstuvwxyz", title.getText().toString());
    }
}
