package me.welsaza.animatronics;

import java.util.concurrent.Callable;

// bStats chart value: the number of saved animatronics
public class MetricsCallback implements Callable<Integer> {
    public MetricsCallback(Animatronics plugin) {
    }

    @Override
    public Integer call() {
        return PoseStorage.listNames(false).size();
    }
}
