// Stand-in for the chat SDK's (com.meiqia) time rows of a chat list.
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.text.format.DateFormat;

import com.meiqia.meiqiasdk.model.BaseMessage;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class MQTimeUtils {
    /** Item view type of a time row. */
    public static final int TYPE_TIME = 2;
    /** A gap longer than this between two rows gets a time row. */
    private static final long GAP = 5 * 60 * 1000L;
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /** Removes the time rows and puts one before the first row and after every longer gap. */
    public static void refreshMQTimeItem(List<BaseMessage> list) {
        Iterator<BaseMessage> it = list.iterator();
        while (it.hasNext()) {
            if (it.next().getItemViewType() == TYPE_TIME) {
                it.remove();
            }
        }
        long previous = 0;
        for (int i = 0; i < list.size(); i++) {
            long time = list.get(i).getCreatedOn();
            if (time - previous > GAP) {
                BaseMessage row = new BaseMessage();
                row.setItemViewType(TYPE_TIME);
                row.setCreatedOn(time);
                row.setContent(format(time));
                list.add(i, row);
                i++;
            }
            previous = time;
        }
    }

    static String format(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        boolean today = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
        boolean h24 = sContext == null || DateFormat.is24HourFormat(sContext);
        String clock = h24 ? "HH:mm" : "h:mm a";
        String pattern = today ? clock : "yyyy-MM-dd " + clock;
        return DateFormat.format(pattern, then).toString();
    }
}
