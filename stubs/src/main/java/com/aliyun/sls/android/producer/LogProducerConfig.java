// Stand-in for the Aliyun log service producer SDK: where a client sends its logs (endpoint,
// project, log store).
package com.aliyun.sls.android.producer;

public class LogProducerConfig {
    final String endpoint;
    final String project;
    final String logstore;

    public LogProducerConfig(String endpoint, String project, String logstore) {
        this.endpoint = endpoint;
        this.project = project;
        this.logstore = logstore;
    }
}
