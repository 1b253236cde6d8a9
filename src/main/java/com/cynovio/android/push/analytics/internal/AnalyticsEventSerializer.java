/*
 * Converts AnalyticsEvent to and from bytes with Java object serialization, so ObjectQueue can
 * store events as raw entries. Each call opens fresh streams, so one entry is one complete stream.
 * Reading back depends on AnalyticsEvent's fixed serialVersionUID.
 */
package com.cynovio.android.push.analytics.internal;

import androidx.annotation.NonNull;

import com.cynovio.android.push.analytics.AnalyticsEvent;
import com.cynovio.android.push.analytics.util.ObjectQueue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * analytics 이벤트{@link AnalyticsEvent}를 Object Queue에 넣을 수 있도록 직렬화하는 클래스이다.
 */
public class AnalyticsEventSerializer implements ObjectQueue.Converter<AnalyticsEvent> {
    @Override
    public AnalyticsEvent deserialize(@NonNull byte[] data) throws IOException, ClassNotFoundException {
        ByteArrayInputStream bis = new ByteArrayInputStream(data);
        ObjectInputStream ois = new ObjectInputStream(bis);

        // Bytes holding some other type fail here with ClassCastException. A class that can't be
        // found raises ClassNotFoundException to the caller.
        return (AnalyticsEvent) ois.readObject();
    }

    @Override
    public byte[] serialize(@NonNull AnalyticsEvent object) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        oos.writeObject(object);

        // The array holds the stream header and one object, which matches the single readObject in
        // deserialize.
        return bos.toByteArray();
    }
}
