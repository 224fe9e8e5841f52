/*
 * Holds fixed lookup tables that sort numeric counter ids into named report groups and subgroups.
 * It also loads counter names, descriptions and group lists from a CSV definition file shipped in
 * the plugin bundle. The fixed tables are filled once when the class is initialized and are only
 * read afterwards. The three loaded maps start empty and are filled by initialDefinitions. Every
 * getter except getBandwidthModelCounterTotalNum calls initialDefinitions first while initialized
 * is false, so the first lookup triggers the load and a failed load is retried on each later call.
 */
package com.zalrato.vdt.vanalyzer.core;

import com.zalrato.vdt.vanalyzer.internal.core.BandwidthModelDefinitionParser;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.eclipse.core.runtime.FileLocator;

/**
 * Has only static members, so every caller shares the same tables and the same loaded state.
 */
public class BandwidthModelCounterNameDefinition {
    
    /**
     * Map entry 0 copies this string when the class is initialized. Because the field is not
     * final, assigning it later changes PIPRPT but not the name already stored under key 0.
     */
    public static String PIPRPT = "Pipeline Report";
    
    /**
     * Maps virtual group ids 0 through 21 to display names. The names for ids 6 and 11 end with a
     * space, so any exact string comparison against these values must include that space.
     */
    public static final HashMap<Integer, String> VIRTUALGROUPS_NAME_MAP = new HashMap<Integer, String>(){
        {
            put(0, PIPRPT);
            put(1, "Bottleneck Cycle Percentage");
            put(2, "Bottleneck Cycle");
            put(3, "Stage Time");
            put(4, "Max Cycle");
            put(5, "Utilization");
            put(6, "Module utilization ");
            put(7, "Interface utilization");
            put(8, "AXI bandwidth Utilization");
            put(9, "Breakdown");
            put(10, "AXI Bandwidth Breakdown");
            put(11, "SH Total Instruction Breakdown ");
            put(12, "Latency");
            put(13, "AXI Latency");
            put(14, "Latency Observed For Individual Clients");
            put(15, "High-level Metrics");
            put(16, "Instrs Per Thread");
            put(17, "% Cycles For Synchronization");
            put(18, "Cluster Load Balancing Statistics");
            put(19, "Gpipe Workload");
            put(20, "Pixel Workload");
            put(21, "Time-imbalance Measured At PE Output");
        }
    };
    
    /**
     * Maps a parent virtual group id to its child group ids, in display order. Only parents 0, 5,
     * 9, 12 and 15 have entries, so get returns null for every other id, including the child ids
     * themselves. For example, key 5 yields [6, 7, 8].
     */
    public static final HashMap<Integer, ArrayList<Integer>> VIRTUALGROUPS_VIRTUALSUBGROUP_MAP = new HashMap<Integer, ArrayList<Integer>>() {
        {
           //Pipeline report:
           ArrayList<Integer> vSGs0 = new ArrayList<Integer>();
           vSGs0.add(1);
           vSGs0.add(2);
           vSGs0.add(3);
           vSGs0.add(4);
           put(0, vSGs0);
           //utilization
           ArrayList<Integer> vSGs1 = new ArrayList<Integer>();
           vSGs1.add(6);
           vSGs1.add(7);
           vSGs1.add(8);
           put(5, vSGs1);        
           //breakdown
           ArrayList<Integer> vSGs2 = new ArrayList<Integer>();
           vSGs2.add(10);
           vSGs2.add(11);
           put(9, vSGs2);
           //latency
           ArrayList<Integer> vSGs3 = new ArrayList<Integer>();
           vSGs3.add(13);
           vSGs3.add(14);
           put(12, vSGs3);
           //high-level metrics
           ArrayList<Integer> vSGs4 = new ArrayList<Integer>();
           vSGs4.add(16);
           vSGs4.add(17);
           put(15, vSGs4);
        }
    };
    
