/*
 * Fixed-capacity list. offer, add and addLast first poll the oldest element when maxSize elements
 * are already held, and addAll feeds offer one element at a time. With maxSize 3 holding a, b, c,
 * adding d leaves b, c, d.
 */
package com.yc.liaolive.model;

import java.util.Collection;
import java.util.LinkedList;

/**
 * 定长队列: 超过容量时丢弃最早加入的元素
 */
public class ListQueue<E> extends LinkedList<E> {

    private final int maxSize;

    public ListQueue(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public boolean offer(E e) {
        if (size() >= maxSize) poll();
        return super.offer(e);
    }

    @Override
    public boolean add(E e) {
        if (size() >= maxSize) poll();
        return super.add(e);
    }

    @Override
    public void addLast(E e) {
        if (size() >= maxSize) poll();
        super.addLast(e);
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        for (E e : c) offer(e);
        return !c.isEmpty();
    }
}
