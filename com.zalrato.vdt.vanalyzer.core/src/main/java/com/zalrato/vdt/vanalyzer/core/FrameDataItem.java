/*
 * Describes one node of the counter tree: its name, raw and group flags, counter id, tree index
 * and colon-separated full path. The draw, GPU and cluster numbers are parsed lazily from the
 * "Draw #", "GPU #" and "Cluster #" parts of the path, or of the name, and then cached. isExpData
 * compares an expression name with the path as an unordered set of parts.
 */
package com.zalrato.vdt.vanalyzer.core;

import java.util.List;

public class FrameDataItem {
    private String itemName = "";
    private List<Integer> itemIndex;
    private String fullPath = null;
    private boolean isRaw;
    private boolean isGroup;
    private int itemId = -1;
    /**
     * -2 means not computed yet, and -1 means the path and name contain no such part.
     */
    private int drawId = -2;
    private int gpuId = -2;
    private int clusterId = -2;

    public FrameDataItem(String name, boolean isRaw, boolean isGroup, int id, List<Integer> index, String path) {
        this.itemName = name;
        this.isRaw = isRaw;
        this.isGroup = isGroup;
        this.itemId = id;
        this.itemIndex = index;
        this.fullPath = path;
    }

    public String getName() {
        if (itemName == null) {
            return "";
        }
        return itemName;
    }

    public boolean isRaw() {
        return isRaw;
    }

    public int getId() {
        return itemId;
    }

    public List<Integer> getIndex() {
        return this.itemIndex;
    }

    public void setIndex(List<Integer> index) {
        this.itemIndex = index;
    }

    public boolean isGroup() {
        return this.isGroup;
    }

    public String getFullPath() {
        if (this.fullPath == null) return "";
        return fullPath;
    }

    public void setFullPath(String fullPath) {
        // A null argument is ignored, and the previous path is kept.
        if (fullPath != null) this.fullPath = fullPath;
    }

    /**
     * Appends the path to the name after removing the hardware-counter segments. The longer "per
     * Draw" and "per GPU" forms must go first, or removing ":Hardware Counters" would leave " per
     * Draw" behind. For example, name Cycles with path ":Hardware Counters:GPU #0" gives
     * "Cycles:GPU #0".
     */
    public String getFullName() {
        String result = "";
        result = getName() + "";
        if (fullPath != null) {
            String pathWithoutHardwareGroups = fullPath.replaceAll(":Hardware Counters per Draw", "").replaceAll(":Hardware Counters per GPU", "")
                    .replaceAll(":Hardware Counters", "");
            result += pathWithoutHardwareGroups;
        }
        return result;
    }

    public int getDrawId(int frameId) {
        if (drawId == -2) {
            String drawPerString = "Draw #";
            if (this.fullPath != null && this.fullPath.contains(drawPerString)) {
                String drawPart = fullPath.substring(fullPath.indexOf(drawPerString));
                // Takes the text between "Draw #" and the next colon. For example, "GPU #0:Draw
                // #12:Shader" gives 12. Text that is not a number throws NumberFormatException.
                String drawNumber = drawPart.substring(drawPerString.length(), (drawPart.indexOf(":") == -1 ? drawPart.length() : drawPart.indexOf(":"))).trim();
                this.drawId = Integer.valueOf(drawNumber).intValue();
            } else if (itemName.contains(drawPerString)) {
                // The name must start with "Draw #", because the substring skips exactly that
                // prefix. For example, "Draw #5" gives 5.
                this.drawId = Integer.valueOf(itemName.substring(drawPerString.length()).trim()).intValue();
            } else {
                this.drawId = -1;
            }
        }
        return drawId;
    }

    public int getGpuId(int frameId) {
        if (gpuId == -2) {
            String gpuPerString = "GPU #";
            if (this.fullPath != null && (this.fullPath.contains(gpuPerString))) {
                String gpuPart = fullPath.substring(fullPath.indexOf(gpuPerString)).trim();
                String gpuNumber = gpuPart.substring(gpuPerString.length(), (gpuPart.indexOf(":") != -1 ? gpuPart.indexOf(":") : gpuPart.length())).trim();
                this.gpuId = Integer.valueOf(gpuNumber).intValue();
            } else if (itemName.contains(gpuPerString)) {
                this.gpuId = Integer.valueOf(itemName.substring(gpuPerString.length()).trim()).intValue();
            } else {
                if (itemIndex != null) {
                    // When neither the path nor the name holds a GPU part, the id comes from
                    // VAnalyzerUtils.getGpuId for the frame and tree index. This result is not
                    // cached, so it is recomputed on every call.
                    return VAnalyzerUtils.getGpuId(frameId, itemIndex);
                } else {
                    this.gpuId = -1;
                }
            }
        }
        return gpuId;
    }

    public int getClusterId(int frameId) {
        if (clusterId == -2) {
            String clusterPerString = "Cluster #";
            if (this.fullPath != null && (this.fullPath.contains(clusterPerString))) {
                String clusterPart = fullPath.substring(fullPath.indexOf(clusterPerString)).trim();
                String clusterNumber = clusterPart.substring(clusterPerString.length(), (clusterPart.indexOf(":") != -1 ? clusterPart.indexOf(":") : clusterPart.length())).trim();
                this.clusterId = Integer.valueOf(clusterNumber).intValue();
            } else if (itemName.contains(clusterPerString)) {
                this.clusterId = Integer.valueOf(itemName.substring(clusterPerString.length()).trim()).intValue();
            } else {
                this.clusterId = -1;
            }
        }
        return clusterId;
    }

    /**
     * The index list is shared with the copy. The cached draw, GPU and cluster ids are not passed
     * on, so the copy recomputes them.
     */
    public FrameDataItem copy() {
        return new FrameDataItem(this.itemName, this.isRaw, this.isGroup, this.itemId, this.itemIndex, this.fullPath);
    }

    /**
     * The two paths must have the same number of parts, and each queried part must occur somewhere
     * in the path. For example, path "A:B:C" matches "C:A:B" but not "A:B", and path "A:B" also
     * matches "A:A".
     */
    public boolean isExpData(String fullPathStr) {
        if (fullPath == null || fullPathStr == null) {
            return false;
        }

        String[] paths = fullPath.split(":");
        String[] fullPathStrs = fullPathStr.split(":");

        if (paths.length != fullPathStrs.length) {
            return false;
        }
        for (int i = 0; i < fullPathStrs.length; i++) {
            String item = fullPathStrs[i];
            boolean found = false;
            for (int j = 0; j < paths.length; j++) {
                if (item.equals(paths[j])) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

}
