/*
 * Groups two lists of nested entries that FushuwuFragment parses from one JSON object and shows as
 * one list row; the lists themselves start null.
 */
package com.sollefen.entity;

import java.util.List;

public class FushuwuEntity {
    private List<GzEntity> gzList;
    private List<ZlEntity> zlList;

    public List<GzEntity> getGzList() {
        return gzList;
    }

    public void setGzList(List<GzEntity> gzList) {
        this.gzList = gzList;
    }

    public List<ZlEntity> getZlList() {
        return zlList;
    }

    public void setZlList(List<ZlEntity> zlList) {
        this.zlList = zlList;
    }

    /**
     * Non-static, so each instance is tied to an enclosing FushuwuEntity; fswName has no default,
     * and the row builder appends an unset name as the text null.
     */
    public class GzEntity {
        public String fswName;

        public String getFswName() {
            return fswName;
        }

        public void setFswName(String fswName) {
            this.fswName = fswName;
        }

    }

    /**
     * Each entry becomes a name line and a zlDate至yjjzDate line in FushuwuFragment; the
     * empty-string defaults keep unset parts blank.
     */
    public class ZlEntity {
        public String fswName = "";
        public String zlDate = "";
        public String yjjzDate = "";

        public String getFswName() {
            return fswName;
        }

        public void setFswName(String fswName) {
            this.fswName = fswName;
        }

        public String getZlDate() {
            return zlDate;
        }

        public void setZlDate(String zlDate) {
            this.zlDate = zlDate;
        }

        public String getYjjzDate() {
            return yjjzDate;
        }

        public void setYjjzDate(String yjjzDate) {
            this.yjjzDate = yjjzDate;
        }
    }
}
