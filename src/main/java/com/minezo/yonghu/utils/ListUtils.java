/*
 * Null-tolerant size and emptiness checks for Lists, plus a deep copy of Parcelable lists made by
 * round-tripping every item through a single Parcel.
 */
package com.minezo.yonghu.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * List 判空、取大小、深拷贝
 */
public class ListUtils {

    private ListUtils() {
        throw new AssertionError();
    }

    public static <V> int getSize(List<V> sourceList) {
        return sourceList == null ? 0 : sourceList.size();
    }

    public static <V> boolean isEmpty(List<V> sourceList) {
        return sourceList == null || sourceList.size() == 0;
    }

    /**
     * 经 Parcel 复制出一份新的列表，元素互不共享；src 为 null 时返回空列表
     */
    public static <T extends Parcelable> List<T> deepCopy2(List<T> src, Class<T> clazz) {
        // A new list is returned in every case, so callers never get src back.
        List<T> copy = new ArrayList<>();
        if (src == null) {
            return copy;
        }
        Parcel parcel = Parcel.obtain();
        try {
            for (T item : src) {
                // All items are written before the position is reset and the same count is read
                // back in order; a null item is written and read back as null.
                parcel.writeParcelable(item, 0);
            }
            parcel.setDataPosition(0);
            for (int i = 0; i < src.size(); i++) {
                T item = parcel.readParcelable(clazz.getClassLoader());
                copy.add(item);
            }
        } finally {
            // recycle returns the Parcel to the pool even if writing or reading throws.
            parcel.recycle();
        }
        return copy;
    }
}
