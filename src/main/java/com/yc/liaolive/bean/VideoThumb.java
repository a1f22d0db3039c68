/*
 * Serializable thumbnail record whose identity rests on url alone, compared without regard to
 * letter case. Two entries whose urls differ only in case are therefore equal and collapse into
 * one in hash-based sets.
 */
package com.yc.liaolive.bean;

import java.io.Serializable;
import java.util.Locale;

public class VideoThumb implements Serializable {
    public String url;
    public String thumb;
    public long _id;
    public boolean faild;

    @Override
    public int hashCode() {
        // A null url leaves i at 0, so its hash is 31.
        int i = 0;
        // Lower-casing with the same fixed locale that equals uses keeps equal objects producing
        // equal hashes.
        if (url != null)
            i = url.toLowerCase(Locale.CHINESE).hashCode();
        return 31 + i;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // The exact class check means a VideoFolder never equals a VideoThumb, even when both have
        // the same url.
        if (getClass() != obj.getClass())
            return false;
        VideoThumb other = (VideoThumb) obj;
        // Two null urls count as equal; a null url never equals a non-null one.
        if (url == null) {
            if (other.url != null)
                return false;
        } else if (other.url == null || !url.toLowerCase(Locale.CHINESE).equals(other.url.toLowerCase(Locale.CHINESE)))
            return false;
        return true;
    }
}