    /**
     * Maps a virtual group id to the counter ids shown for it, in insertion order. Ids 0 through
     * 17 have entries; ids 18 through 21 have names but no entry, so get returns null for them.
     * Parents 5, 9 and 12 map to empty lists, so their counters come only from the subgroups in
     * VIRTUALGROUPS_VIRTUALSUBGROUP_MAP. Parent 0 has six counters of its own as well as subgroups
     * 1 to 4.
     */
    public static final HashMap<Integer, ArrayList<Integer>> VIRTUALGROUP_COUNTERS_MAP = new HashMap<Integer, ArrayList<Integer>>() {
        {
            //Pipeline Report
            ArrayList<Integer> cs0 = new ArrayList<Integer>();
            cs0.add(-132185871);
            cs0.add(-132185872);
            cs0.add(-132186015);
            cs0.add(-132186014);
            cs0.add(-132186013);
            cs0.add(-132186012);
            put(0, cs0);
            //Bottleneck Cycle Percentage
            ArrayList<Integer> cs1 = new ArrayList<Integer>();
            cs1.add(-132185951);
            cs1.add(-132185950);
            cs1.add(-132185949);
            cs1.add(-132185948);
            cs1.add(-132185947);
            cs1.add(-132185946);
            cs1.add(-132185945);
            cs1.add(-132185944);
            cs1.add(-132185943);
            cs1.add(-132185942);
            cs1.add(-132185941);
            cs1.add(-132185940);
            cs1.add(-132185939);
            cs1.add(-132185938);
            cs1.add(-132185937);
            put(1, cs1);            
            //Bottleneck Cycle
            ArrayList<Integer> cs2 = new ArrayList<Integer>();
            cs2.add(-132186047);
            cs2.add(-132186046);
            cs2.add(-132186045);
            cs2.add(-132186044);
            cs2.add(-132186043);
            cs2.add(-132186042);
            cs2.add(-132186041);
            cs2.add(-132186040);
            cs2.add(-132186039);
            cs2.add(-132186038);
            cs2.add(-132186037);
            cs2.add(-132186036);
            cs2.add(-132186035);
            cs2.add(-132186034);
            cs2.add(-132186033);
            put(2, cs2); 
            //Stage Time
            ArrayList<Integer> cs3 = new ArrayList<Integer>();
            cs3.add(-132186079);
            cs3.add(-132186078);
            cs3.add(-132186077);
            cs3.add(-132186076);
            cs3.add(-132186075);
            cs3.add(-132186074);
            cs3.add(-132186073);
            cs3.add(-132186072);
            cs3.add(-132186071);
            cs3.add(-132186070);
            cs3.add(-132186069);
            cs3.add(-132186068);
            cs3.add(-132186067);            
            cs3.add(-132186066);
            cs3.add(-132186065);
            put(3, cs3);
            //Max Cycle
            ArrayList<Integer> cs4 = new ArrayList<Integer>();
            cs4.add(-132186111);
            cs4.add(-132186110);
            cs4.add(-132186109);
            cs4.add(-132186108);
            cs4.add(-132186107);
            cs4.add(-132186106);
            cs4.add(-132186105);
            cs4.add(-132186104);
            cs4.add(-132186103);
            cs4.add(-132186102);
            cs4.add(-132186101);
            cs4.add(-132186100);
            cs4.add(-132186099);            
            cs4.add(-132186098);
            cs4.add(-132186097);
            put(4, cs4);
            //Utilization
            ArrayList<Integer> cs5 = new ArrayList<Integer>();
            // Stored as an empty list rather than left out, so get(5) returns an empty list
            // instead of null; groups 9 and 12 below follow the same pattern.
            put(5, cs5);
            //Module utilization 
            ArrayList<Integer> cs6 = new ArrayList<Integer>();
            cs6.add(-132185983);
            cs6.add(-132185982);
            cs6.add(-132185981);
            cs6.add(-132185980);
            cs6.add(-132185979);
            cs6.add(-132185978);
            cs6.add(-132185977);
            cs6.add(-132185976);
            cs6.add(-132185975);
            cs6.add(-132185974);
            cs6.add(-132185973);
            cs6.add(-132185972);
            cs6.add(-132185971);
            cs6.add(-132185970);
            cs6.add(-132185969);
            put(6, cs6); 
            //Interface utilization
            ArrayList<Integer> cs7 = new ArrayList<Integer>();
            // These 64 ids do not form one contiguous run. Every id listed in the ten
            // STALL_CYCLE_UTIL lists is taken from this list.
            cs7.add(-134217716);
            cs7.add(-134217715);
            cs7.add(-134217714);
            cs7.add(-134217712);
            cs7.add(-134217711);
            cs7.add(-134021111);
            cs7.add(-134021110);
            cs7.add(-133955561);
            cs7.add(-133955560);
            cs7.add(-133955559);
            cs7.add(-133955558);
            cs7.add(-133955557);
            cs7.add(-133955556);            
            cs7.add(-133955555);
            cs7.add(-133824490);
            cs7.add(-133824489);
            cs7.add(-133824488);
            cs7.add(-133824487);
            cs7.add(-133824486);
            cs7.add(-133824485);
            cs7.add(-133824484);
            cs7.add(-133824483);
            cs7.add(-133824482);
            cs7.add(-133824481);
            cs7.add(-133758959);
            cs7.add(-133758958);
            cs7.add(-133758957);
            cs7.add(-133758956);
            cs7.add(-133758955);
            cs7.add(-133758954);
            cs7.add(-133365750);
            cs7.add(-133365749);
            cs7.add(-133365748);            
            cs7.add(-133365747);
            cs7.add(-133365746);
            cs7.add(-133365745);
            cs7.add(-133365744);
            cs7.add(-133365743);
            cs7.add(-133365742);
            cs7.add(-133365741);
            cs7.add(-133300215);
            cs7.add(-133300214);
            cs7.add(-133300213);
            cs7.add(-133300212);
            cs7.add(-133300211);
            cs7.add(-133300210);
            cs7.add(-133234679);            
            cs7.add(-133234678);
            cs7.add(-133234677);
            cs7.add(-133234676);
            cs7.add(-133234675);
            cs7.add(-133234674);
            cs7.add(-132972534);
            cs7.add(-132972533);
            cs7.add(-132972532);
            cs7.add(-132972531);
            cs7.add(-132972530);
            cs7.add(-132972529);
            cs7.add(-132775922);
            cs7.add(-132775921);
            cs7.add(-132775920);
            cs7.add(-132775919);
            cs7.add(-132775918);
            cs7.add(-132775917);
            put(7, cs7);
            //AXI bandwidth Utilization
            ArrayList<Integer> cs8 = new ArrayList<Integer>();
            cs8.add(-133562362);
            cs8.add(-133562361);
            put(8, cs8);
            //Breakdown
            ArrayList<Integer> cs9 = new ArrayList<Integer>();
            put(9, cs9);
            //AXI Bandwidth Breakdown
            ArrayList<Integer> cs10 = new ArrayList<Integer>();
            cs10.add(-133562360);
            cs10.add(-133562359);
            cs10.add(-133562358);
            cs10.add(-133562357);
            cs10.add(-133562356);
            cs10.add(-133562355);
            cs10.add(-133562354);
            cs10.add(-133562353);
            cs10.add(-133562352);
            cs10.add(-133562351);
            cs10.add(-133562350);
            cs10.add(-133562349);
            cs10.add(-133562348);
            put(10, cs10);
            //SH Total Instruction Breakdown 
            ArrayList<Integer> cs11 = new ArrayList<Integer>();
            // This list is aligned one-to-one with group 16's list: each id there is exactly one
            // greater than the id at the same position here. Keeping both lists in step preserves
            // that pairing.
            cs11.add(-134152189);
            cs11.add(-133169149);
            cs11.add(-133103613);
            cs11.add(-133038077);
            cs11.add(-133890045);
            cs11.add(-132775933);
            put(11, cs11);
            //Latency
            ArrayList<Integer> cs12 = new ArrayList<Integer>();
            put(12, cs12);
            //AXI Latency
            ArrayList<Integer> cs13 = new ArrayList<Integer>();
            cs13.add(-133562347);
            cs13.add(-133562346);
            put(13, cs13);
            //Latency Observed For Individual Clients
            ArrayList<Integer> cs14 = new ArrayList<Integer>();
            cs14.add(-133300216);
            cs14.add(-133234680);
            cs14.add(-133955563);
            cs14.add(-133955562);
            cs14.add(-133758963);
            cs14.add(-133758962);
            cs14.add(-133758961);
            cs14.add(-133758960);
            cs14.add(-133824491);
            cs14.add(-132972536);
            cs14.add(-132972535);
            cs14.add(-132907000);
            cs14.add(-132906999);
            put(14, cs14);
            //High-level Metrics
            ArrayList<Integer> cs15 = new ArrayList<Integer>();
            cs15.add(-134217720);
            cs15.add(-133300217);
            cs15.add(-133234681);
            cs15.add(-133955567);
            cs15.add(-133955566);
            cs15.add(-133955565);            
            cs15.add(-134217719);
            put(15, cs15);
            //Instrs Per Thread
            ArrayList<Integer> cs16 = new ArrayList<Integer>();
            cs16.add(-134152188);
            cs16.add(-133169148);
            cs16.add(-133103612);
            cs16.add(-133038076);
            cs16.add(-133890044);
            cs16.add(-132775932);
            put(16, cs16);
            //% Cycles For Synchronization
            ArrayList<Integer> cs17 = new ArrayList<Integer>();
            cs17.add(-134217718);
            cs17.add(-134217717);
            cs17.add(-133955564);
            cs17.add(-133365753);
            cs17.add(-133365752);
            cs17.add(-133365751);
            put(17, cs17);
        }
    };
    
