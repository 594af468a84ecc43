/*
 * A null letter counts as "#", and both sort after every other value and equal to each other; the
 * rest use String.compareTo, which is case-sensitive.
 */
package com.fenlerix.bluetoothled.view.azlist;

import java.util.Comparator;

/**
 * Orders A-Z rows by their sort letter, with "#" after every letter.
 */
public class LettersComparator<T> implements Comparator<AZItemEntity<T>> {

    @Override
    public int compare(AZItemEntity<T> o1, AZItemEntity<T> o2) {
        String l1 = o1.getSortLetters();
        String l2 = o2.getSortLetters();
        boolean hash1 = l1 == null || "#".equals(l1);
        boolean hash2 = l2 == null || "#".equals(l2);
        if (hash1 || hash2) {
            return hash1 == hash2 ? 0 : (hash1 ? 1 : -1);
        }
        return l1.compareTo(l2);
    }
}
