/*
 * Checks that a counter expression can be computed. Each double-quoted name in the expression text
 * is resolved to a FrameDataItem and replaced by that counter's value for the current frame, and
 * the resulting text is evaluated with the JavaScript script engine. getExpItemMap resolves the
 * names and caches the name-to-item map for the last expression it saw; validate clears that cache
 * before every run. getCounterDataItembyPath maps one colon-separated name to an item, choosing a
 * lookup strategy by the counters revision that the IVpdFile reports. The IVpdFile and the script
 * engine are fetched once, at construction.
 */
package com.zalrato.vdt.vanalyzer.core;

import com.zalrato.vdt.vanalyzer.internal.core.VirtualItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;

public class CounterExpressionValidator {
    private ScriptEngine fScriptEngine;
    /**
     * Shared cache of resolved names for fLastValidExp. It is emptied at the start of each
     * validation and whenever a name cannot be resolved, so an empty map also signals failed
     * resolution.
     */
    private Map<String, FrameDataItem> fLastValidExpMap = new HashMap<String, FrameDataItem>();
    /**
     * The expression the cache belongs to. getExpItemMap dereferences it, so validate must run
     * first to set it.
     */
    private ExpressionDataItem fLastValidExp;
    private IVpdFile fVpdFile;


    public CounterExpressionValidator() {
        fVpdFile = VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile();
        fScriptEngine = new ScriptEngineManager().getEngineByName("JavaScript");
    }

    public boolean validate(ExpressionDataItem expDataItem) {
        boolean retVal = false;

        // Rebinds the cache to this expression before resolution, which also gives getExpItemMap a
        // non-null expression to compare against.
        fLastValidExpMap.clear();
        fLastValidExp = expDataItem;
        // Counter values are read for the frame currently selected in the analyzer controller.
        int frameId = VAnalyzerPlugin.getDefault().getAnalyzerController().getCurrentFramePos();

        String expStr = expDataItem.getExpressionString();

        // An empty expression is always invalid.
        if (expStr.equals("")) {
            return retVal;
        }

        Map<String, FrameDataItem> expItemMap = getExpItemMap(expDataItem);

        for (String expName : expItemMap.keySet()) {
            FrameDataItem item = expItemMap.get(expName);
            // A name that resolves to a group item makes the whole expression invalid.
            if (item.isGroup()) {
                return retVal;
            }
        }

        //replace each quoted counter name with its current value
        Object[] expNameObjects = expItemMap.keySet().toArray(new String[expItemMap.size()]);
        List<String> expNameList = Arrays.asList((String[]) expNameObjects);

        String newExpStr = expDataItem.getExpressionString();

        for (int i = 0; i < expNameList.size(); i++) {
            String expName = expNameList.get(i);
            FrameDataItem item = expItemMap.get(expName);
            // Rejects the expression when the item has no full name, or when isExpData reports
            // that the quoted name has the same colon-separated parts as the item's own full path.
            if (item.getFullName() == null || item.isExpData(expName)) {
                retVal = false;
                return retVal;
            }
            // The draw, GPU and cluster ids come from the item's path or name, and are -1 where
            // the path has none.
            double val = fVpdFile.getCounterData(frameId, item.getId(), item.getDrawId(frameId), item.getGpuId(frameId), item.getClusterId(frameId));
            String oldVal = '"'
                    + expName
                    + '"';
            // Every occurrence of the quoted name is replaced. For example, "\"Cycles\" / 2" with
            // a value of 10.0 becomes "10.0 / 2".
            newExpStr = newExpStr.replace(oldVal, Double.toString(val));
        }

        Double v;
        try {
            // The result must be a Double. A script error or a result of any other type throws, is
            // caught below, and makes the expression invalid.
            v = (Double) fScriptEngine.eval(newExpStr);
        } catch (Exception e) {
            retVal = false;
            return retVal;
        }
        fLastValidExpMap.putAll(expItemMap);
        retVal = true;

        return retVal;
    }