    /**
     * A fixed, ordered list of 15 counter ids. Nothing in this class reads it.
     */
    public static final ArrayList<Integer> MODULE_MAXCYCLE = new ArrayList<Integer>() {
        {
            add(-133562367);
            add(-134217727);
            add(-134086655);
            add(-133300223);
            add(-133234687);
            add(-134021119);
            add(-133955583);
            add(-133758975);
            add(-133824511);
            add(-132972543);
            add(-133693439);
            add(-132907007);
            add(-133365759);
            add(-117506047);
            add(-132841471);
        }
    };
    
    /**
     * Each key is a counter id mapped to a list of one to four ids, all of which also appear in
     * group 7's list in VIRTUALGROUP_COUNTERS_MAP. There are ten keys; get returns null for any
     * other id.
     */
    public static final HashMap<Integer, ArrayList<Integer>> STALL_CYCLE_UTIL = new HashMap<Integer, ArrayList<Integer>>() {
        {
            ArrayList<Integer> cms = new ArrayList<Integer>();
            cms.add(-134217712);
            cms.add(-134217711);
            put(-134217728, cms);
            ArrayList<Integer> cms2 = new ArrayList<Integer>();
            cms2.add(-133300214);
            cms2.add(-133300212);
            cms2.add(-133300210);
            put(-133300224, cms2);
            ArrayList<Integer> cms3 = new ArrayList<Integer>();
            cms3.add(-133234678);
            cms3.add(-133234676);
            cms3.add(-133234674);
            put(-133234688, cms3);
            ArrayList<Integer> cms4 = new ArrayList<Integer>();
            cms4.add(-134021110);
            put(-134021120, cms4);
            ArrayList<Integer> cms5 = new ArrayList<Integer>();
            cms5.add(-133955560);
            cms5.add(-133955557);
            cms5.add(-133955555);
            put(-133955584, cms5);
            ArrayList<Integer> cms6 = new ArrayList<Integer>();
            cms6.add(-133758958);
            cms6.add(-133758956);
            cms6.add(-133758954);
            put(-133758976, cms6);
            ArrayList<Integer> cms7 = new ArrayList<Integer>();
            cms7.add(-133824489);
            cms7.add(-133824485);
            cms7.add(-133824483);
            cms7.add(-133824481);
            put(-133824512, cms7);
            ArrayList<Integer> cms8 = new ArrayList<Integer>();
            cms8.add(-132972533);
            cms8.add(-132972531);
            cms8.add(-132972529);
            put(-132972544, cms8);
            ArrayList<Integer> cms9 = new ArrayList<Integer>();
            cms9.add(-133365747);
            cms9.add(-133365741);
            put(-133365760, cms9);
            ArrayList<Integer> cms10 = new ArrayList<Integer>();
            cms10.add(-132775921);
            cms10.add(-132775919);
            cms10.add(-132775917);
            put(-132775936, cms10);
        }
    };
    
