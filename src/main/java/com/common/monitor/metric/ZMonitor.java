package com.common.monitor.metric;

import io.micrometer.core.instrument.simple.SimpleMeterRegistry;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * 指标收集器
 *
 */
@Component
public class ZMonitor {

    @Resource
    private SimpleMeterRegistry simpleMeterRegistry;

    /**
     * 记录 必须声明tag  声明 name value
     *
     * @param name 指标名称
     * @param tag  指标标签
     */
    public void recordOne(String name, String tag) {
        // A null value makes the counter increase by exactly one.
        recordMany(name, tag, null);
    }

    public void recordMany(String name, String tag, Double value) {
        // A null value counts as one. Calls with the same name and tag add to the same counter.
        simpleMeterRegistry.counter(name, tags(tag)).increment(Objects.nonNull(value) ? value : 1D);
    }

    public void recordOne(String name) {
        recordMany(name, null);
    }

    public void recordMany(String name, Double value) {
        recordMany(name, null, value);
    }

    /**
     * 记录 必须声明tag 声明 name time
     *
     * @param name     指标名称
     * @param tag      指标标签
     * @param time     时间
     * @param timeUnit 数值单位
     */
    public void timer(String name, String tag, Long time, TimeUnit timeUnit) {
        // time must not be null, because unboxing it to the long argument throws
        // NullPointerException.
        simpleMeterRegistry.timer(name, tags(tag)).record(time, timeUnit);
    }

    public void timer(String name, Long time, TimeUnit timeUnit) {
        timer(name, null, time, timeUnit);
    }

    private static String[] tags(String tag) {
        return Objects.nonNull(tag) ? new String[]{"tag", tag} : new String[0];
    }

}