    /**
     * Resolves a colon-separated name such as "GPU #0:Draw #3:Group:Counter" to an item. It
     * returns null when there is no IVpdFile, the path is empty, the path has more than five
     * parts, or the revision is not handled.
     */
    private FrameDataItem getCounterDataItembyPath(String path) {
        FrameDataItem getCounterDataItem = null;
        if (fVpdFile == null) {
            return getCounterDataItem;
        }

        if (path == null || "".equals(path)) {
            return getCounterDataItem;
        }

        // -1 means the path names no draw or no GPU. When several parts match, the later part
        // wins.
        int IDraw = -1;
        int IGPU = -1;

        String frameTreeGpuNodeName = "GPU #";
        String frameTreeDrawNodeName = "Draw #";

        int branchNumX = 5;
        String[] elements = path.trim().split(":");


        if (elements.length > branchNumX) {
            return getCounterDataItem;
        }

        //parse the GPU and draw indexes from the path elements
        for (int i = 0; i < elements.length; i++) {
            String currentName = elements[i].trim();
            // Spaces and case are ignored on both sides, so "GPU # 2" and "gpu#2" both set IGPU to
            // 2.
            Pattern p1 = Pattern.compile(frameTreeGpuNodeName.replaceAll(" ", "").toLowerCase() + "(\\d+)");
            Matcher m1 = p1.matcher(currentName.replaceAll(" ", "").toLowerCase());
            if (m1.matches()) {
                IGPU = Integer.valueOf(m1.group(1));
            } else {
                Pattern p2 = Pattern.compile(frameTreeDrawNodeName.replaceAll(" ", "").toLowerCase() + "(\\d+)");
                Matcher m2 = p2.matcher(currentName.replaceAll(" ", "").toLowerCase());
                if (m2.matches()) {
                    IDraw = Integer.valueOf(m2.group(1));
                }
            }
        }

        List<HashMap<List<String>, String>> counterDef = null;

        IVpdFile vpdFile = VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile();
        int counterRevision = vpdFile.getCountersRevision();
        // Revisions 0 to 2 pick the CL or GL definition tables by isInClModel. Revision 3 does a
        // direct path lookup. Revision 4 searches two definition maps in order.
        switch (counterRevision) {
            case 0: {
                if (vpdFile.isInClModel()) {
                    counterDef = ICounterNameConstants1.CL_GROUP_COUNTERS;
                } else {
                    counterDef = ICounterNameConstants1.GL_GROUP_COUNTERS;
                }
                break;
            }
            case 1: {
                if (vpdFile.isInClModel()) {
                    counterDef = ICounterNameConstants1.CL_GROUP_COUNTERS_V1;
                } else {
                    counterDef = ICounterNameConstants1.GL_GROUP_COUNTERS_V1;
                }
                break;
            }
            case 2: {
                if (vpdFile.isInClModel()) {
                    counterDef = ICounterNameConstants1.CL_GROUP_COUNTERS_V2;
                } else {
                    counterDef = ICounterNameConstants1.GL_GROUP_COUNTERS_V2;
                }
                break;
            }
            case 3:{
                // The first try uses the reverted path. If that fails, the last part is moved to
                // the front, so "Group:Counter" is retried as "Counter:Group". A path with no
                // colon breaks out with no tables and ends in null.
                FrameDataItem item = CounterExpressionUtils.findFrameDataItembyPathforV63(vpdFile, VirtualItem.revertFullPath(path));
                if (item != null) {
                    return item;
                }
                if (path.contains(":")) {
                    String counterNameElement = path.substring(path.lastIndexOf(":")+1);
                    String groupNamesla = path.substring(0, path.lastIndexOf(":"));
                    return CounterExpressionUtils.findFrameDataItembyPathforV63(vpdFile, VirtualItem.revertFullPath(counterNameElement + ":" + groupNamesla));
                }
                break;
            }
            case 4: {
                // This case has no break of its own; it falls into default, which breaks and
                // leaves counterDef set to the combined list.
                List<HashMap<List<String>, String>> ll_counterDefs = new ArrayList<HashMap<List<String>, String>>();
                ll_counterDefs.add(V62CounterNameDefinition.getGroupCounterMap());
                ll_counterDefs.add(BandwidthModelCounterNameDefinition.getGroupCounterMap());
                counterDef = ll_counterDefs;
            }
            default:
                break;
        }

        if (counterDef == null) {
            return getCounterDataItem;
        }

        // Scans the table entries for a name equal, ignoring case and surrounding spaces, to one
        // of the path parts. Once the current entry matches, the first part that differs from the
        // current entry and is not a "GPU #" or "Draw #" part becomes longestCounterStr, and the
        // search stops. For example, with parts GPU #0, Draw #1, Shader, Cycles and an entry
        // Cycles, the result is Shader and Cycles. longestMatchedConterStr is not reset between
        // entries.
        String longestMatchedConterStr = null;
        String longestCounterStr = null;
        for (int j = 0; j < counterDef.size(); j++) {
            boolean foundCountName = false;
            HashMap<List<String>, String> orgCountList = counterDef.get(j);
            for (List<String> key : orgCountList.keySet()) {
                String curCountStr = orgCountList.get(key);
                for (int i = 0; i < elements.length; i++) {
                    if (curCountStr.toLowerCase().trim().equals(elements[i].toLowerCase().trim())) {
                        longestMatchedConterStr = curCountStr;
                        break;
                    }
                }

                if (longestMatchedConterStr != null && longestMatchedConterStr.equals(curCountStr)) {
                    for (int i = 0; i < elements.length; i++) {
                        if (!curCountStr.toLowerCase().trim().equals(elements[i].toLowerCase().trim())) {
                            if (!elements[i].toLowerCase().trim().startsWith(
                                    frameTreeGpuNodeName.toLowerCase()))
                                if (!elements[i].toLowerCase().trim().startsWith(
                                        frameTreeDrawNodeName.toLowerCase())) {
                                    longestCounterStr = elements[i];
                                    foundCountName = true;
                                    break;

                                }
                        }
                    }
                }
                if (foundCountName) {
                    break;
                }
            }
            if (foundCountName) {
                break;
            }
        }

        // Either name may still be null here when nothing matched. The draw and GPU indexes are -1
        // when the path has no such part.
        return CounterExpressionUtils.findFrameDataItembyPath(vpdFile, longestCounterStr, longestMatchedConterStr, IDraw, IGPU);
    }

