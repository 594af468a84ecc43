package com.fenlerix.bluetoothled.bean;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The device list's online rule: a light shows offline only after three missed reports in a row. */
@RunWith(RobolectricTestRunner.class)
public class MainBeanTest {

    @Test
    public void threeMissedReportsInARowTakeALightOffline() {
        MainBean light = new MainBean();
        light.setIsOnline(1);

        light.setIsOnline(0);
        light.setIsOnline(0);
        assertEquals(1, light.getIsOnline());
        light.setIsOnline(1);
        light.setIsOnline(0);
        light.setIsOnline(0);
        assertEquals(1, light.getIsOnline());
        light.setIsOnline(0);

        assertEquals(0, light.getIsOnline());
    }
}