    /**
     * A separate table with the same shape, written as positive hexadecimal literals rather than
     * negative decimals. It also has ten keys with one to four ids each. Every listed id shares
     * its key's upper 16 bits, for example 0x000e0012 under key 0x000e0000.
     */
    public static final HashMap<Integer, ArrayList<Integer>> STALL_CYCLE = new HashMap<Integer, ArrayList<Integer>>() {
        {
            ArrayList<Integer> cms = new ArrayList<Integer>();
            cms.add(0x00000011);
            cms.add(0x00000012);
            put(0x00000000, cms);
            ArrayList<Integer> cms2 = new ArrayList<Integer>();
            cms2.add(0x000e0012);
            cms2.add(0x000e0014);
            cms2.add(0x000e0016);
            put(0x000e0000, cms2);
            ArrayList<Integer> cms3 = new ArrayList<Integer>();
            cms3.add(0x000f0012);
            cms3.add(0x000f0014);
            cms3.add(0x000f0016);
            put(0x000f0000, cms3);
            ArrayList<Integer> cms4 = new ArrayList<Integer>();
            cms4.add(0x00030012);
            put(0x00030000, cms4);
            ArrayList<Integer> cms5 = new ArrayList<Integer>();
            cms5.add(0x00040011);
            cms5.add(0x00040013);
            cms5.add(0x00040019);
            put(0x00040000, cms5);
            ArrayList<Integer> cms6 = new ArrayList<Integer>();
            cms6.add(0x00070013);
            cms6.add(0x00070018);
            cms6.add(0x0007001a);
            put(0x00070000, cms6);
            ArrayList<Integer> cms7 = new ArrayList<Integer>();
            cms7.add(0x00060023);
            cms7.add(0x00060025);
            cms7.add(0x00060027);
            cms7.add(0x00060029);
            put(0x00060000, cms7);
            ArrayList<Integer> cms8 = new ArrayList<Integer>();
            cms8.add(0x00130015);
            cms8.add(0x00130019);
            cms8.add(0x00130017);
            put(0x00130000, cms8);
            
            ArrayList<Integer> cms9 = new ArrayList<Integer>();
            cms9.add(0x000d0056);
            cms9.add(0x000d0057);
            put(0x000d0000, cms9);
            
            ArrayList<Integer> cms10 = new ArrayList<Integer>();
            cms10.add(0x00080022);
            cms10.add(0x00080024);
            cms10.add(0x00080026);
            put(0x00080000, cms10);
        }
    };
    
