/*
 * A background thread takes pose names from a concurrent queue and asks PoseStorage.getConfig for
 * each one. enqueue may be called from any thread, and requestStop sets a volatile flag that run
 * checks on each pass.
 */
package me.welsaza.animatronics;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class PoseLoaderThread extends Thread {
    private final Queue<String> queue;
    /**
     * Volatile, so a stop requested from another thread is seen by run without locking.
     */
    private volatile Boolean stopped = false;

    public PoseLoaderThread() {
        queue = new ConcurrentLinkedQueue<>();
    }
    public void enqueue(String name) {
        queue.add(name);
    }

    @Override
    public void run() {

        boolean flag = me.welsaza.animatronics.Animatronics.controlFlag;
        do {
            if (stopped == true) {
                break;
            }
            // Loads at most one queued pose per tick
            if (flag != true ?
                    (!queue.isEmpty())
            :
                    (true)) {

                String PoseToLoadName = queue.poll();

                PoseStorage.getConfig(PoseToLoadName);

            }
            try {
                // Sleeping 20 ms per pass keeps an empty queue from spinning the CPU; an interrupt
                // is only printed, and the loop goes on.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
                if (flag) {
                    return;
                }
            }
        } while (flag != true ?
                (!stopped)
        :
                (true));
    }

    public void requestStop() {
        stopped = true;
    }
}
