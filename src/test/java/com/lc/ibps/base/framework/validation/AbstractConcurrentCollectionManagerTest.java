/*
 * Tests AbstractConcurrentCollectionManager through an anonymous subclass whose maps are
 * ConcurrentHashMaps. It checks that each name gets one map and that a renewal pass handles
 * time-stamped entries by age.
 */
package com.lc.ibps.base.framework.validation;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.jupiter.api.Test;

class AbstractConcurrentCollectionManagerTest {
    private final AbstractConcurrentCollectionManager manager = new AbstractConcurrentCollectionManager("unique") {
        @Override
        protected Map<String, Long> createMap(String name) {
            return new ConcurrentHashMap<>();
        }
    };

    /**
     * Repeated lookups of one name return the same map, and getMapNames lists each name that has
     * been created.
     */
    @Test
    void createsOneMapPerName() {
        Map<String, Long> map = manager.getMap("created");

        assertSame(map, manager.getMap("created"));
        assertNotSame(map, manager.getMap("other"));
        assertTrue(manager.getMapNames().contains("created"));
    }

    /**
     * Entries 60 s old are removed, entries 50 s old are left unchanged, and entries 40 s old get
     * a fresh timestamp no earlier than now.
     */
    @Test
    void renewsRecentEntriesAndRemovesOldOnes() {
        Map<String, Long> map = manager.getMap("timed");
        long now = System.currentTimeMillis();
        // Timestamps are epoch milliseconds, so 60 * 1000 is one minute.
        map.put("old", now - 60 * 1000);
        map.put("between", now - 50 * 1000);
        map.put("recent", now - 40 * 1000);

        manager.renewAndRemoveMap();

        assertFalse(map.containsKey("old"));
        assertEquals(now - 50 * 1000, map.get("between"));
        assertTrue(map.get("recent") >= now);
    }
}
