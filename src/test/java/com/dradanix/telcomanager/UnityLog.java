/*
 * Reads back the messages sent to Unity for one method name, from Robolectric's captured log under
 * the DradanixAndroidUtils tag.
 */
package com.dradanix.telcomanager;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** What the UnityPlayer stand-in logged for DradanixAndroidUtils. */
final class UnityLog {

    static List<String> sent(String method) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DradanixAndroidUtils")) {
            // For method UtilsLogResponse, the text "UtilsLogResponse: x" yields "x"; the name,
            // colon and space are skipped.
            if (item.msg.startsWith(method + ": ")) messages.add(item.msg.substring(method.length() + 2));
        }
        return messages;
    }
}
