/*
 * Generates 64-bit IDs that grow over time by packing milliseconds since a fixed epoch, a
 * datacenter id, a worker id and a per-millisecond sequence into one long. The constructor derives
 * all bit widths, shifts and masks, and it rejects ids outside 0 to 31. nextId is synchronized, so
 * the last timestamp and the sequence are read and updated together. timeGen is the only clock
 * source and can be overridden.
 */
package app.idgen;

/**
 * ID生成器
 */
public class SnowflakeIdWorker {

    private final long workerIdBits; // 机器id所占的位数
    private final long datacenterIdBits; // 数据标识id所占的位数

    private final long maxWorkerId; // 支持的最大机器id，结果是31 (这个移位算法可以很快的计算出几位二进制数所能表示的最大十进制数)
    private final long maxDatacenterId;

    private final long sequenceBits; // 序列在id中占的位数

    private final long epoch; // 初始时间戳

    private final long workerIdShift; // 机器ID向左移12位

    private final long datacenterIdShift; // 数据标识id向左移17位(12+5)

    private final long timestampLeftShift; // 时间戳应向左移22位(5+5+12)

    private final long sequenceMask; // 4095,111111111111,12位

    private long workerId;

    private long datacenterId;

    private long sequence = 0L; // 同一毫秒内的序列

    private long lastTimestamp = -1L; // 上次生产id时间戳

    public SnowflakeIdWorker(long workerId, long datacenterId) {
        this.epoch = 1420041600000L;
        this.workerIdBits = 5L;
        this.datacenterIdBits = 5L;
        this.maxWorkerId = ~(-1L << workerIdBits);// 最大支持机器节点数0~31，一共32个
        this.maxDatacenterId = ~(-1L << datacenterIdBits);
        this.sequenceBits = 12L;
        this.workerIdShift = sequenceBits;
        this.datacenterIdShift = sequenceBits + workerIdBits;
        this.timestampLeftShift = sequenceBits + workerIdBits
                + datacenterIdBits;
        this.sequenceMask = ~(-1L << sequenceBits);

        if (workerId > maxWorkerId || workerId < 0) {
            throw new IllegalArgumentException(String.format(
                    "worker Id can't be greater than %d or less than 0",
                    maxWorkerId));
        }
        if (datacenterId > maxDatacenterId || datacenterId < 0) {
            throw new IllegalArgumentException(
                    String.format(
                            "datacenter Id can't be greater than %d or less than 0",
                            maxDatacenterId));
        }
        this.workerId = workerId;
        this.datacenterId = datacenterId;

    }

    /**
     * Layout from low to high: 12 sequence bits, 5 worker bits, 5 datacenter bits, then the
     * elapsed time from bit 22. For example, 1000 ms, datacenter 2, worker 1 and sequence 3 give
     * (1000<<22)|(2<<17)|(1<<12)|3 = 4194570243.
     */
    public synchronized long nextId() {
        long timestamp = timeGen(); // 生成新的时间戳

        // When the clock goes backwards the last timestamp is kept, so the sequence keeps
        // increasing and no ID already issued is repeated.
        if (timestamp < lastTimestamp) {
            timestamp = lastTimestamp;
        }
        if (lastTimestamp == timestamp) {// 如果上次生成的时间戳与当前时间戳相同，说明在同一毫秒中，则通过序列递增来区分
            // At sequence 4095 the increment masks back to 0, which marks all 4096 IDs of this
            // millisecond as used.
            sequence = (sequence + 1) & sequenceMask;// 序列递增1
            if (sequence == 0) // 序列溢出（12位用完为0）
                timestamp = tilNextMillis(lastTimestamp);// 生成下一毫秒的时间戳
        } else {// 如果是一个新的时间戳，序列重新从0开始
            sequence = 0;
        }
        lastTimestamp = timestamp;// 保存这次生成id的时间戳

        // 移位并通过|(位或)运算拼到一起组成64位的ID
        return ((timestamp - epoch) << timestampLeftShift)
                | (datacenterId << datacenterIdShift)
                | (workerId << workerIdShift) | sequence;
    }

    protected long tilNextMillis(long lastTimestamp) {// 获得未来毫秒
        long timestamp = timeGen();
        // Busy-waits without sleeping until the clock passes lastTimestamp, and holds the nextId
        // lock meanwhile.
        while (timestamp <= lastTimestamp) {
            timestamp = timeGen();
        }
        return timestamp;
    }

    protected long timeGen() {
        return System.currentTimeMillis();
    }

}