    /**
     * Splits the expression into its double-quoted names and resolves each one, returning the
     * shared cache map itself. The comparison uses identity, because ExpressionDataItem does not
     * override equals, so a valid expression asked for again gets the cached map without a new
     * lookup.
     */
    public Map<String, FrameDataItem> getExpItemMap(ExpressionDataItem expDataItem) {

        if (fLastValidExp.equals(expDataItem) && expDataItem.isValid() && !fLastValidExpMap.isEmpty()) {
            return fLastValidExpMap;
        }

        fLastValidExpMap.clear();
        fLastValidExp = expDataItem;

        String expStr = expDataItem.getExpressionString();

        if (expStr.equals("")) {
            return fLastValidExpMap;
        }

        int start = 0;
        int end = 0;
        // Quotes are taken in pairs. For example, "\"A\" + \"B:C\"" yields the names A and B:C,
        // and an unpaired trailing quote ends the scan.
        while (end != -1) {

            start = expStr.indexOf('"', start);
            end = expStr.indexOf('"', start + 1);
            if (start == -1 || end == -1) {
                break;
            }

            String expName = expStr.substring(start + 1, end);
            start = end + 1;

            FrameDataItem item = null;
            // An item already resolved for an earlier name is reused when isExpData says its path
            // has the same parts, which avoids a second path lookup.
            Collection<FrameDataItem> frameDataItems = fLastValidExpMap.values();
            for (FrameDataItem frame : frameDataItems) {
                if (frame.isExpData(expName)) {
                    item = frame;
                    break;
                }
            }

            if (item == null) {
                item = getCounterDataItembyPath(expName);
            }

            // A single unresolvable name empties the whole map, so callers never get a partial
            // result.
            if (item == null) {
                fLastValidExpMap.clear();
                break;
            }

            // A repeated name simply overwrites its own key.
            fLastValidExpMap.put(expName, item);
        }

        return fLastValidExpMap;
    }

}
