package me.welsaza.animatronics;

import java.util.LinkedList;
import java.util.Queue;

public class PoseLoaderThread extends Thread {
    private final Queue<String> queue;
    private Boolean stopped = false;

    public PoseLoaderThread() {
        queue = new LinkedList<>();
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
