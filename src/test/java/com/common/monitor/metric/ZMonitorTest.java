/*
 * Checks that ZMonitor writes counters and timers into a SimpleMeterRegistry, where each meter is
 * found by name and, when a label is passed, by a "tag" key holding it. JUnit 4 makes a new
 * instance for each test, so every test gets a fresh context and registry, and counts never carry
 * over between tests.
 */
package com.common.monitor.metric;

import static org.junit.Assert.assertEquals;

import io.micrometer.core.instrument.simple.SimpleMeterRegistry;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public class ZMonitorTest {

    private final AnnotationConfigApplicationContext context =
            new AnnotationConfigApplicationContext(SimpleMeterRegistry.class, ZMonitor.class);
    private final ZMonitor monitor = context.getBean(ZMonitor.class);
    private final SimpleMeterRegistry registry = context.getBean(SimpleMeterRegistry.class);

    @Test
    public void recordOneCountsEachTagApart() {
        monitor.recordOne("orders", "paid");
        monitor.recordOne("orders", "paid");
        monitor.recordOne("orders");
        // The two tagged calls give 2, while the untagged call goes to a separate counter that
        // holds 1.
        assertEquals(2, registry.counter("orders", "tag", "paid").count(), 0);
        assertEquals(1, registry.counter("orders").count(), 0);
    }

    @Test
    public void recordManyCountsNullAsOne() {
        monitor.recordMany("bytes", "in", 2.5);
        monitor.recordMany("bytes", "in", null);
        // 2.5 plus 1 for the null amount gives 3.5; a delta of 0 demands exact equality.
        assertEquals(3.5, registry.counter("bytes", "tag", "in").count(), 0);
    }

    @Test
    public void timerKeepsTimeInItsUnit() {
        monitor.timer("query", "db", 2L, TimeUnit.SECONDS);
        monitor.timer("query", 30L, TimeUnit.MILLISECONDS);
        // 2 seconds read back in milliseconds must equal 2000, so the unit passed in is honoured.
        assertEquals(2000, registry.timer("query", "tag", "db").totalTime(TimeUnit.MILLISECONDS), 0);
        assertEquals(30, registry.timer("query").totalTime(TimeUnit.MILLISECONDS), 0);
    }
}
