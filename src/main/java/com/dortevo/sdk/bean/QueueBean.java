package com.dortevo.sdk.bean;

/**
 * The visitor's place in the queue: -1 when not queued, 0 when next.
 */
public class QueueBean {
    /**
     * Fixed at construction; each change of place needs a new bean.
     */
    private final int queue;

    public QueueBean(int queue) {
        this.queue = queue;
    }

    public int getQueue() {
        return queue;
    }
}
