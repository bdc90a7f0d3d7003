/*
 * Holds a tag and three data fields and formats them, on demand, as one comma-separated line. The
 * line starts with the current time and device model, then the tag and fixed SDK name and version
 * literals, then the three fields.
 */
package app.logging;

import android.os.Build;

import app.util.StringChecks;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class LogRecordHeader {
    public String tag;
    public String dataOne;
    public String dataTwo;
    public String dataThree;

    public LogRecordHeader(String targetId, String msgId, String cardId, String featureId) {
        String deviceType = Build.MODEL;
        this.tag = targetId;
        this.dataOne = msgId;
        this.dataTwo = cardId;
        this.dataThree = featureId;
    }

    @Override
    public final String toString() {
        // Seventeen digits (year, month, day, hour, minute, second, milliseconds) in local time,
        // taken when toString runs, not at construction.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        Calendar calendar = Calendar.getInstance();
        StringBuffer buf = new StringBuffer(df.format(calendar.getTime()));
        buf.append("," + Build.MODEL);
        buf.append("," + this.tag);
        buf.append(",APPSecuritySDK-ALIPAYSDK");
        buf.append(",3.4.0.201910161639");
        // A non-blank value of 20 or more characters is cut to its first 20, so a 32-character id
        // contributes 20. Shorter values go in whole, and a null that reaches the else branch is
        // written as the text null.
        if (!StringChecks.isBlank(this.dataOne) && this.dataOne.length() >= 20) {
            buf.append("," + this.dataOne.substring(0, 20));
        } else {
            buf.append("," + this.dataOne);
        }
        if (!StringChecks.isBlank(this.dataTwo) && this.dataTwo.length() >= 20) {
            buf.append("," + this.dataTwo.substring(0, 20));
        } else {
            buf.append("," + this.dataTwo);
        }
        if (!StringChecks.isBlank(this.dataThree) && this.dataThree.length() >= 20) {
            buf.append("," + this.dataThree.substring(0, 20));
        } else {
            buf.append("," + this.dataThree);
        }
        return buf.toString();
    }
}
