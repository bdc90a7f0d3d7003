// Stand-in for the Aliyun log service producer SDK: queues each added log and posts it, on its own
// thread, to the log service's web-tracking API (POST {endpoint}/logstores/{logstore}/track, JSON
// {"__topic__", "__logs__": [fields]}) through the app's HTTP client (network.RequestFactory).
package com.aliyun.sls.android.producer;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LogProducerClient {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final LogProducerConfig config;
    private final ExecutorService sender = Executors.newSingleThreadExecutor();

    public LogProducerClient(LogProducerConfig config) {
        this.config = config;
    }

    /** Queues the log for sending; flush is accepted for the SDK's signature (sending is at once). */
    public LogProducerResult addLog(Log log, int flush) {
        if (log == null) return LogProducerResult.LOG_PRODUCER_INVALID;
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("__topic__", config.project);
        body.put("__logs__", Collections.singletonList(new LinkedHashMap<>(log.getContent())));
        String url = config.endpoint + "/logstores/" + config.logstore + "/track";
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(new Gson().toJson(body), JSON)).build();
        sender.execute(() -> {
            try (Response ignored = network.RequestFactory.getClient().newCall(request).execute()) {
                // the reply carries nothing the producer reads
            } catch (Exception e) {
                android.util.Log.w("LogProducerClient", "send failed: " + e);
            }
        });
        return LogProducerResult.LOG_PRODUCER_OK;
    }
}