    /**
     * Becomes true only after a successful parse. While it is false, every getter except
     * getBandwidthModelCounterTotalNum runs initialDefinitions again.
     */
    static boolean initialized = false;
    
    /**
     * Filled from the parser's id-to-name map plus two fixed entries for elapse time and driver
     * time. It stays empty until initialDefinitions gets past locating the file.
     */
    final static HashMap<Integer, String> COUNTERS_ID_NAME_MAP = new HashMap<Integer, String>();
    
    /**
     * Filled only by a successful parse. get returns null for any id the definition file does not
     * describe.
     */
    final static HashMap<Integer, String> COUNTERS_ID_DESCRIPTION_MAP = new HashMap<Integer, String>();
    
    /**
     * Declared as HashMap but built as a LinkedHashMap, so iteration follows insertion order:
     * parsed groups first, then Overall. Keys are lists compared by content, so a key list must
     * not be changed after insertion or its entry can no longer be found.
     */
    final static HashMap<List<String>, String> GROUP_COUNTERS_MAP = new LinkedHashMap<List<String>, String>();
    
    /**
     * A path inside the plugin bundle, resolved through the bundle's getEntry and
     * FileLocator.toFileURL.
     */
    final static String DEFINITIONS_PATH = "/definitions/bMdlRptDefine.csv";
    
