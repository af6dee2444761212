package me.welsaza.animatronics;

import java.io.File;
import java.util.Comparator;

// Orders files by their last modification
public class FileComparator implements Comparator<File> {
    @Override
    public int compare(File a, File b) {
        return Long.compare(a.lastModified(), b.lastModified());
    }
}
