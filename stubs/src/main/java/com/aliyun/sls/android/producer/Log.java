// Stand-in for the Aliyun log service producer SDK (io.github.aliyun-sls:aliyun-log-android-sdk),
// which sends through native code that can't run here: one log record, a map of fields.
package com.aliyun.sls.android.producer;

import java.util.LinkedHashMap;
import java.util.Map;

public class Log {
    private final Map<String, String> content = new LinkedHashMap<>();

    public void putContent(String key, String value) {
        content.put(key, value == null ? "" : value);
    }

    public Map<String, String> getContent() {
        return content;
    }
}
