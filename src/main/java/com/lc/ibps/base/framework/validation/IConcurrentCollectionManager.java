package com.lc.ibps.base.framework.validation;

import java.util.Collection;
import java.util.Map;

/**
 * 并发集合管理器接口。
 */
public interface IConcurrentCollectionManager {
    /**
     * Both limits are in milliseconds: 60000 and 45000. They are compared against the current time
     * minus a stored timestamp.
     */
    long $_1_MINUTES_MILLI = 60 * 1000;
    long $_45_SECONDS_MILLI = 45 * 1000;

    /**
     * 获取名称。
     */
    String getName();

    /**
     * 获取Map。
     *
     * @param mapName Map名称
     */
    Map<String, Long> getMap(String mapName);

    /**
     * 获取Map名称集合。
     */
    Collection<String> getMapNames();

    /**
     * 清理超过 1分钟 的数据和更新 45秒 内的数据。
     *
     */
    void renewAndRemoveMap();

    /**
     * 更新 45 秒内的数据。
     *
     * @param name Map名称
     */
    void renewIfTimestampLessEqual45Seconds(String name);

    /**
     * 移除大于 1 分钟的数据。
     *
     * @param name Map名称
     */
    void removeIfTimestampGreatEqual1Minutes(String name);
}