    /**
     * If the definition file cannot be located or does not exist, this returns before touching any
     * map. Otherwise it parses the file and copies the three parser maps only when parseDefinition
     * returns true. It then always adds the two Overall counters, whether or not parsing
     * succeeded. After a failed parse initialized stays false, so a later call parses again. put
     * and putAll replace equal keys, so repeated runs add no duplicates.
     */
    public static void initialDefinitions() {
        if (initialized) {
            return;
        }
        
        URL path = null;
        try {
            // toFileURL yields a file: URL whose getFile is a path java.io.File can open. An
            // IOException here leaves path null, which the check below turns into an early return.
            path = FileLocator.toFileURL(VAnalyzerPlugin.getDefault().getBundle().getEntry(DEFINITIONS_PATH));
            File file = new File(path.getFile());
            if (!file.exists()) {
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Path can be null here only when toFileURL threw.
        if (path == null) {
            return ;
        }
        
        BandwidthModelDefinitionParser parser = new BandwidthModelDefinitionParser();
        try {
            boolean result = parser.parseDefinition(new File(path.getFile()));
            // A false result leaves all three maps untouched and initialized false.
            if (result) {
                COUNTERS_ID_NAME_MAP.putAll(parser.getCounterIdNameMap());
                COUNTERS_ID_DESCRIPTION_MAP.putAll(parser.getCounterIdDescMap());
                GROUP_COUNTERS_MAP.putAll(parser.getGroupCountersMap());
                initialized = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        // These entries are added even when the file was found but parsing failed or threw, so the
        // two constants still have names and the Overall group still exists.
        COUNTERS_ID_NAME_MAP.put(VpdConstants.VPC_ELAPSETIME, "Elapse time (microsec)");
        COUNTERS_ID_NAME_MAP.put(VpdConstants.VPC_CPUTIME, "Driver time (microsec)");
        // These strings match the two names put above. getCounterGroupName("Elapse time
        // (microsec)") therefore returns "Overall", unless a parsed group listed the same name
        // first.
        List<String> strings = new ArrayList<String>();
        strings.add("Elapse time (microsec)");
        strings.add("Driver time (microsec)");
        GROUP_COUNTERS_MAP.put(strings, "Overall");
    }

    /**
     * Returns the loaded name. For an unknown id it prints the id in hex to standard output and
     * returns the literal string "error". For example, id -1 prints "unknown counter id :
     * ffffffff".
     */
    public static String getCounterName(int counter) {
        if (!initialized) {
            initialDefinitions();
        }
        String name = COUNTERS_ID_NAME_MAP.get(counter);
        if (name == null) {
            System.out.println("unknown counter id : " + Integer.toHexString(counter));
            return "error";
        }
        return COUNTERS_ID_NAME_MAP.get(counter);
    }

    /**
     * Returns null for an unknown id, and for every id when loading failed, since this map is
     * filled only by a successful parse.
     */
    public static String getCounterDescription(int counter) {
        if (!initialized) {
            initialDefinitions();
        }
        
        return COUNTERS_ID_DESCRIPTION_MAP.get(counter);
    }
    
    /**
     * Matches ignoring case and surrounding whitespace, and returns the group of the first key
     * list, in insertion order, that contains a match. It returns null if none does. For example,
     * " ELAPSE TIME (MICROSEC) " trims and lowercases to "elapse time (microsec)", which matches
     * the Overall key. The argument must not be null, since it is lowercased before comparing.
     */
    public static String getCounterGroupName(String counter) {
        if (!initialized) {
            initialDefinitions();
        }
        for (List<String> strings : GROUP_COUNTERS_MAP.keySet()) {
            for (int i = 0; i < strings.size(); i++) {
                if (strings.get(i).toLowerCase().trim().equals(counter.toLowerCase().trim())) {
                    return GROUP_COUNTERS_MAP.get(strings);
                }                
            }
        }
        
        return null;
    }
    
    /**
     * Returns the shared map itself, not a copy, so changes the caller makes are seen by every
     * later lookup.
     */
    public static HashMap<List<String>, String> getGroupCounterMap() {
        if (!initialized) {
            initialDefinitions();
        }
        
        return GROUP_COUNTERS_MAP;
    }
    
    /**
     * Does not trigger loading. It returns 0 before any load, and 2 after a run that found the
     * file but failed to parse it, counting only the two fixed entries.
     */
    public static int getBandwidthModelCounterTotalNum() {
        return COUNTERS_ID_NAME_MAP.size();
    }
    
    /**
     * Returns the id of a counter whose name equals the argument exactly, case and spacing
     * included, or null. containsValue rules out a missing name first. The scan then follows
     * HashMap order, so if two ids share a name, which one is returned is unspecified.
     */
    public static Integer getCounterIdByName(String name) {
        if (!initialized) {
            initialDefinitions();
        }
        
        if (!COUNTERS_ID_NAME_MAP.containsValue(name)) {
            return null;
        }
        for (Integer counter : COUNTERS_ID_NAME_MAP.keySet()) {
            if (COUNTERS_ID_NAME_MAP.get(counter).equals(name)) {
                return counter;
            }
        }
        return null;
    }
    
    /**
     * Returns a new list of the same seven fixed ids on every call, so the caller may change it
     * without affecting later calls. The load triggered first has no effect on the result.
     */
    public static ArrayList<Integer> getSHGroupIds(){
        if(!initialized){
            initialDefinitions();
        }
        
        ArrayList<Integer> result = new ArrayList<Integer>();
        result.add(-117506048);
        result.add(-134152192);
        result.add(-133169152);
        result.add(-133103616);
        result.add(-133038080);
        result.add(-133890048);
        result.add(-132775936);
        
        return result;
    }
}
