/*
 * Keeps named maps of key-to-timestamp entries in one static registry shared by all instances, and
 * creates each map lazily through createMap. getMap reads without locking and falls back to a
 * locked double check, recording new names in a copy-on-write set. renewAndRemoveMap walks those
 * names. For each map it first refreshes entries at most 45 seconds old, then drops those at least
 * 60 seconds old.
 */
package com.lc.ibps.base.framework.validation;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractConcurrentCollectionManager implements IConcurrentCollectionManager {
    private Logger logger = LoggerFactory.getLogger(getClass());
    private String name;
    /**
     * Static, so every manager sees the same map for a given name, whatever its own name field
     * holds.
     */
    private static final ConcurrentMap<String, Map<String, Long>> concurrentMap = new ConcurrentHashMap<>(16);
    /**
     * Replaced by a new unmodifiable LinkedHashSet on each addition, so callers iterating it hold
     * a stable snapshot in insertion order.
     */
    private static Set<String> mapNames = Collections.<String>emptySet();

    public AbstractConcurrentCollectionManager(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Map<String, Long> getMap(String name) {
        Map<String, Long> map = concurrentMap.get(name);
        if (map != null) {
            return map;
        }
        // Rechecks under the lock so concurrent getMap callers create a name's map once. A null
        // from createMap is returned but not stored.
        synchronized (concurrentMap) {
            map = concurrentMap.get(name);
            if (map == null) {
                map = createMap(name);
                if (map != null) {
                    concurrentMap.put(name, map);
                }
            }
            updateMapNames(name);

            return map;
        }
    }

    @Override
    public void renewAndRemoveMap() {
        for (String name : mapNames) {
            renewIfTimestampLessEqual45Seconds(name);
            removeIfTimestampGreatEqual1Minutes(name);
        }
    }

    @Override
    public void renewIfTimestampLessEqual45Seconds(String name) {
        logger.debug("Renew data if timestamp less and equal 45 seconds Strating ...");
        modifiedMaps(name, false);
    }

    @Override
    public void removeIfTimestampGreatEqual1Minutes(String name) {
        logger.debug("Remove data if timestamp great and equal 1 minutes Strating ...");
        modifiedMaps(name, true);
    }

    /**
     * Example with now = 100000: an entry stamped 30000 (age 70000) is removed when removable is
     * true. An entry stamped 70000 (age 30000) is reset to 100000 when it is false. Entries aged
     * between 45000 and 60000 are left alone by both passes.
     */
    private void modifiedMaps(String name, boolean removable) {
        Map<String, Long> map = getMap(name);

        Set<String> keys = map.keySet();
        final long currentTimeMillis = System.currentTimeMillis();
        for (String key : keys) {
            if (removable) {
                if ((currentTimeMillis - map.get(key)) >= $_1_MINUTES_MILLI) {
                    map.remove(key);
                }
            } else if ((currentTimeMillis - map.get(key)) <= $_45_SECONDS_MILLI) {
                map.put(key, currentTimeMillis);
            }
        }
    }

    @Override
    public Collection<String> getMapNames() {
        return mapNames;
    }

    public void setName(String name) {
        this.name = name;
    }

    protected abstract Map<String, Long> createMap(String name);

    protected ConcurrentMap<String, Map<String, Long>> getConcurrentMap() {
        return concurrentMap;
    }

    private void updateMapNames(String name) {
        synchronized (mapNames) {
            if (!mapNames.contains(name)) {
                // remove
                removeIfTimestampGreatEqual1Minutes(name);

                Set<String> setNames = new LinkedHashSet<>(mapNames.size() + 1);
                setNames.addAll(mapNames);

                setNames.add(name);
                mapNames = Collections.unmodifiableSet(setNames);
            }
        }
    }

}
